package com.welmenix.sursoft.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welmenix.base.BaseDialog;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.aop.SingleClick;

/**
 * A titled entry of several lines for the personal signature.
 * Confirm closes the dialog and hands the text, as typed, to the listener; cancel only closes it.
 */
public final class QianmingDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private final TextView mTitleView;
        private final EditText mContentView;
        private final TextView mCancelView;
        private final TextView mConfirmView;

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_qianming);

            mTitleView = findViewById(R.id.tv_qianming_title);
            mContentView = findViewById(R.id.et_qianming_content);
            mCancelView = findViewById(R.id.tv_qianming_cancel);
            mConfirmView = findViewById(R.id.tv_qianming_confirm);

            setOnClickListener(mCancelView, mConfirmView);
        }

        public Builder setTitle(CharSequence title) {
            mTitleView.setText(title);
            return this;
        }

        /**
         * The current value, to be edited; the cursor goes to its end.
         */
        public Builder setContent(CharSequence content) {
            mContentView.setText(content);
            mContentView.setSelection(mContentView.getText().length());
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            dismiss();
            if (v == mConfirmView && mListener != null) {
                mListener.onConfirm(getDialog(), mContentView.getText().toString());
            }
        }
    }

    public interface OnListener {

        void onConfirm(BaseDialog dialog, String content);
    }
}
