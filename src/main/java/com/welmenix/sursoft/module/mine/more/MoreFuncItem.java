package com.welmenix.sursoft.module.mine.more;

import android.graphics.drawable.Drawable;

/**
 * One tile of the "more functions" grid: its name and icon.
 */
public class MoreFuncItem {

    private String itemName;
    private Drawable itemIcon;

    public MoreFuncItem(String itemName, Drawable itemIcon) {
        this.itemName = itemName;
        this.itemIcon = itemIcon;
    }

    public String getItemName() {
        return itemName;
    }

    public Drawable getItemIcon() {
        return itemIcon;
    }
}
