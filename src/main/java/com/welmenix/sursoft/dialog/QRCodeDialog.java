package com.welmenix.sursoft.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.welmenix.base.BaseDialog;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyApplication;

/**
 * The card of a user or an organization: avatar, name, an optional id line, the QR code picture
 * and an optional hint below it. The QR code is given as the URL of its picture.
 */
public final class QRCodeDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private final ImageView mHeaderView;
        private final TextView mNameView;
        private final TextView mIdView;
        private final ImageView mQRCodeView;
        private final TextView mAlertView;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_qrcode);

            mHeaderView = findViewById(R.id.iv_qrcode_header);
            mNameView = findViewById(R.id.tv_qrcode_name);
            mIdView = findViewById(R.id.tv_qrcode_id);
            mQRCodeView = findViewById(R.id.iv_qrcode_image);
            mAlertView = findViewById(R.id.tv_qrcode_alert);
        }

        /** The id line, shown only when set. */
        public Builder setId(String id) {
            mIdView.setText(id);
            mIdView.setVisibility(View.VISIBLE);
            return this;
        }

        /** The user's name on a user card. */
        public Builder setNickName(String nickName) {
            mNameView.setText(nickName);
            return this;
        }

        /** The organization's name on an organization card. */
        public Builder setGroupName(String groupName) {
            mNameView.setText(groupName);
            return this;
        }

        /** The hint under the code, shown only when set. */
        public Builder setAlert(String alert) {
            mAlertView.setText(alert);
            mAlertView.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder setHeaderImage(String url) {
            Glide.with(getContext())
                    .load(url)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(mHeaderView);
            return this;
        }

        public Builder setQRCode(String url) {
            // the QR picture service, moved to this machine by the sursoft.server setting as the app's requests are
            Glide.with(getContext())
                    .load(MyApplication.localUrl(url))
                    .into(mQRCodeView);
            return this;
        }
    }
}
