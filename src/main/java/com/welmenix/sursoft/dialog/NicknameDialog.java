package com.welmenix.sursoft.dialog;

import android.content.Context;

import com.welmenix.sursoft.R;

/**
 * A titled one-line entry for the nickname.
 * Confirm closes the dialog and hands the text, as typed, to the listener; cancel only closes it.
 */
public final class NicknameDialog {

    public static final class Builder
            extends InputDialog.EntryBuilder<Builder> {

        public Builder(Context context) {
            super(context, R.layout.dialog_input, R.id.tv_input_title, R.id.et_input_content,
                    R.id.tv_input_cancel, R.id.tv_input_confirm);
        }
    }
}
