// Stand-in for react-native-screens' ScreenFragmentWrapper under the name the code uses.
package screens;

public interface ScreenItem {
    Object getFragment();
}
