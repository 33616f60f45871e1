/*
 * Fills a list of votes on top of MyAdapter. Each row shows the creator, the time, the title, the
 * optional description, the deadline, the participant count and the like state, and one TextView
 * per option is rebuilt on every bind. Option taps, like taps and delete taps go to the optional
 * Cilck callback with the row position, plus the option index for option taps. When a token is
 * stored, a like tap also flips the like state on the bean and redraws the row.
 */
package com.welmenix.sursoft.module.workspace.vote.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.base.BaseAdapter;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyAdapter;
import com.welmenix.sursoft.http.response.MyVotingBean;
import com.welmenix.sursoft.http.response.VotingActivityBean;
import com.welmenix.sursoft.utils.DataCenter;
import com.welmenix.sursoft.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.text.ParseException;
import java.util.List;

/**
 * 投票列表：发起人、标题、说明、选项（点选项即投票）、点赞和删除。
 * Option taps, the like and the delete go to the Cilck callback; a tap elsewhere on the row goes to
 * the item click listener (the detail).
 */
public class VoteListAdapter extends MyAdapter<MyVotingBean> {

    /**
     * Optional. While it is null, option, like and delete taps reach no caller.
     */
    private Cilck cilck;

    public VoteListAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    public void setItemCilck(Cilck cilck) {
        this.cilck = cilck;
    }

    public interface Cilck {
        /** childPosition indexes the vote's votingActivityInvolvedList */
        void onSetCilck(View view, int parentPosition, int childPosition);

        /**
         * parentPosition is the row position captured when the row was bound.
         */
        void deleteItem(View view, int parentPosition);

        /**
         * Called before the row flips its own like state.
         */
        void onGoodClick(View view, int parentPosition);
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private ImageView ivHeader;
        private TextView tvName;
        private TextView tvTime;
        private TextView tvTitle;
        private TextView tvContent;
        private TextView tvEnd;
        private LinearLayout llOptions;
        private TextView tvVoteNum;
        private TextView tvGood;
        private TextView tvDelete;

        private ViewHolder() {
            super(R.layout.item_vote_list);
            ivHeader = findViewById(R.id.ivHeader);
            tvName = findViewById(R.id.tvName);
            tvTime = findViewById(R.id.tvTime);
            tvTitle = findViewById(R.id.tvTitle);
            tvContent = findViewById(R.id.tvContent);
            tvEnd = findViewById(R.id.tvEnd);
            llOptions = findViewById(R.id.llOptions);
            tvVoteNum = findViewById(R.id.tvVoteNum);
            tvGood = findViewById(R.id.tvGood);
            tvDelete = findViewById(R.id.tvDelete);
        }

        @Override
        public void onBindView(int position) {
            MyVotingBean bean = getItem(position);
            // The else branch cancels any pending avatar load and sets the placeholder, so a
            // recycled row does not keep the previous creator's picture.
            if (bean.getCreateUser() != null) {
                tvName.setText(bean.getCreateUser().getNickname());
                Glide.with(getContext()).load(bean.getCreateUser().getAvator())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivHeader);
            } else {
                tvName.setText("");
                Glide.with(getContext()).clear(ivHeader);
                ivHeader.setImageResource(R.mipmap.placeholder);
            }
            try {
                tvTime.setText(Utils.handleDate(bean.getCrtTime()));
            } catch (ParseException e) {
                tvTime.setText(bean.getCrtTime());
            }
            tvTitle.setText(bean.getTitle());
            tvContent.setText(bean.getContent());
            // The description is hidden when it is null or empty.
            tvContent.setVisibility(bean.getContent() == null || bean.getContent().length() == 0 ? View.GONE : View.VISIBLE);
            tvEnd.setText(endText(bean));
            tvVoteNum.setText(String.format("%d人参与", bean.getVoteNum()));
            // For example, a liked vote with 5 likes shows "已赞 5".
            tvGood.setText(String.format("%s %d", bean.isIfLike() ? "已赞" : "点赞", bean.getLikeNum()));

            // Clears first, because a recycled holder still holds the previous vote's option
            // views.
            llOptions.removeAllViews();
            List<VotingActivityBean> options = bean.getVotingActivityInvolvedList();
            for (int i = 0; options != null && i < options.size(); i++) {
                VotingActivityBean option = options.get(i);
                TextView tvOption = new TextView(getContext());
                // For example, a voted option named A with 3 votes reads "✓ A  3票". Options that
                // were not voted get no tick.
                tvOption.setText(String.format("%s%s  %d票", option.isIfVote() ? "✓ " : "", option.getContent(), option.getNum()));
                tvOption.setTextSize(15);
                tvOption.setTextColor(getColor(option.isIfVote() ? R.color.colorAccent : R.color.vote_option_text));
                tvOption.setBackgroundResource(R.drawable.bg_grey_radius_5_shape);
                // Padding and the top margin below are raw pixel values.
                tvOption.setPadding(24, 16, 24, 16);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = 12;
                final int childPosition = i;
                // position and childPosition are captured at bind time, and childPosition indexes
                // this vote's option list.
                tvOption.setOnClickListener(v -> {
                    if (cilck != null) {
                        cilck.onSetCilck(tvOption, position, childPosition);
                    }
                });
                llOptions.addView(tvOption, params);
            }

            tvGood.setOnClickListener(v -> {
                if (cilck != null) {
                    cilck.onGoodClick(tvGood, position);
                }
                // The like request's answer is not read, so the row shows the toggle itself.
                if (DataCenter.getToken().length() != 0) {
                    // For example, a liked vote with 5 likes becomes unliked with 4, and an
                    // unliked vote with 5 becomes liked with 6.
                    bean.setLikeNum(bean.getLikeNum() + (bean.isIfLike() ? -1 : 1));
                    bean.setIfLike(!bean.isIfLike());
                    // Redraws only this row, so the like text picks up the new state.
                    notifyItemChanged(position);
                }
            });
            tvDelete.setOnClickListener(v -> {
                if (cilck != null) {
                    cilck.deleteItem(tvDelete, position);
                }
            });
        }
    }

    /** 截止时间：长期的投票没有截止时间 */
    private static String endText(MyVotingBean bean) {
        // A timeType other than 0 or 1 is long-term and shows no end time.
        if (bean.getTimeType() != 0 && bean.getTimeType() != 1) {
            return "长期有效";
        }
        String end = bean.getEndTime() == null ? "" : bean.getEndTime();
        // Keeps at most the first 16 characters of endTime. A shorter value is shown whole, and a
        // null value shows only the label.
        return "截止时间：" + (end.length() > 16 ? end.substring(0, 16) : end);
    }
}
