/*
 * Keeps the checked state in the CheckedTextView rows themselves, not in a separate field. setList
 * inflates one row per entry and stores the array. onItemClick applies the single-select or
 * multi-select rule to the rows. On confirm, onClick reads the checked rows and maps each position
 * to the entry of mData at that index. Call setSingleSelect before setSelect or any tap, because
 * onItemClick reads the flag on every call. setSelect needs setList to have run first, because it
 * finds rows by their child position.
 */
package com.welmenix.sursoft.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.base.BaseDialog;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.aop.SingleClick;

import java.util.HashMap;

/**
 * A titled list whose entries can be checked, with cancel and confirm buttons. In single-select
 * mode a tap checks one entry and unchecks the others; otherwise a tap toggles the entry. Confirm
 * reports the checked entries as position to text.
 */
public final class SelectDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private final TextView mTitleView;
        private final LinearLayout mListView;
        private final TextView mCancelView;
        private final TextView mConfirmView;

        /**
         * Empty until setList is called. Its indexes match the child rows one to one, and onClick
         * relies on this to turn a checked row back into its text.
         */
        private String[] mData = new String[0];
        private boolean mSingleSelect;

        private OnListener<String> mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_select);

            mTitleView = findViewById(R.id.tv_select_title);
            mListView = findViewById(R.id.ll_select_list);
            mCancelView = findViewById(R.id.tv_select_cancel);
            mConfirmView = findViewById(R.id.tv_select_confirm);

            setOnClickListener(mCancelView, mConfirmView);
        }

        public Builder setTitle(CharSequence title) {
            mTitleView.setText(title);
            return this;
        }

        /**
         * One row per entry, none checked.
         */
        public Builder setList(String... data) {
            mData = data;
            // Clears the old rows, so a second call replaces the list instead of adding to it.
            mListView.removeAllViews();
            for (String item : data) {
                CheckedTextView itemView = (CheckedTextView) LayoutInflater.from(getContext())
                        .inflate(R.layout.item_select, mListView, false);
                itemView.setText(item);
                itemView.setOnClickListener(v -> onItemClick(itemView));
                mListView.addView(itemView);
            }
            return this;
        }

        public Builder setSingleSelect() {
            mSingleSelect = true;
            return this;
        }

        /**
         * Checks the given positions (in single-select mode only the last one stays checked).
         */
        public Builder setSelect(int... positions) {
            for (int position : positions) {
                // Goes through onItemClick, so in multi-select mode a position given twice is
                // toggled back off. For example, setSelect(1, 1) leaves row 1 unchecked.
                onItemClick((CheckedTextView) mListView.getChildAt(position));
            }
            return this;
        }

        public Builder setListener(OnListener<String> listener) {
            mListener = listener;
            return this;
        }

        private void onItemClick(CheckedTextView itemView) {
            // Single-select checks only the tapped row and unchecks all the others. For example,
            // with rows a, b, c and a checked, tapping c leaves a and b unchecked and c checked.
            if (mSingleSelect) {
                for (int i = 0; i < mListView.getChildCount(); i++) {
                    ((CheckedTextView) mListView.getChildAt(i)).setChecked(mListView.getChildAt(i) == itemView);
                }
            } else {
                itemView.toggle();
            }
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            // Either button dismisses before the listener runs. Without a listener, a press only
            // closes the dialog.
            dismiss();
            if (mListener == null) {
                return;
            }
            if (v == mConfirmView) {
                // Keys are row positions. An empty map means confirm was pressed with nothing
                // checked.
                HashMap<Integer, String> data = new HashMap<>();
                for (int i = 0; i < mListView.getChildCount(); i++) {
                    if (((CheckedTextView) mListView.getChildAt(i)).isChecked()) {
                        data.put(i, mData[i]);
                    }
                }
                mListener.onSelected(getDialog(), data);
            } else if (v == mCancelView) {
                mListener.onCancel(getDialog());
            }
        }
    }

    public interface OnListener<T> {

        void onSelected(BaseDialog dialog, HashMap<Integer, T> data);

        /**
         * Has no default body, unlike MessageDialog's listener, so every implementer has to handle
         * cancel.
         */
        void onCancel(BaseDialog dialog);
    }
}
