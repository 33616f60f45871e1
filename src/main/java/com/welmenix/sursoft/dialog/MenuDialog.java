package com.welmenix.sursoft.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.welmenix.base.BaseDialog;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.aop.SingleClick;

import java.util.Arrays;
import java.util.List;

/**
 * A list of actions above a cancel button. Picking an action closes the dialog and reports the
 * action's position and text.
 */
public final class MenuDialog {

    public static final class Builder
            extends ListBuilder<Builder> {

        private final TextView mCancelView;

        public Builder(Context context) {
            super(context, R.layout.dialog_menu, R.id.ll_menu_list, R.layout.item_menu);

            mCancelView = findViewById(R.id.tv_menu_cancel);

            setOnClickListener(mCancelView);
        }

        /**
         * One row per entry, in the given order.
         */
        public Builder setList(String... data) {
            return setList(Arrays.asList(data));
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            if (v == mCancelView) {
                dismiss();
            }
        }
    }

    /**
     * The list of the menu dialogs (this one and MenuTwoDialog): each gives its layout, the id of
     * its list and the layout of a row.
     */
    public abstract static class ListBuilder<B extends ListBuilder<B>>
            extends BaseDialog.Builder<B> {

        private final LinearLayout mListView;
        private final int mItemLayoutId;

        private OnListener<String> mListener;

        ListBuilder(Context context, @LayoutRes int layoutId, @IdRes int listId, @LayoutRes int itemLayoutId) {
            super(context);
            setContentView(layoutId);

            mListView = findViewById(listId);
            mItemLayoutId = itemLayoutId;
        }

        /**
         * One row per entry, in list order.
         */
        @SuppressWarnings("unchecked")
        public B setList(List<String> data) {
            mListView.removeAllViews();
            for (int i = 0; i < data.size(); i++) {
                final int position = i;
                final String item = data.get(i);
                TextView itemView = (TextView) LayoutInflater.from(getContext())
                        .inflate(mItemLayoutId, mListView, false);
                itemView.setText(item);
                itemView.setOnClickListener(v -> {
                    dismiss();
                    if (mListener != null) {
                        mListener.onSelected(getDialog(), position, item);
                    }
                });
                mListView.addView(itemView);
            }
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B setListener(OnListener<String> listener) {
            mListener = listener;
            return (B) this;
        }
    }

    public interface OnListener<T> {

        void onSelected(BaseDialog dialog, int position, T data);
    }
}
