// Stand-in for React Native's ReactModalHostView.OnRequestCloseListener under the shrunk name the code uses.
package W3;

public interface d {
}
