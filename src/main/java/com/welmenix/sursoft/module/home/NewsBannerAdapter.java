/*
 * Feeds a carousel from a list of banner entries: each page is inflated from the image-with-title
 * layout, gets its title from the entry's model text, and has its image loaded by Glide from the
 * entry's image address.
 */
package com.welmenix.sursoft.module.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.http.response.BannerModel;
import com.welmenix.sursoft.viewholder.ImageTitleHolder;
import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class NewsBannerAdapter extends BannerAdapter<BannerModel, ImageTitleHolder> {
    private Context context;

    public NewsBannerAdapter(List<BannerModel> mDatas) {
        super(mDatas);
    }

    @Override
    public ImageTitleHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Kept so that onBindView has a context to give Glide; this is the only place it is set.
        context = parent.getContext();
        return new ImageTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_image_title, parent, false));
    }

    @Override
    public void onBindView(ImageTitleHolder holder, BannerModel data, int position, int size) {
        holder.title.setText(data.getModel());
        Glide.with(context)
                .load(data.getImg())
                .into(holder.imageView);
    }
}
