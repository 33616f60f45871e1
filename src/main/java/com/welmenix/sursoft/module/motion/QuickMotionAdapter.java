/*
 * Binds each alumni activity to a row for BaseQuickAdapter, which creates the holder and calls
 * convert per item. It fills read count, name, place and start time, loads the cover and an
 * organizer picture through Glide with centre crop and rounded corners, and sets a status badge
 * from the activity's status and involvement. The badge is visible only when DataCenter holds a
 * non-empty token.
 */
package com.welmenix.sursoft.module.motion;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.http.response.AlumniActivityBean;
import com.welmenix.sursoft.utils.DataCenter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class QuickMotionAdapter extends BaseQuickAdapter<AlumniActivityBean, BaseViewHolder> {

    /**
     * The layout given here must contain every id that convert looks up, since the views it gets
     * are used directly.
     */
    public QuickMotionAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, AlumniActivityBean item) {
        holder.setText(R.id.readLabel, item.getViews());
        holder.setText(R.id.contentLabel, item.getActivityName());

        holder.setText(R.id.addressLabel, item.getPlace());

        ImageView tagImageView = holder.getView(R.id.tagImageView);
        ImageView activityImageView = holder.getView(R.id.activityImageView);
        TextView orgNameLabel = holder.getView(R.id.tvTitle);
        TextView statusLabel = holder.getView(R.id.statusLabel);
        ConstraintLayout mask = holder.getView(R.id.mask);
        TextView timeLabel = holder.getView(R.id.timeLabel);

        // Keeps at most the first 16 characters of the begin time: a 20-character value is cut to
        // 16, a 10-character one is shown unchanged.
        if (item.getBeginTime().length() > 16) {
            timeLabel.setText(item.getBeginTime().substring(0, 16));
        } else {
            timeLabel.setText(item.getBeginTime());
        }

        Glide.with(mContext)
                .load(item.getActivityCoverPicture())
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(10)))
                .into(activityImageView);

        // A null department id shows the initiating user as organizer; any non-null id uses the
        // department's name and picture.
        if (item.getOrganizeDeptPid() == null) {
            orgNameLabel.setText(item.getInitiatorUser());

            Glide.with(mContext)
                    .load(item.getInitiatorUserAvatar())
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(10)))
                    .into(tagImageView);

        } else {
            orgNameLabel.setText(item.getOrganizeDept());
            Glide.with(mContext)
                    .load(item.getOrganizeDeptAvator())
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(10)))
                    .into(tagImageView);
        }

        // equals is called on getStatus, so it must not be null. "2" shows the mask with
        // activity_end text, "3" hides the mask with enroll_end text, and other values choose
        // between two badges by isInvolved.
        if (item.getStatus().equals("2")) {
            mask.setVisibility(View.VISIBLE);
            statusLabel.setText(mContext.getString(R.string.activity_end));
            statusLabel.setTextColor(Color.parseColor("#999999"));
            statusLabel.setBackgroundResource(R.drawable.bg_grey);
        } else if (item.getStatus().equals("3")) {
            mask.setVisibility(View.INVISIBLE);
            statusLabel.setText(mContext.getString(R.string.enroll_end));
            statusLabel.setTextColor(Color.parseColor("#999999"));
            statusLabel.setBackgroundResource(R.drawable.bg_grey);
        } else {
            mask.setVisibility(View.INVISIBLE);
            if (item.isInvolved()) {
                statusLabel.setText("已报名");
                statusLabel.setTextColor(Color.parseColor("#FFCC00"));
                statusLabel.setBackgroundResource(R.drawable.bg_low_yellow);
            } else {
                statusLabel.setText("立即报名");
                statusLabel.setTextColor(mContext.getColor(R.color.colorAccent));
                statusLabel.setBackgroundResource(R.drawable.bg_low_green);
            }
        }


        // Without a token the badge is made INVISIBLE, which hides it while keeping its space in
        // the row.
        if (DataCenter.getToken().length() != 0) {
            statusLabel.setVisibility(View.VISIBLE);
        } else {
            statusLabel.setVisibility(View.INVISIBLE);
        }
    }
}
