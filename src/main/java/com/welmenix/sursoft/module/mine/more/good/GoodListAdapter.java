/*
 * Draws one card per LikeBean from the list it is given and turns taps into callbacks.
 * onBindViewHolder fills the text, cover image and like icon from the bean, and sets two click
 * listeners per row. The row body only reports its tap, while the like control first flips the
 * bean's like flag and count in place, redraws all rows, and then reports. Because the list is
 * held by reference, the owner's changes show on the next notify, and the like edits made here
 * change the owner's beans too.
 */
package com.welmenix.sursoft.module.mine.more.good;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.http.response.LikeBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.wx.goodview.GoodView;

import java.util.List;

public class GoodListAdapter extends RecyclerView.Adapter<GoodListAdapter.ViewHolder> {
    private List<LikeBean> datasource;
    private Context mContext;
    private Cilck cilck;

    /**
     * One GoodView serves the whole adapter. It is replaced each time a holder is created and
     * animates like changes.
     */
    GoodView mGoodView;

    public GoodListAdapter(List<LikeBean> like){
        this.datasource=like;
    }


    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.like_item,parent,false);
        // mContext is taken from the parent at creation time. Binding needs it for drawables,
        // strings and colours, and RecyclerView always creates a holder before binding one.
        mContext=parent.getContext();
        mGoodView=new GoodView(mContext);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LikeBean fruit=datasource.get(position);
        // Parsed at bind time, and the like listener below computes the new count from this value.
        // Since notifyDataSetChanged rebinds the row, each later tap sees the updated count. A
        // non-numeric likes string makes Integer.valueOf throw.
        int dianzan=Integer.valueOf(fruit.getLikes());
        // The cover is cropped to fill first and then rounded with a 20-pixel corner radius. The
        // placeholder shows until the image loads.
        RequestBuilder<Drawable> requestBuilder =
                Glide
                        .with(holder.itemView)
                        .load(fruit.getActivityCoverPicture())
                        .placeholder(R.mipmap.placeholder)
                        .transform(new MultiTransformation(
                                new CenterCrop(),
                                new RoundedCorners(20)));


        requestBuilder
                .into(holder.fruitImage);


        holder.titleLabel.setText(fruit.getActivityName());
        // A bean with no organising department pid shows its initiator user instead of the
        // department name.
        if (fruit.getOrganizeDeptPid()==null){
            holder.orgNameLabel.setText(fruit.getInitiatorUser());
        }else{
            holder.orgNameLabel.setText(fruit.getOrganizeDept());
        }

        // Keeps the first 16 characters of each time. A string shorter than that makes substring
        // throw.
        String beginTime=fruit.getBeginTime().substring(0,16);
        String endTime=fruit.getEndTime().substring(0,16);
        holder.timeLabel.setText(beginTime+" - "+endTime);
        holder.addressLabel.setText(fruit.getPlace());
        holder.goodLabel.setText(fruit.getLikes());
        // Both icons are loaded here so the like listener can hand the right one to mGoodView.
        Drawable dr = mContext.getDrawable(R.mipmap.dianzan);
        Drawable dr2 = mContext.getDrawable(R.mipmap.undianzan);
        if (fruit.isLike()){
            holder.ivDianZhan.setImageResource(R.mipmap.dianzan);

        }else{
            holder.ivDianZhan.setImageResource(R.mipmap.undianzan);
        }


        holder.commentLabel.setText(fruit.getDiscuss());
        holder.readLabel.setText(fruit.getViews());
        // state "2": the activity has ended
        if(fruit.getState().equals("2")){
            holder.button.setText(mContext.getString(R.string.end));
            holder.button.setTextColor(Color.parseColor("#999999"));
            holder.button.setBackgroundResource(R.drawable.bg_white_greyline_5_shape);

        }else if(fruit.isInvolved()){
            // Reached only when the state isn't "2", so an enrolled user sees the enrolled style
            // only for activities that haven't ended.
            holder.button.setText(mContext.getString(R.string.enrolled));
            holder.button.setTextColor(Color.parseColor("#FFCC00"));
            holder.button.setBackgroundResource(R.drawable.bg_low_yellow);
        }else {
            holder.button.setText("\u7acb\u5373\u62a5\u540d");
            holder.button.setTextColor(mContext.getColor(R.color.colorAccent));
            holder.button.setBackgroundResource(R.drawable.bg_low_green);
        }



        // The row body only reports the tap. position is the index captured at bind time.
        holder.clView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cilck!=null){
                    cilck.onSetCilck(holder.clView,position);
                }
            }
        });


        holder.llDianZhan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The like state is toggled locally before the callback. With likes "5" and liked,
                // a tap stores "4" and unliked. With likes "5" and unliked, a tap stores "6" and
                // liked, and plays the GoodView animation over the icon; the unlike branch never
                // calls show.
                if (fruit.isLike()) {

                    {
                        String goodLabelString = String.format("%d", dianzan-1);
                        fruit.setLikes(goodLabelString);
                        fruit.setLike(false);
                        mGoodView.setImage(dr2);
                    }
                }else{
                    {
                        String goodLabelString = String.format("%d", dianzan+1);
                        fruit.setLikes(goodLabelString);
                        fruit.setLike(true);
                        mGoodView.setImage(dr);
                        mGoodView.show(holder.ivDianZhan);
                    }
                }

                // Rebinds every row so the new count and icon appear. It then reports with
                // llDianZhan, a LinearLayout, which the activity treats as a like tap.
                notifyDataSetChanged();
                if (cilck!=null){
                    cilck.onSetCilck(holder.llDianZhan,position);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the shared list, so the owner can read the new size right after changing the
        // list, before notifying.
        return datasource.size();
    }

    static
    class ViewHolder extends RecyclerView.ViewHolder{

        ConstraintLayout clView;
        TextView titleLabel;
        TextView orgNameLabel;
        TextView addressLabel;
        TextView timeLabel;
        ImageView fruitImage;
        TextView goodLabel;
        TextView commentLabel;
        TextView readLabel;
        TextView button;
        ImageView ivDianZhan;
        LinearLayout llDianZhan;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            fruitImage=itemView.findViewById(R.id.imageView);
            titleLabel = itemView.findViewById(R.id.titleLabel);
            orgNameLabel=itemView.findViewById(R.id.tvTitle);
            timeLabel=itemView.findViewById(R.id.timeLabel);
            addressLabel=itemView.findViewById(R.id.contentLabel);
            goodLabel=itemView.findViewById(R.id.goodLabel);
            commentLabel=itemView.findViewById(R.id.commentLabel);
            readLabel = itemView.findViewById(R.id.readLabel);
            button = itemView.findViewById(R.id.button);
            ivDianZhan = itemView.findViewById(R.id.ivDianZhan);
            llDianZhan = itemView.findViewById(R.id.llDianZhan);
            clView =itemView.findViewById(R.id.clView);



        }
    }

    public void setItemCilck( Cilck cilck) {
        this.cilck = cilck;
    }

    /**
     * Callback for both tap targets: view is the clicked container and position is its bind-time
     * index.
     */
    public interface Cilck {
        void onSetCilck(View view ,int position);
    }
}
