/*
 * Each holder wires its delete tap once, in its constructor, and records the position of its
 * latest bind in currentPos. A tap therefore reports whichever row the holder shows at that
 * moment. onBindView sets every changing property on each call: the label texts, two Glide images
 * (organiser picture and cover) cropped and rounded by 10 pixels, the mask and the status badge.
 * Recycled holders would otherwise keep the previous row's state.
 */
package com.welmenix.sursoft.module.motion;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welmenix.base.BaseAdapter;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyAdapter;
import com.welmenix.sursoft.http.response.AlumniActivityBean;
import com.welmenix.sursoft.utils.DataCenter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Activity rows (item_motion_list), bound like the search list. The delete icon shows only to
 * users with the activity management right (DataCenter.ifActivity), and its tap goes to the
 * Cilck callback with the row's position.
 */
public final class MotionListAdapter extends MyAdapter<AlumniActivityBean> {

    public MotionListAdapter(Context context) {
        super(context);
    }

    /**
     * Receives the tapped delete icon and the row's position.
     */
    public interface Cilck {
        void onSetCilck(View view, int position);
    }

    /**
     * Null until setItemCilck is called; delete taps are ignored until then.
     */
    private Cilck cilck;

    public void setItemCilck(Cilck onItemClickListener) {
        this.cilck = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {
        private TextView orgNameLabel = findViewById(R.id.tvTitle);
        private TextView activityNameLabel = findViewById(R.id.contentLabel);
        private TextView activityTimeLabel = findViewById(R.id.timeLabel);
        private TextView activityAddressLabel = findViewById(R.id.addressLabel);
        private TextView readLabel = findViewById(R.id.readLabel);
        private TextView statusLabel = findViewById(R.id.statusLabel);
        private ImageView tagImageView = findViewById(R.id.tagImageView);
        private ImageView activityImageView = findViewById(R.id.activityImageView);
        private ImageView ivCancel = findViewById(R.id.ivCancel);
        private ConstraintLayout mask = findViewById(R.id.mask);
        /**
         * Updated on every bind, because the single listener set in the constructor outlives any
         * one binding.
         */
        private int currentPos;

        ViewHolder() {
            super(R.layout.item_motion_list);
            // Set once per holder rather than on each bind; the position is read from currentPos
            // at tap time.
            ivCancel.setOnClickListener(v -> {
                if (cilck != null) {
                    cilck.onSetCilck(v, currentPos);
                }
            });
        }

        @Override
        public void onBindView(int position) {
            currentPos = position;
            // getBeginTime() and getStatus() must return non-null values, because length() and
            // equals() are called on them.
            AlumniActivityBean item = getItem(position);
            readLabel.setText(item.getViews());
            activityNameLabel.setText(item.getActivityName());
            // Begin times longer than 16 characters are cut to their first 16 (no seconds).
            if (item.getBeginTime().length() > 16) {
                // Example: a 19-character begin time keeps characters 0 to 15, and one of 16 or
                // fewer characters is shown whole.
                activityTimeLabel.setText(item.getBeginTime().substring(0, 16));
            } else {
                activityTimeLabel.setText(item.getBeginTime());
            }
            activityAddressLabel.setText(item.getPlace());
            // No organising department: the initiating user's name and avatar are shown.
            if (item.getOrganizeDeptPid() == null) {
                orgNameLabel.setText(item.getInitiatorUser());
                // Both branches load into the same tagImageView, so the picture always matches the
                // name shown beside it.
                Glide.with(getContext())
                        .load(item.getInitiatorUserAvatar())
                        .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(10)))
                        .into(tagImageView);
            } else {
                orgNameLabel.setText(item.getOrganizeDept());
                Glide.with(getContext())
                        .load(item.getOrganizeDeptAvator())
                        .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(10)))
                        .into(tagImageView);
            }
            // The cover picture loads in every row, whichever organiser branch ran.
            Glide.with(getContext())
                    .load(item.getActivityCoverPicture())
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(10)))
                    .into(activityImageView);
            // Status "2" shows the mask with activity_end, "3" enroll_end without it; otherwise the
            // enrolment state from isInvolved().
            if (item.getStatus().equals("2")) {
                // Only status 2 shows the mask. The other branches hide it with INVISIBLE, which
                // keeps its layout space.
                mask.setVisibility(View.VISIBLE);
                statusLabel.setText(getString(R.string.activity_end));
                statusLabel.setTextColor(Color.parseColor("#999999"));
                statusLabel.setBackgroundResource(R.drawable.bg_grey);
            } else if (item.getStatus().equals("3")) {
                mask.setVisibility(View.INVISIBLE);
                statusLabel.setText(getString(R.string.enroll_end));
                statusLabel.setTextColor(Color.parseColor("#999999"));
                statusLabel.setBackgroundResource(R.drawable.bg_grey);
            } else {
                mask.setVisibility(View.INVISIBLE);
                // An enrolled row uses #FFCC00 on bg_low_yellow; a row not enrolled uses the
                // accent colour on bg_low_green.
                if (item.isInvolved()) {
                    statusLabel.setText(getString(R.string.enrolled));
                    statusLabel.setTextColor(Color.parseColor("#FFCC00"));
                    statusLabel.setBackgroundResource(R.drawable.bg_low_yellow);
                } else {
                    statusLabel.setText(getString(R.string.enroll_instantly));
                    statusLabel.setTextColor(getColor(R.color.colorAccent));
                    statusLabel.setBackgroundResource(R.drawable.bg_low_green);
                }
            }
            // An empty token hides the badge but keeps its space. This check runs after the badge
            // is filled, so a visible badge always has current text.
            if (DataCenter.getToken().length() != 0) {
                statusLabel.setVisibility(View.VISIBLE);
            } else {
                statusLabel.setVisibility(View.INVISIBLE);
            }
            // A value of 1 or more shows the icon. 0 or below removes it with GONE, so it takes no
            // space.
            ivCancel.setVisibility(DataCenter.ifActivity >= 1 ? View.VISIBLE : View.GONE);
        }
    }
}
