package com.welmenix.sursoft.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welmenix.base.BaseDialog;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.aop.SingleClick;

/**
 * The user agreement and privacy policy, shown until the user agrees. Agreeing closes the dialog
 * and hands the text that was shown to the listener.
 */
public final class AgreementDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private final TextView mContentView;
        private final TextView mConfirmView;

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_agreement);

            mContentView = findViewById(R.id.tv_agreement_content);
            mConfirmView = findViewById(R.id.tv_agreement_confirm);

            setOnClickListener(mConfirmView);
        }

        /**
         * The agreement text (null leaves the text area empty).
         */
        public Builder setContent(String content) {
            mContentView.setText(content);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            if (v == mConfirmView) {
                dismiss();
                if (mListener != null) {
                    mListener.onConfirm(getDialog(), mContentView.getText().toString());
                }
            }
        }
    }

    public interface OnListener {

        void onConfirm(BaseDialog dialog, String content);
    }
}
