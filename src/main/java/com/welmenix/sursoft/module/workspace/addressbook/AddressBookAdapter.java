/*
 * Adapter for the indexed layout with two kinds of rows: index headers showing the title string,
 * and contact rows showing the nickname and a round avatar. The inflater comes from the
 * constructor's context and is reused for every row. The view holders look up their child views
 * once per inflated row, and each bind call only sets the text and the image.
 */
package com.welmenix.sursoft.module.workspace.addressbook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.http.response.AddressBookBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import me.yokeyword.indexablerv.IndexableAdapter;

public class AddressBookAdapter extends IndexableAdapter<AddressBookBean>{
    private LayoutInflater mInflater;

    public AddressBookAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        // Title rows show the index string given by the layout.
        View view = mInflater.inflate(R.layout.item_index_city, parent, false);
        return new   IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_contact, parent, false);
        return new   ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((     IndexVH) holder).tv.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, AddressBookBean entity) {
        ContentVH vh = (  ContentVH) holder;
        vh.tvName.setText(entity.getNickname());
        // The avatar is loaded through the item view's context and cropped to a circle; recycled
        // rows start a new load for the new entity.
        Glide.with(holder.itemView.getContext()).load(entity.getAvator()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(vh.img);
    }

    /**
     * Caches the header TextView lookup.
     */
    private class   IndexVH extends RecyclerView.ViewHolder {
        TextView tv;

        public IndexVH(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_index);
        }
    }

    /**
     * Caches the name and avatar views, so binding does no view lookups.
     */
    private class   ContentVH extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView img;

        public ContentVH(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            img = (ImageView)itemView.findViewById(R.id.img_avatar);
        }
    }
}
