/*
 * A ViewHolder's row views are found once, when it is created. onBindView then fills the nickname
 * and ID text, loads the avatar through Glide with a circle crop, and shows or hides the button
 * according to actionText. actionText is fixed for the adapter's life. The Cilck listener is read
 * only at tap time, so setItemCilck may be called before or after rows are bound.
 */
package com.welmenix.sursoft.module.mine.care;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyAdapter;
import com.welmenix.sursoft.http.response.CareBean;

/**
 * Rows of a user list (whom I follow, my fans, my blacklist): avatar, nickname, 超正ID and, when
 * the list has one, an action button whose taps go to the Cilck listener.
 */
public class CareListAdapter extends MyAdapter<CareBean> {

    /** Text of the row button; null hides it. */
    private final String actionText;
    /**
     * Receiver of row-button taps. It may stay null, and taps then do nothing.
     */
    private Cilck cilck;

    public CareListAdapter(Context context, String actionText) {
        super(context);
        this.actionText = actionText;
    }

    public void setItemCilck(Cilck cilck) {
        this.cilck = cilck;
    }

    public interface Cilck {
        void onSetCilck(View view, int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    final class ViewHolder extends MyAdapter<CareBean>.ViewHolder {

        /**
         * Field initialisers run after super(R.layout.item_care_user) has built the row, so these
         * lookups see the inflated views.
         */
        private final ImageView ivHead = findViewById(R.id.ivHead);
        private final TextView tvName = findViewById(R.id.tvName);
        private final TextView tvNo = findViewById(R.id.tvNo);
        private final TextView actionButton = findViewById(R.id.actionButton);

        ViewHolder() {
            super(R.layout.item_care_user);
        }

        @Override
        public void onBindView(int position) {
            CareBean bean = getItem(position);
            tvName.setText(bean.getNickname());
            // The label is fixed text plus the number; for example, a bean number of 1024 shows as
            // "超正ID: 1024".
            tvNo.setText("超正ID: " + bean.getNo());
            Glide.with(getContext())
                    .load(bean.getAvator())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(ivHead);
            // actionText never changes after construction, so every row of one list takes the same
            // branch.
            if (actionText == null) {
                actionButton.setVisibility(View.GONE);
            } else {
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(actionText);
                // The lambda captures the position bound here, and each rebind replaces this
                // listener with a new one.
                actionButton.setOnClickListener(view -> {
                    if (cilck != null) {
                        cilck.onSetCilck(view, position);
                    }
                });
            }
        }
    }
}
