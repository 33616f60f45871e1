/*
 * Binds each activity awaiting audit to one list row. The row shows the activity name, start time,
 * place and cover image, plus a header for whoever started the activity: the initiating person or
 * the organizing department, each with a name and picture. All images are center-cropped and given
 * rounded corners.
 */
package com.welmenix.sursoft.module.workspace.audit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welmenix.base.BaseAdapter;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyAdapter;
import com.welmenix.sursoft.http.response.ExamineActBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class ActAuditAdapter extends MyAdapter<ExamineActBean> {

    public ActAuditAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ActAuditAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    /**
     * Java runs field initializers after the super constructor returns, so each findViewById
     * lookup sees the item_act_audit layout passed to that constructor.
     */
    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private TextView orgNameLabel=(TextView) findViewById(R.id.tvTitle);
        private TextView activityNameLabel = (TextView) findViewById(R.id.contentLabel);
        private TextView activityTimeLabel = (TextView) findViewById(R.id.timeLabel);
        private TextView activityAddressLabel = (TextView) findViewById(R.id.addressLabel);
        private ImageView tagImageView = (ImageView) findViewById(R.id.tagImageView);
        private ImageView activityImageView = (ImageView) findViewById(R.id.activityImageView);

        private ViewHolder() {
            super(R.layout.item_act_audit);
        }

        @Override
        public void onBindView(int position) {
            ExamineActBean bean = getItem(position);
            activityNameLabel.setText(bean.getActivityName());
            // The start time is cut to 16 characters: a 19-character value keeps only its first
            // 16, while a value of 16 characters or fewer is shown whole.
            if(bean.getBeginTime().length()>16){
                activityTimeLabel.setText(bean.getBeginTime().substring(0,16));
            }else {
                activityTimeLabel.setText(bean.getBeginTime());

            }
            activityAddressLabel.setText((bean.getPlace()));
            // A null organizing department id marks a personal activity, so the header shows the
            // initiator's name and avatar; otherwise it shows the department's name and picture.
            if (bean.getOrganizeDeptPid() == null){
                //个人
                orgNameLabel.setText(bean.getInitiatorUser());

                // CenterCrop runs before RoundedCorners(10), so the corners are rounded on the
                // already cropped image.
                Glide.with(getContext()).load(bean.getInitiatorUserAvatar()).transform(
                        new MultiTransformation(new CenterCrop(),new RoundedCorners(10))).into(tagImageView);
            }else {
                //组织
                orgNameLabel.setText(bean.getOrganizeDept());

                Glide.with(getContext()).load(bean.getOrganizeDeptAvator()).transform(
                        new MultiTransformation(new CenterCrop(),new RoundedCorners(10))).into(tagImageView);
            }

            Glide.with(getContext()).load(bean.getActivityCoverPicture()).transform(
                new MultiTransformation(new CenterCrop(),new RoundedCorners(10))).into(activityImageView);
        }

        /**
         * Defers to the base holder's click handling and adds nothing.
         */
        @Override
        public void onClick(View v) {
            super.onClick(v);
        }
    }
}
