/*
 * Adapter for the rows of DonationActivity's two lists, where each row shows a record's project
 * name, text and head picture.
 */
package com.welmenix.sursoft.module.workspace.audit.donation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmenix.base.BaseAdapter;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyAdapter;
import com.welmenix.sursoft.http.response.DonationBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class DonationAdapter extends MyAdapter<DonationBean> {
  public  DonationAdapter(Context context) {
        super(context);
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder();
    }
    /**
     * Java runs field initializers after super(...) returns, so the findViewById calls below see
     * the item_donation_audit layout the base holder is built with.
     */
    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {
        private ImageView activityImageView =findViewById(R.id.activityImageView);
        private TextView titleLabel = findViewById(R.id.titleLabel);
        private TextView contentLabel = findViewById(R.id.contentLabel);


        private ViewHolder() {
            super(R.layout.item_donation_audit);
        }

        @Override
        public void onBindView(int position) {

            // Rows are reused, so every shown field is set again on each bind, from the item at
            // this position.
            DonationBean item = getItem(position);
            titleLabel .setText(item.getProjectName());
            contentLabel.setText(item.getContext());

            // The picture is center-cropped, then given 10-pixel rounded corners, half the radius
            // used for the audit detail icon.
            Glide.with(getContext()).load(item.getHeadPicture()).transform(new MultiTransformation<>(new CenterCrop(),new RoundedCorners(10))).into(activityImageView);

        }

        @Override
        public void onClick(View view) {
            super.onClick(view);
        }
    }
    private Cilck cilck;
    public void setItemCilck(Cilck cilck){
        this.cilck=cilck;
    }
    public interface Cilck{
        void onSetCilck(View view,int index,String title);
    }
}
