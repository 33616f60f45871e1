package com.welmenix.sursoft.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.welmenix.base.BaseDialog;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.aop.SingleClick;

/**
 * A titled one-line text entry, such as the user id.
 * Confirm closes the dialog and hands the text, as typed, to the listener; cancel only closes it.
 */
public final class InputDialog {

    public static final class Builder
            extends EntryBuilder<Builder> {

        public Builder(Context context) {
            super(context, R.layout.dialog_input, R.id.tv_input_title, R.id.et_input_content,
                    R.id.tv_input_cancel, R.id.tv_input_confirm);
        }
    }

    /**
     * The body of the entry dialogs (this one, NicknameDialog, QianmingDialog, JoinOrgDialog): each
     * gives its layout and the ids of its title, text field, cancel and confirm views.
     */
    public abstract static class EntryBuilder<B extends EntryBuilder<B>>
            extends BaseDialog.Builder<B> {

        private final TextView mTitleView;
        private final EditText mContentView;
        private final TextView mCancelView;
        private final TextView mConfirmView;

        private OnListener mListener;

        EntryBuilder(Context context, @LayoutRes int layoutId, @IdRes int titleId,
                     @IdRes int contentId, @IdRes int cancelId, @IdRes int confirmId) {
            super(context);
            setContentView(layoutId);

            mTitleView = findViewById(titleId);
            mContentView = findViewById(contentId);
            mCancelView = findViewById(cancelId);
            mConfirmView = findViewById(confirmId);

            setOnClickListener(mCancelView, mConfirmView);
        }

        @SuppressWarnings("unchecked")
        public B setTitle(CharSequence title) {
            mTitleView.setText(title);
            return (B) this;
        }

        /**
         * The current value, to be edited; the cursor goes to its end.
         */
        @SuppressWarnings("unchecked")
        public B setContent(CharSequence content) {
            mContentView.setText(content);
            mContentView.setSelection(mContentView.getText().length());
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B setListener(OnListener listener) {
            mListener = listener;
            return (B) this;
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
