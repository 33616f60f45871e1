package com.welmenix.sursoft.module.org.dongtai.comment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.http.response.DongTaiCommentBean;
import com.welmenix.sursoft.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.text.ParseException;

/**
 * 动态评论详情：评论人、时间、内容、回复数；评论人是动态作者时显示“作者”
 */
public class DongTaiCommentActivity extends MyActivity {

    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvNums)
    TextView tvNums;
    @BindView(R.id.tvRole)
    TextView tvRole;
    @BindView(R.id.ivHeader)
    ImageView ivHeader;

    private DongTaiCommentBean bean;
    private String authorPid;

    public static void start(Context context, DongTaiCommentBean bean, String authorPid) {
        Intent intent = new Intent(context, DongTaiCommentActivity.class);
        intent.putExtra("__DongTaiCommentBean__", bean);
        intent.putExtra("authorPid", authorPid);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dong_tai_comment;
    }

    @Override
    protected void initData() {
        bean = (DongTaiCommentBean) getIntent().getSerializableExtra("__DongTaiCommentBean__");
        authorPid = getString("authorPid");
    }

    @Override
    protected void initView() {
        tvName.setText(bean.getCreateUser().getNickname());
        try {
            tvTime.setText(Utils.handleDate(bean.getCrtTime()));
        } catch (ParseException e) {
            tvTime.setText(bean.getCrtTime());
        }
        tvContent.setText(bean.getContent());
        tvRole.setVisibility(bean.getCrtUser().equals(authorPid) ? View.VISIBLE : View.GONE);
        tvNums.setText(String.format("共%d条回复", bean.getDiscussNum()));
        Glide.with(getContext())
                .load(bean.getCreateUser().getAvator())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(ivHeader);
    }
}
