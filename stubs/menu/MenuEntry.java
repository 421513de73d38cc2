// Stand-in for appcompat's MenuItemImpl under the name the code uses.
package menu;

public class MenuEntry {
    public int itemId;
}
