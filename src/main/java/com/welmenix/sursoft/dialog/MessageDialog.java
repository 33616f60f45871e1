/*
 * Builds a dialog with a message and two buttons. The constructor inflates dialog_message and
 * sends clicks on both buttons to onClick. The setters fill in the message and the button texts
 * and can be called in any order before the dialog is shown. onClick dismisses first and then
 * tells the listener which button was pressed. With no listener, either button only closes the
 * dialog.
 */
package com.welmenix.sursoft.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.welmenix.base.BaseDialog;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.aop.SingleClick;

/**
 * A message with a cancel and a confirm button. Either button closes the dialog, then tells the
 * listener which one was pressed.
 */
public final class MessageDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private final TextView mMessageView;
        private final TextView mCancelView;
        private final TextView mConfirmView;

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_message);

            mMessageView = findViewById(R.id.tv_message_message);
            mCancelView = findViewById(R.id.tv_message_cancel);
            mConfirmView = findViewById(R.id.tv_message_confirm);

            setOnClickListener(mCancelView, mConfirmView);
        }

        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            return this;
        }

        /**
         * Looks up the string resource with getString, then calls the text overload, so both
         * versions set the same view.
         */
        public Builder setConfirm(@StringRes int id) {
            return setConfirm(getString(id));
        }

        public Builder setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            return this;
        }

        /**
         * Without it the cancel button keeps its default text.
         */
        public Builder setCancel(CharSequence text) {
            mCancelView.setText(text);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            // Dismisses before the listener runs, so anything the listener opens comes after this
            // dialog has closed.
            dismiss();
            if (mListener == null) {
                return;
            }
            // Only the cancel and confirm views were given to setOnClickListener, so only these
            // two cases can arrive here.
            if (v == mConfirmView) {
                mListener.onConfirm(getDialog());
            } else if (v == mCancelView) {
                mListener.onCancel(getDialog());
            }
        }
    }

    public interface OnListener {

        /**
         * Called after the dialog has been dismissed. It is the one method an implementer has to
         * write.
         */
        void onConfirm(BaseDialog dialog);

        /**
         * Most callers have nothing to do on cancel.
         */
        default void onCancel(BaseDialog dialog) {}
    }
}
