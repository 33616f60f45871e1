/*
 * Scales a bitmap to an exact width and height with a single matrix pass.
 */
package com.welmenix.sursoft.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * desc   : 图片工具
 */
public final class BitmapUtils {

    /**
     * 把图片缩放到指定的宽高
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        Matrix matrix = new Matrix();
        // Each axis gets its own factor, so the aspect ratio is not kept: 200x100 to 100x100
        // scales x by 0.5 and y by 1.0.
        matrix.postScale(((float) newWidth) / width, ((float) newHeight) / height);
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }
}
