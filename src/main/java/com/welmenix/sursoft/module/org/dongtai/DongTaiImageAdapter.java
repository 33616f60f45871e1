/*
 * Shows a grid of image items for a post draft. Each string is either an image URL, loaded with
 * Glide and center-cropped with rounded corners, or the "+" sentinel, which draws an add-image
 * tile. A tap on an item's cancel icon goes to the Cilck listener with that item's position, and
 * the owner removes the entry from its own list.
 */
package com.welmenix.sursoft.module.org.dongtai;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.welmenix.base.BaseAdapter;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 *    desc   : 动态图片适配器
 */
public class  DongTaiImageAdapter extends MyAdapter<String> {
    /**
     * Optional; while it is null, cancel taps do nothing.
     */
    private Cilck cilck;
    public void setItemCilck(Cilck cilck) {
        this.cilck = cilck;
    }
    public DongTaiImageAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final  class ViewHolder extends BaseAdapter.ViewHolder {

        private ImageView ivPhoto;
        private ImageView ivCancel;

        private  ViewHolder() {
            super(R.layout.item_image);
            ivPhoto = findViewById(R.id.ivPhoto);
            ivCancel = findViewById(R.id.ivCancel);
        }

        @Override
        public void onBindView(int position) {
            // 根据位置获取实体类对象
            String item = getItem(position);
            // The "+" entry never shows a cancel icon, so it cannot be removed through the
            // callback; at position 9, reached once nine images are present, the add tile is
            // hidden too.
            if (item.equals("+")){
                ivCancel.setVisibility(View.INVISIBLE);
                if (position==9){
                    ivPhoto.setVisibility(View.INVISIBLE);
                }else {
                    ivPhoto.setVisibility(View.VISIBLE);
                }
                ivPhoto.setImageResource(R.mipmap.icon_add_image);
            }else {
                ivCancel.setVisibility(View.VISIBLE);
                ivPhoto.setVisibility(View.VISIBLE);
                Glide.with(getContext())
                        .load(item)
                        .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10)))
                        .into(ivPhoto);
            }
            // Set again on every bind so the callback gets the position of the current binding.
            ivCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null!=cilck){
                        cilck.onSetCilck(ivCancel,position);
                    }
                }
            });
        }
    }

    /**
     * Receives the tapped cancel view and the item's adapter position.
     */
    public interface Cilck{
        void onSetCilck(View view,int pos);
    }

}
