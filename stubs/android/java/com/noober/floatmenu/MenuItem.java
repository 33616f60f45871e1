// Stand-in for FloatMenu's MenuItem (com.noober.floatmenu, not served by any registry).
package com.noober.floatmenu;

/**
 * One row of a FloatMenu: its text, icon and an id the caller acts on.
 */
public class MenuItem {

    String item;
    int itemResId;
    private int itemActionId;

    public MenuItem setItem(String item) {
        this.item = item;
        return this;
    }

    public MenuItem setItemResId(int itemResId) {
        this.itemResId = itemResId;
        return this;
    }

    public MenuItem setItemActionId(int itemActionId) {
        this.itemActionId = itemActionId;
        return this;
    }

    public int getItemActionId() {
        return itemActionId;
    }
}
