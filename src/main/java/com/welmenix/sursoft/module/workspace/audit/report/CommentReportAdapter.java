/*
 * Binds report entries (ReportDiscussBean) into rows that show the reporting user's nickname and
 * avatar, the discuss text, a sentence built from the article title and complaint reason, and the
 * creation time. Taps on tvOk, the avatar and the view stored as tvCancel all go to one Cilck
 * callback with the clicked view and row position, and the caller tells them apart by view.
 */
package com.welmenix.sursoft.module.workspace.audit.report;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmenix.base.BaseAdapter;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyAdapter;
import com.welmenix.sursoft.http.response.ReportDiscussBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class CommentReportAdapter extends MyAdapter<ReportDiscussBean> {

    /**
     * Optional; while null, taps on row controls are ignored.
     */
    private Cilck cilck;

    public void setItemCilck(Cilck cilck) {
        this.cilck = cilck;
    }

    public CommentReportAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder();
    }

    public interface Cilck{
        /**
         * Receives the clicked view itself, so a handler can branch on its id.
         */
        void onSetCilck(View view,int pos);
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private TextView tvUser;
        private TextView tvComment;
        private ImageView ivHeader;
        private TextView tvCancel;
        private TextView tvOk;
        private TextView tvAlert;
        private TextView tvTime;
        private int currentPos;

        private ViewHolder() {
            super(R.layout.item_comment_report);
            tvUser = findViewById(R.id.tvUser);
            tvComment = findViewById(R.id.tvContent);
            tvAlert = findViewById(R.id.alert);
            ivHeader = findViewById(R.id.ivHeader);
            // The view with id tvTitle is stored as tvCancel and is one of the three click
            // sources.
            tvCancel = findViewById(R.id.tvTitle);
            tvOk = findViewById(R.id.tvOk);
            tvTime = findViewById(R.id.tvTime);
        }

        @Override
        public void onBindView(int position) {
            currentPos = position;
            ReportDiscussBean bean = getItem(position);
            tvUser.setText(bean.getCreateUser().getNickname());
            tvComment.setText(bean.getDiscuss());
            // Fills the title and reason into a fixed template through %s, so a null value appears
            // as the text null.
            String content = String.format("举报 '%s' 文章中存在以下%s的评论", bean.getNewsTitle(), bean.getComplaintsReason());
            tvAlert.setText(content);
            tvTime.setText(bean.getCrtTime());

            // Center-crops first, then rounds the corners with a 10-pixel radius, so the rounding
            // applies to the final cropped shape.
            Glide.with(getContext())
                    .load(bean.getCreateUser().getAvator())
                    .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10)))
                    .into(ivHeader);

            // Listeners are reset on every bind, and each one keeps the position passed to this
            // bind rather than the holder's current adapter position.
            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (cilck != null) {
                        cilck.onSetCilck(tvOk, position);
                    }
                }
            });

            ivHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (cilck != null) {
                        cilck.onSetCilck(ivHeader, position);
                    }
                }
            });

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (cilck != null) {
                        cilck.onSetCilck(tvCancel, position);
                    }
                }
            });
        }
    }
}
