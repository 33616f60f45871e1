package com.welmenix.sursoft.dialog;

import android.content.Context;

import com.welmenix.sursoft.R;

/**
 * A card of choices, such as the report reasons of a post. Picking one closes the dialog and
 * reports its position and text; touching outside closes it without a choice.
 */
public final class MenuTwoDialog {

    public static final class Builder
            extends MenuDialog.ListBuilder<Builder> {

        public Builder(Context context) {
            super(context, R.layout.dialog_menu_two, R.id.ll_menu_two_list, R.layout.item_menu_two);
        }
    }

    public interface OnListener<T> extends MenuDialog.OnListener<T> {
    }
}
