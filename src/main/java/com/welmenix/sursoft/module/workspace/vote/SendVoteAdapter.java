/*
 * Grid adapter over image URL strings: each cell loads its URL with Glide, center-cropped with
 * rounded corners, and shows a cancel icon. Cancel taps are passed, with the cell's position, to
 * the single Cilck callback set through setItemCilck. The adapter does not remove the item itself,
 * so the owner must update the data.
 */
package com.welmenix.sursoft.module.workspace.vote;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welmenix.base.BaseAdapter;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class SendVoteAdapter extends MyAdapter<String> {
    /**
     * Null until setItemCilck is called; cancel taps are ignored while it is unset.
     */
    private Cilck cilck;

    public void setItemCilck(Cilck cilck) {
        this.cilck = cilck;
    }

    public SendVoteAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    public interface Cilck {
        public void onSetCilck(View v, int positon);
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private ImageView ivPhoto;
        private ImageView ivCancel;

        private ViewHolder() {
            super(R.layout.item_image);
            ivPhoto = (ImageView) findViewById(R.id.ivPhoto);
            ivCancel = (ImageView) findViewById(R.id.ivCancel);
        }


        @Override
        public void onBindView(int position) {
            String Bean = getItem(position);
            ivCancel.setVisibility(View.VISIBLE);
            Glide.with(getContext())
                    .load(Bean)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(10)))
                    .into(ivPhoto);
            // The listener is set on every bind, so a recycled holder reports its new position
            // rather than the one it was first bound to.
            ivCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cilck != null) {
                        cilck.onSetCilck(ivCancel, position);
                    }
                }
            });

        }

    }
}
