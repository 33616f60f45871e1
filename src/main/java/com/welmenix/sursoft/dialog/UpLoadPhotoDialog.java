package com.welmenix.sursoft.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.welmenix.base.BaseDialog;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.aop.SingleClick;

/**
 * Creates an album: its name and its cover. Tapping the cover opens the image picker on the host
 * activity with request code 17; the host uploads the picked image and gives the uploaded URL
 * back through {@link Builder#setHeaderImage(String)} while the dialog stays open. Confirm closes
 * the dialog and hands the name and the cover URL to the listener; cancel only closes it.
 */
public final class UpLoadPhotoDialog {

    /**
     * The picker's request code; OrgPhotosActivity handles the result under it.
     */
    private static final int REQUEST_CODE = 17;

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private final EditText mNameView;
        private final ImageView mCoverView;
        private final TextView mCancelView;
        private final TextView mConfirmView;

        /** URL of the uploaded cover, null until the host sets it. */
        private String mHeaderImage;

        private OnListener mListener;

        /**
         * The context must be the activity that handles the picker's result.
         */
        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_upload_photo);

            mNameView = findViewById(R.id.et_upload_photo_name);
            mCoverView = findViewById(R.id.iv_upload_photo_cover);
            mCancelView = findViewById(R.id.tv_upload_photo_cancel);
            mConfirmView = findViewById(R.id.tv_upload_photo_confirm);

            setOnClickListener(mCoverView, mCancelView, mConfirmView);
        }

        /**
         * Shows the uploaded cover and keeps its URL for confirm.
         */
        public Builder setHeaderImage(String url) {
            mHeaderImage = url;
            Glide.with(getContext())
                    .load(url)
                    .into(mCoverView);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            if (v == mCoverView) {
                // One picture only: the host uploads the first path it gets back.
                ImageSelector.builder()
                        .useCamera(true)
                        .setSingle(true)
                        .canPreview(true)
                        .start((Activity) getContext(), REQUEST_CODE);
            } else if (v == mCancelView) {
                dismiss();
            } else if (v == mConfirmView) {
                dismiss();
                if (mListener != null) {
                    mListener.onConfirm(getDialog(), mNameView.getText().toString(), mHeaderImage);
                }
            }
        }
    }

    public interface OnListener {

        void onConfirm(BaseDialog dialog, String name, String headerImage);
    }
}
