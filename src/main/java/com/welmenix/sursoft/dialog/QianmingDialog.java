package com.welmenix.sursoft.dialog;

import android.content.Context;

import com.welmenix.sursoft.R;

/**
 * A titled entry of several lines for the personal signature.
 * Confirm closes the dialog and hands the text, as typed, to the listener; cancel only closes it.
 */
public final class QianmingDialog {

    public static final class Builder
            extends InputDialog.EntryBuilder<Builder> {

        public Builder(Context context) {
            super(context, R.layout.dialog_qianming, R.id.tv_qianming_title, R.id.et_qianming_content,
                    R.id.tv_qianming_cancel, R.id.tv_qianming_confirm);
        }
    }
}
