/*
 * Shows the comments on a vote as a list, one row per VoteCommentBean, with the commenter's name,
 * time, text, round avatar, a label for the vote creator's own comments and a reply count. The
 * creator id given to the constructor is compared with each item's crtUser while binding. Each
 * ViewHolder inflates item_dongtai_comment and looks up its views once, and onBindView fills them
 * from getItem(position).
 */
package com.welmenix.sursoft.module.workspace.vote.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmenix.base.BaseAdapter;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyAdapter;
import com.welmenix.sursoft.http.response.VoteCommentBean;
import com.welmenix.sursoft.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.text.ParseException;

public class VoteDetailAdapter extends MyAdapter<VoteCommentBean> {
    /**
     * Set through setItemCilck, and null until that is called.
     */
    private Cilck cilck;
    /**
     * Id of the vote's creator, compared with equals against each comment's crtUser.
     */
    private String crtUser;

    /**
     * Callback that receives the clicked view and the row position.
     */
    public interface Cilck {
        void onSetCilck(View v, int pos);
    }

    public VoteDetailAdapter(Context context, String crtUser) {
        super(context);
        this.crtUser = crtUser;
    }

    @Override
    public VoteDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Builds a new holder on every call and ignores viewType, because all rows share one
        // layout.
        return new ViewHolder();
    }

    public void setItemCilck(Cilck cilck) {
        this.cilck = cilck;
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {
        /**
         * Updated on every bind, because a reused holder shows a different row each time.
         */
        private int currentPos;
        private ImageView ivHeader;
        private TextView tvContent;
        private TextView tvName;
        private TextView tvNums;
        private TextView tvRole;
        private TextView tvTime;

        private ViewHolder() {
            super(R.layout.item_dongtai_comment);
            this.tvName = (TextView) findViewById(R.id.tvName);
            this.tvTime = (TextView) findViewById(R.id.tvTime);
            this.ivHeader = (ImageView) findViewById(R.id.ivHeader);
            this.tvContent = (TextView) findViewById(R.id.tvContent);
            this.tvNums = (TextView) findViewById(R.id.tvNums);
            this.tvRole = (TextView) findViewById(R.id.tvRole);
        }

        @Override
        public void onBindView(int position) {
            this.currentPos = position;
            VoteCommentBean item = VoteDetailAdapter.this.getItem(position);
            // getCreateUser must not return null here, and the avatar load below uses it again.
            this.tvName.setText(item.getCreateUser().getNickname());
            // If the date fails to parse, the exception is logged and the raw time string is
            // shown instead.
            try {
                this.tvTime.setText(Utils.handleDate(item.getCrtTime()));
            } catch (ParseException e) {
                e.printStackTrace();
                this.tvTime.setText(item.getCrtTime());
            }
            this.tvContent.setText(item.getContent());
            // Loads the avatar URL cropped to a circle, with the request tied to the adapter's
            // context.
            Glide.with(VoteDetailAdapter.this.getContext()).load(item.getCreateUser().getAvator()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(this.ivHeader);
            // Mark comments written by the vote's creator
            if (item.getCrtUser().equals(VoteDetailAdapter.this.crtUser)) {
                // The else branch uses INVISIBLE, so the label keeps its space and rows stay
                // aligned.
                this.tvRole.setVisibility(View.VISIBLE);
            } else {
                this.tvRole.setVisibility(View.INVISIBLE);
            }
            int discussNum = item.getDiscussNum();
            // With no replies the count is removed with GONE, and the return skips setText.
            // For example, discussNum 3 shows "共3条回复".
            if (discussNum == 0) {
                this.tvNums.setVisibility(View.GONE);
                return;
            }
            // Visibility is set back explicitly because a reused holder may have hidden the count
            // while showing an earlier row with no replies.
            this.tvNums.setVisibility(View.VISIBLE);
            this.tvNums.setText(String.format("共%d条回复", discussNum));
        }
    }
}
