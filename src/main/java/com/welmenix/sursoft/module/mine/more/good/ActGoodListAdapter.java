/*
 * Shows the user's liked activities as cards in a RecyclerView. The adapter reads rows from a list
 * that the caller owns and keeps filling, so the caller must notify the adapter after each change.
 * Each bind loads a rounded cover image and fills the labels from one LikeBean. A tap on the card
 * area is passed to an optional Cilck callback together with the bound position.
 */
package com.welmenix.sursoft.module.mine.more.good;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.http.response.LikeBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.wx.goodview.GoodView;

import java.util.List;

public class ActGoodListAdapter extends RecyclerView.Adapter<ActGoodListAdapter.ViewHolder> {

    /**
     * Held by reference rather than copied, so rows the fragment adds or clears show up after the
     * next notify call.
     */
    private List<LikeBean> datasource;
    private Context mContext;
    /**
     * A new instance is created on every onCreateViewHolder call, so it always belongs to the
     * context of the latest parent.
     */
    GoodView mGoodView;

    /**
     * Caches the item views once per inflated row. orgNameLabel is found by id tvTitle and
     * addressLabel by id contentLabel.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView fruitImage;
        TextView titleLabel;
        TextView orgNameLabel;
        TextView timeLabel;
        TextView addressLabel;
        ConstraintLayout clView;

        public ViewHolder(View view) {
            super(view);
            fruitImage = (ImageView) view.findViewById(R.id.imageView);
            titleLabel = (TextView) view.findViewById(R.id.titleLabel);
            orgNameLabel = (TextView) view.findViewById(R.id.tvTitle);
            timeLabel = (TextView) view.findViewById(R.id.timeLabel);
            addressLabel = (TextView) view.findViewById(R.id.contentLabel);
            clView = (ConstraintLayout) view.findViewById(R.id.clView);
        }
    }

    public ActGoodListAdapter(List<LikeBean> datasource) {
        this.datasource = datasource;
    }

    @Override
    public ActGoodListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_act_like,parent,false);
        // The context is refreshed from the parent each time a holder is created.
        mContext = parent.getContext();
        mGoodView = new GoodView(mContext);
        ActGoodListAdapter.ViewHolder holder = new ActGoodListAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ActGoodListAdapter.ViewHolder holder, final int position) {
        LikeBean bean = datasource.get(position);
        int goods = Integer.valueOf(bean.getLikes()).intValue();
        // Glide.with(itemView) ties the load to the row view. The placeholder shows until the
        // image arrives, and the bitmap is center-cropped before its corners are rounded by 20 px.
        Glide.with(holder.itemView).load(bean.getActivityCoverPicture())
                .placeholder(R.mipmap.placeholder)
                .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners(20))).into(holder.fruitImage);

        holder.titleLabel.setText(bean.getActivityName());

        // Rows with no organizing department pid show the initiating user's name; all other rows
        // show the department name.
        if(bean.getOrganizeDeptPid()==null){
            holder.orgNameLabel.setText(bean.getInitiatorUser());
        }else{
            holder.orgNameLabel.setText(bean.getOrganizeDept());
        }

        // Keeps the first 16 characters of each time. A null time, or one shorter than 16
        // characters, throws.
        holder.timeLabel.setText(bean.getBeginTime().substring(0,16)+" - "+bean.getEndTime().substring(0,16));
        holder.addressLabel.setText(bean.getPlace());

        holder.clView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional. The position is captured when the row is bound, so it
                // stays correct only while rows are rebound after the list changes.
                if (cilck!=null){
                    cilck.onSetCilck(holder.clView,position);
                }
            }
        });
    }

    /**
     * Callback for card taps; it receives the tapped card view and the adapter position.
     */
    public interface Cilck {
        void onSetCilck(View view,int position);
    }

    public void setItemCilck(Cilck cilck){
        this.cilck = cilck;
    }
    private ActGoodListAdapter.Cilck cilck;

    @Override
    public int getItemCount() {
        // Follows the size of the shared list, which starts empty until the first response
        // arrives.
        return datasource.size();
    }

}
