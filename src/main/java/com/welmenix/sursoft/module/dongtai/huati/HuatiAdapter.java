/*
 * Binds TopicListApi.Bean rows into item_huati views: each row shows the title with a leading "#",
 * a count of new posts, and the topic picture cropped and rounded through Glide. Each holder looks
 * up its three views once in its constructor, and onBindView refreshes them for a position. Cilck
 * is a callback type taking a view and a position.
 */
package com.welmenix.sursoft.module.dongtai.huati;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmenix.base.BaseAdapter;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyAdapter;
import com.welmenix.sursoft.http.request.TopicListApi;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class HuatiAdapter extends MyAdapter<TopicListApi.Bean> {

    public HuatiAdapter(Context context) {
        super(context);
    }

    @Override
    public HuatiAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every row uses the same item layout.
        return new HuatiAdapter.ViewHolder();
    }

    public interface Cilck {
        void onSetCilck(View view, int postion);
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder{

        private TextView tvName;
        private TextView tvContent;
        private ImageView ivHeader;
        private int currentPos;

        private ViewHolder() {
            super(R.layout.item_huati);
            tvName = findViewById(R.id.tvName);
            tvContent = findViewById(R.id.tvContent);
            ivHeader = findViewById(R.id.ivheader);
        }

        @Override
        public void onBindView(int position) {

            // Remembers the bound position; it changes whenever the holder is rebound to another
            // row.
            currentPos = position;

            TopicListApi.Bean bean = getItem(position);
            // 名字
            tvName.setText("#" + bean.getTitle());
            // 内容
            String strContent = String.format("%d条新内容",bean.getBlogCount());
            tvContent.setText(strContent);
            // 头 像
            Glide.with(getContext()).load(bean.getPicture())
                .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10)))
                    .into(ivHeader);
        }
    }
}
