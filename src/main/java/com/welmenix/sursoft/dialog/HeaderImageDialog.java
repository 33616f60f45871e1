package com.welmenix.sursoft.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welmenix.base.BaseDialog;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.aop.SingleClick;

/**
 * Shows one picture (an avatar, a badge, a photo) at full width. A tap on it closes the dialog.
 */
public final class HeaderImageDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private final ImageView mImageView;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_header_image);

            mImageView = findViewById(R.id.iv_header_image);

            setOnClickListener(mImageView);
        }

        /**
         * The picture's URL (or local path).
         */
        public Builder setHeaderImage(String url) {
            Glide.with(getContext())
                    .load(url)
                    .into(mImageView);
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            dismiss();
        }
    }
}
