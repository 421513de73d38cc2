// Stand-in for appcompat's Toolbar.OnMenuItemClickListener under the name the code uses.
package widget;

public interface ToolbarMenuListener {
}
