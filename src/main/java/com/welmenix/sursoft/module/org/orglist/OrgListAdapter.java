/*
 * Binds organization entries from the base adapter's list into rows showing name, type, activity
 * and member counts, and a cover image loaded through Glide. Each row also has an icon-font
 * button. For an entry with a non-empty group id, it builds a JSON payload describing the group
 * and opens a QR code dialog with it. Each holder records the position it was last bound to, so
 * its click listener, created once, can fetch the current entry when tapped.
 */
package com.welmenix.sursoft.module.org.orglist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmenix.base.BaseAdapter;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyAdapter;
import com.welmenix.sursoft.dialog.QRCodeDialog;
import com.welmenix.sursoft.http.response.OrganizationBean;
import com.welmenix.sursoft.utils.DataCenter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.gson.JsonObject;
import com.hjq.toast.ToastUtils;

public final class OrgListAdapter
        extends MyAdapter<OrganizationBean> {

    public OrgListAdapter(Context context) {
        super(context);
    }

    @Override
    public OrgListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrgListAdapter.ViewHolder();
    }

    /**
     * Inflates the row layout and wires the QR button once at construction. onBindView only
     * refreshes text and image, so the listener must not hold on to any particular item.
     */
    private final class ViewHolder extends BaseAdapter.ViewHolder {
        private TextView orgNameLabel;
        private TextView contentLabel;
        private TextView typeLabel;
        private ImageView orgImageView;
        private TextView qrImageView;
        /**
         * Position from the latest onBindView call. The QR click handler reads it because the
         * holder is reused for different rows.
         */
        private int currentPos;

        private ViewHolder() {
            super(R.layout.item_org_list);
            orgNameLabel = findViewById(R.id.tvTitle);
            contentLabel = findViewById(R.id.contentLabel);
            typeLabel = findViewById(R.id.typeLabel);
            orgImageView = findViewById(R.id.imageView30);
            qrImageView = findViewById(R.id.imageView14);

            // The QR button is a TextView drawing a glyph from the bundled icon font rather than
            // an image, so its size and colour are set as text attributes. The font is loaded from
            // assets for every new holder.
            Typeface iconFunt = Typeface.createFromAsset(getContext().getAssets(), "iconfont.ttf");
            qrImageView.setTypeface(iconFunt);
            qrImageView.setText("\ue6a6");
            qrImageView.setTextSize(20);
            qrImageView.setTextColor(getColor(R.color.colorAccent));
            // When the DataCenter flag is set, the button is made invisible but still keeps its
            // space in the row layout.
            if (DataCenter.isAppStroe) {
                qrImageView.setVisibility(View.INVISIBLE);
            }

            //二维码
            qrImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses currentPos rather than a captured bean, so a tap always targets
                    // whatever entry the holder was most recently bound to.
                    OrganizationBean bean = getItem(ViewHolder.this.currentPos);
                    // An empty group id means there is no chat group to share, so a toast is shown
                    // instead of the dialog.
                    if (bean.getImGroupId().length() == 0) {
                        ToastUtils.show("群已经被解散了");
                    } else {
                        // QR payload: codeType "2" plus a nested groupInfo with group name, group
                        // id and the sharing user's number and nickname. String.format inserts the
                        // URL-encoded JSON text into the query string.
                        JsonObject codeJson = new JsonObject();
                        JsonObject groupInfoJson = new JsonObject();
                        groupInfoJson.addProperty("groupName", bean.getName());
                        groupInfoJson.addProperty("groupId", bean.getImGroupId());
                        groupInfoJson.addProperty("shareUserId", bean.getCrtUserNo());
                        groupInfoJson.addProperty("shareNickName", bean.getCrtUserNickname());

                        codeJson.addProperty("codeType", "2");
                        codeJson.add("groupInfo", groupInfoJson);

                        // The dialog gets the organization name and badge for its header, plus an
                        // image address whose query carries the encoded payload.
                        new QRCodeDialog.Builder(getContext())
                                .setGroupName(bean.getName())
                                .setHeaderImage(bean.getBadge())
                                .setQRCode(String.format("https://api.pwmqr.com/qrcode/create/?url=%s", Uri.encode(codeJson.toString())))
                                .show();
                    }
                }
            });
        }

        @Override
        public void onBindView(int position) {
            // Stored first so taps on the QR button resolve to this row. The cover is
            // center-cropped first and then given 10-pixel rounded corners, in that order.
            this.currentPos = position;
            OrganizationBean item = getItem(position);
            //组织名称
            orgNameLabel.setText(item.getName());
            //组织类型
            typeLabel.setText(item.getTypeName());
            //成员与活动
            contentLabel.setText(String.format(
                    "活动 %s | 成员 %s",
                    item.getActivityNumber(),
                    item.getPeopleNumber()
            ));
            //封面图片
            Glide.with(getContext())
                    .load(item.getBadge())
                    .transform(new MultiTransformation<Bitmap>(
                            new CenterCrop(),
                            new RoundedCorners(10)))
                    .into(orgImageView);

        }
    }
}
