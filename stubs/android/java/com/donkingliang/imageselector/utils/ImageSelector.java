// Stand-in for ImageSelector (com.donkingliang.imageselector, not served by any registry).
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Intent;

import com.donkingliang.imageselector.ImageSelectorActivity;

/**
 * Lets the user pick images with the system picker; the activity gets, for its request code, an
 * Intent whose String list extra "select_result" holds the paths of copies of the picked images.
 */
public final class ImageSelector {

    /** The result extra: ArrayList<String> of file paths. */
    public static final String SELECT_RESULT = "select_result";

    private ImageSelector() {}

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        private boolean mSingle;
        private int mMaxCount;
        private boolean mCrop;
        private float mCropRatio = 1f;

        private Builder() {}

        /**
         * The system picker offers whatever sources the device has, so this changes nothing.
         */
        public Builder useCamera(boolean useCamera) {
            return this;
        }

        public Builder setSingle(boolean single) {
            mSingle = single;
            return this;
        }

        /**
         * The system picker shows its own previews, so this changes nothing.
         */
        public Builder canPreview(boolean canPreview) {
            return this;
        }

        /** At most this many images (0: no limit). */
        public Builder setMaxSelectCount(int count) {
            mMaxCount = count;
            return this;
        }

        /** Centre-crop each picked image to the crop ratio. */
        public Builder setCrop(boolean crop) {
            mCrop = crop;
            return this;
        }

        /** Height divided by width of the cropped image. */
        public Builder setCropRatio(float ratio) {
            mCropRatio = ratio;
            return this;
        }

        public void start(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, ImageSelectorActivity.class)
                    .putExtra(ImageSelectorActivity.EXTRA_SINGLE, mSingle)
                    .putExtra(ImageSelectorActivity.EXTRA_MAX_COUNT, mMaxCount)
                    .putExtra(ImageSelectorActivity.EXTRA_CROP, mCrop)
                    .putExtra(ImageSelectorActivity.EXTRA_CROP_RATIO, mCropRatio);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
