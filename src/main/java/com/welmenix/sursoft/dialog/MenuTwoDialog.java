package com.welmenix.sursoft.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.base.BaseDialog;
import com.welmenix.sursoft.R;

import java.util.List;

/**
 * A card of choices, such as the report reasons of a post. Picking one closes the dialog and
 * reports its position and text; touching outside closes it without a choice.
 */
public final class MenuTwoDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private final LinearLayout mListView;

        private OnListener<String> mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_menu_two);

            mListView = findViewById(R.id.ll_menu_two_list);
        }

        /**
         * One row per entry, in list order.
         */
        public Builder setList(List<String> data) {
            mListView.removeAllViews();
            for (int i = 0; i < data.size(); i++) {
                final int position = i;
                final String item = data.get(i);
                TextView itemView = (TextView) LayoutInflater.from(getContext())
                        .inflate(R.layout.item_menu_two, mListView, false);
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
    }

    public interface OnListener<T> {

        void onSelected(BaseDialog dialog, int position, T data);
    }
}
