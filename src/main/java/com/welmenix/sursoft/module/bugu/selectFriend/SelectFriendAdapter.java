/*
 * Renders the indexed friend picker: letter header rows and friend rows showing each friend's
 * nickname, a circular avatar and a ticked or unticked icon taken from the entry's selected flag.
 * It only reads that flag; flipping it and asking for a redraw are done by the activity.
 */
package com.welmenix.sursoft.module.bugu.selectFriend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.http.response.XMGroupEntity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import me.yokeyword.indexablerv.IndexableAdapter;

public class SelectFriendAdapter extends IndexableAdapter<XMGroupEntity> {

    /**
     * Created once from the given context and reused for every row inflated.
     */
    private LayoutInflater mInflater;

    public SelectFriendAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_index_city, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_select_friend, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        IndexVH indexVH = (IndexVH) holder;
        // Header rows show only the index title they are handed.
        indexVH.tv.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, XMGroupEntity item) {
        ContentVH contentVH = (ContentVH) holder;
        contentVH.tvName.setText(item.getNickname());
        // The icon is set on both branches because a recycled holder keeps the previous row's
        // image.
        if (item.isSelected()) {
            contentVH.checkStatusView.setImageResource(R.mipmap.icon_seleted);
        } else {
            contentVH.checkStatusView.setImageResource(R.mipmap.icon_selete);
        }

        // The avatar file name goes to Glide unchanged as the image source, with the circle crop
        // applied as a bitmap transform; loading into the view also replaces any request still
        // pending on a recycled holder.
        Glide.with(holder.itemView.getContext())
                .load(item.getUserAvatarFileName())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(contentVH.img_avatar);
    }

    /**
     * Holders look up their child views once, so binding a row does not call findViewById again.
     */
    private class IndexVH extends RecyclerView.ViewHolder {
        TextView tv;

        public IndexVH(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_index);
        }
    }

    private class ContentVH extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView checkStatusView;
        ImageView img_avatar;

        public ContentVH(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            checkStatusView = itemView.findViewById(R.id.checkStatus);
            img_avatar = itemView.findViewById(R.id.img_avatar);
        }
    }
}
