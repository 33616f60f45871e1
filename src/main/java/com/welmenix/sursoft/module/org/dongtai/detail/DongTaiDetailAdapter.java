/*
 * Binds a list of comment entries into rows of the item_dongtai_comment layout, one ViewHolder per
 * row. Each row shows the commenter's nickname, a formatted time, the text and a circle-cropped
 * avatar loaded through Glide. A role label appears when the commenter matches the user passed to
 * the constructor, and a reply count appears only when it is not zero.
 */
package com.welmenix.sursoft.module.org.dongtai.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmenix.base.BaseAdapter;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyAdapter;
import com.welmenix.sursoft.http.response.DongTaiCommentBean;
import com.welmenix.sursoft.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.text.ParseException;

public class DongTaiDetailAdapter extends MyAdapter<DongTaiCommentBean> {

    /**
     * User id compared against each comment's getCrtUser() to decide whether the role label shows.
     */
    private String crtUser;
    private Cilck cilck;

    public void setItemCilck(Cilck cilck) {
        this.cilck = cilck;
    }

    public DongTaiDetailAdapter(Context context,String crtUser) {
        super(context);
        this.crtUser = crtUser;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    /**
     * Looks up its child views once at construction, then rebinds them on every onBindView call as
     * rows are recycled.
     */
    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private TextView tvName;
        private TextView tvTime;
        private TextView tvContent;
        private TextView tvNums;
        private ImageView ivHeader;
        private TextView tvRole;

        private int currentPos;

        private ViewHolder() {
            super(R.layout.item_dongtai_comment);
            tvName = findViewById(R.id.tvName);
            tvTime = findViewById(R.id.tvTime);
            ivHeader = findViewById(R.id.ivHeader);
            tvContent = findViewById(R.id.tvContent);
            tvNums = findViewById(R.id.tvNums);
            tvRole = findViewById(R.id.tvRole);
        }

        @Override
        public void onBindView(int position) {
            currentPos = position;
            DongTaiCommentBean item = getItem(position);
            tvName.setText(item.getCreateUser().getNickname());
            // If the date cannot be parsed, the time view is cleared.
            try {
                tvTime.setText(Utils.handleDate(item.getCrtTime()));
            } catch (ParseException e) {
                e.printStackTrace();
                tvTime.setText("");
            }
            tvContent.setText(item.getContent());

            Glide.with(getContext())
                    .load(item.getCreateUser().getAvator())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(ivHeader);

            // INVISIBLE rather than GONE keeps the label's space in the layout, so rows line up
            // whether or not the label shows.
            if (item.getCrtUser().equals(crtUser)){
                tvRole.setVisibility(View.VISIBLE);
            }else{
                tvRole.setVisibility(View.INVISIBLE);
            }

            // A count of 3 yields the text 共3条回复; a count of 0 removes the view from layout with
            // GONE.
            int discussNum = item.getDiscussNum();
            if (discussNum ==0){
                tvNums.setVisibility(View.GONE);
            }else{
                tvNums.setVisibility(View.VISIBLE);
                tvNums.setText(String.format("共%d条回复",discussNum));
            }

        }
    }

    /**
     * Callback type for row clicks, carrying the clicked view and its adapter position; it is set
     * through setItemCilck.
     */
    public interface Cilck{
        void onSetCilck(View view, int position);
    }
}
