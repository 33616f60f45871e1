/*
 * Each bind fills one row from a DongTaiBean and installs fresh listeners that capture that bind's
 * position and bean. The like toggle edits the bean in the adapter's list in place and redraws
 * every row with notifyDataSetChanged, so the count and the icon change at once. The adapter
 * itself sends nothing.
 */
package com.welmenix.sursoft.module.mine.more.good;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyAdapter;
import com.welmenix.sursoft.http.response.DongTaiBean;

/**
 * Rows of the posts in "my likes": author, time, text, like and comment counts. A tap on the like
 * cell flips the like on the bean first (likeNum one up or down), then tells the Cilck listener,
 * which sends the toggle; a long press goes to the listener too.
 */
public class DongtaiGoodAdapter extends MyAdapter<DongTaiBean> {

    /**
     * Null until setItemCilck is called. With no listener, a tap still flips the like locally and
     * a long press is still consumed.
     */
    private Cilck cilck;

    public DongtaiGoodAdapter(Context context) {
        super(context);
    }

    public void setItemCilck(Cilck cilck) {
        this.cilck = cilck;
    }

    public interface Cilck {
        void onSetCilck(View view, int position);

        void onDelCilck(View view, int position);

        void onLongClick(View view, int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    final class ViewHolder extends MyAdapter<DongTaiBean>.ViewHolder {

        /**
         * Field initialisers run after super(R.layout.item_mine_dongtai) returns, so these lookups
         * see the views that constructor set up.
         */
        private final ImageView ivHeader = findViewById(R.id.ivHeader);
        private final TextView tvName = findViewById(R.id.tvName);
        /**
         * The time text goes into the view with id tvContent.
         */
        private final TextView tvTime = findViewById(R.id.tvContent);
        private final TextView tvTitle = findViewById(R.id.tvTitle);
        private final ConstraintLayout clGood = findViewById(R.id.clGood);
        private final ImageView ivGood = findViewById(R.id.ivGood);
        private final TextView tvGoodNum = findViewById(R.id.tvGoodNum);
        private final TextView tvCommentNum = findViewById(R.id.tvCommentNum);

        ViewHolder() {
            super(R.layout.item_mine_dongtai);
        }

        @Override
        public void onBindView(int position) {
            DongTaiBean bean = getItem(position);
            // getCreateUser() must be non-null, because both the nickname and the avatar are read
            // from it.
            tvName.setText(bean.getCreateUser().getNickname());
            tvTime.setText(bean.getCrtTime());
            tvTitle.setText(bean.getContent());
            tvGoodNum.setText(bean.getLikeNum());
            tvCommentNum.setText(bean.getDiscussNum());
            ivGood.setImageResource(bean.isIfLike() ? R.mipmap.dianzan : R.mipmap.undianzan);
            Glide.with(getContext())
                    .load(bean.getCreateUser().getAvator())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(ivHeader);

            clGood.setOnClickListener(view -> {
                // likeNum must hold a decimal string, or Integer.valueOf throws. Example: likeNum
                // "5" with ifLike true becomes "4" and false. From false, it becomes "6" and true.
                int num = Integer.valueOf(bean.getLikeNum());
                if (bean.isIfLike()) {
                    bean.setLikeNum(String.format("%d", num - 1));
                    bean.setIfLike(false);
                } else {
                    bean.setLikeNum(String.format("%d", num + 1));
                    bean.setIfLike(true);
                }
                // Rebinds every row, so this row's icon and count show the flipped bean.
                notifyDataSetChanged();
                if (cilck != null) {
                    // The like icon, not the tapped cell, is passed as the view.
                    cilck.onSetCilck(ivGood, position);
                }
            });
            itemView.setOnLongClickListener(view -> {
                if (cilck != null) {
                    cilck.onLongClick(view, position);
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            });
        }
    }
}
