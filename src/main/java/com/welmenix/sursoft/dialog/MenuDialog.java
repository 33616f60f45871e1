package com.welmenix.sursoft.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.base.BaseDialog;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.aop.SingleClick;

/**
 * A list of actions above a cancel button. Picking an action closes the dialog and reports the
 * action's position and text.
 */
public final class MenuDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private final LinearLayout mListView;
        private final TextView mCancelView;

        private OnListener<String> mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_menu);

            mListView = findViewById(R.id.ll_menu_list);
            mCancelView = findViewById(R.id.tv_menu_cancel);

            setOnClickListener(mCancelView);
        }

        /**
         * One row per entry, in the given order.
         */
        public Builder setList(String... data) {
            mListView.removeAllViews();
            for (int i = 0; i < data.length; i++) {
                final int position = i;
                final String item = data[i];
                TextView itemView = (TextView) LayoutInflater.from(getContext())
                        .inflate(R.layout.item_menu, mListView, false);
                itemView.setText(item);
                itemView.setOnClickListener(v -> {
                    dismiss();
                    if (mListener != null) {
                        mListener.onSelected(getDialog(), position, item);
                    }
                });
                mListView.addView(itemView);
            }
            return this;
        }

        public Builder setListener(OnListener<String> listener) {
            mListener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            if (v == mCancelView) {
                dismiss();
            }
        }
    }

    public interface OnListener<T> {

        void onSelected(BaseDialog dialog, int position, T data);
    }
}
