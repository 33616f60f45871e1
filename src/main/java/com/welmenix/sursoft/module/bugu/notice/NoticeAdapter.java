/*
 * Turns each SysmessageModel into a notice_item row. Each ViewHolder inflates the row and looks up
 * its views once, and onBindView fills them for a position. Rows show a fixed title, the message,
 * a sender label, an avatar and a short date. The date is the slice of crtTime from index 5 to 10
 * and is shown only on the first row or when it differs from the previous row's slice. For
 * example, "yyyy-MM-dd hh:mm" gives "MM-dd".
 */
package com.welmenix.sursoft.module.bugu.notice;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmenix.base.BaseAdapter;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyAdapter;
import com.welmenix.sursoft.http.response.SysmessageModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

public final class NoticeAdapter extends MyAdapter<SysmessageModel>  {
    public NoticeAdapter(Context context) {
        super(context);
    }

    @Override
    public NoticeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Ignores viewType because every row uses the same layout.
        return new NoticeAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private TextView tvName;
        private TextView tvContent;
        private ImageView ivHead;
        private TextView tvTime;

        private TextView tvType;


        private ViewHolder() {
            super(R.layout.notice_item);
            tvName = findViewById(R.id.nameLabel);
            tvContent = findViewById(R.id.companyLabel);
            tvType = findViewById(R.id.textView24);

            ivHead = findViewById(R.id.headImageView);
            tvTime = findViewById(R.id.timeLabel);
        }

        @Override
        public void onBindView(int position) {
            SysmessageModel sysmessage = getItem(position);

            tvName.setText("待产品确认标题内容" );
            tvContent.setText(sysmessage.getMsg());

            // An admin value of 1 shows the system notice label. Otherwise the sender name is
            // used, or a fixed fallback when the name is empty.
            if(sysmessage.getAdmin() == 1 ){
                tvType.setText(getString(R.string.systemnotice));
            }else {
                // sendName, avator and crtTime have length() called on them, so each must be
                // non-null.
                if(sysmessage.getSendName().length() != 0){
                    tvType.setText(sysmessage.getSendName());
                }else {
                    tvType.setText("未知");
                }
            }

            if(sysmessage.getAvator().length() == 0)
            {
                // An empty avatar shows a local icon instead of starting a Glide load.
                ivHead.setImageResource(R.mipmap.icon_tab_service_color);
            }else {
                Glide.with(getContext()).load(sysmessage.getAvator())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(ivHead);
            }

            if(sysmessage.getCrtTime().length() == 0){
                tvTime.setText("");
                tvTime.setVisibility(View.GONE);
            }else {
                // A non-empty crtTime must be at least 10 characters long, or substring throws.
                tvTime.setText(sysmessage.getCrtTime().substring(5,10));
            }

            // 与上一条同一天的消息不再显示日期
            if(position == 0){
                // The first row always shows its date view, even when crtTime was empty and the
                // text is blank.
                tvTime.setVisibility(View.VISIBLE);
            }else if(sysmessage.getCrtTime().length() != 0){
                // An empty crtTime in this row keeps the date hidden; an empty one in the previous
                // row counts as a different day.
                String thisTime = getItem(position).getCrtTime().substring(5, 10);
                String lastTime = getItem(position - 1).getCrtTime();
                // Two rows on the same day, such as "MM-dd" matching the previous row's slice,
                // hide this row's date. Any difference shows it.
                if(lastTime.length() != 0 && thisTime.equals(lastTime.substring(5, 10))){
                    tvTime.setVisibility(View.GONE);
                }else{
                    tvTime.setVisibility(View.VISIBLE);
                }
            }

        }
    }
}
