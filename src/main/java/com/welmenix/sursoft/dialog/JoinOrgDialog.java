package com.welmenix.sursoft.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welmenix.base.BaseDialog;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.aop.SingleClick;

/**
 * The request to join an organization, with a remark for its managers. Confirm closes the dialog
 * and hands the remark, as typed (it may be empty), to the listener; cancel only closes it.
 */
public final class JoinOrgDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private final EditText mRemarkView;
        private final TextView mCancelView;
        private final TextView mConfirmView;

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_join_org);

            mRemarkView = findViewById(R.id.et_join_org_remark);
            mCancelView = findViewById(R.id.tv_join_org_cancel);
            mConfirmView = findViewById(R.id.tv_join_org_confirm);

            setOnClickListener(mCancelView, mConfirmView);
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
                mListener.onConfirm(getDialog(), mRemarkView.getText().toString());
            }
        }
    }

    public interface OnListener {

        void onConfirm(BaseDialog dialog, String remark);
    }
}
