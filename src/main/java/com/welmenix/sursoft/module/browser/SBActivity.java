package com.welmenix.sursoft.module.browser;

import android.content.Context;
import android.content.Intent;

import com.welmenix.sursoft.R;

/**
 * desc   : 浏览器界面（全屏，无标题栏）
 *
 * For H5 pages that bring their own title bar: the WebView of {@link SBTitleActivity} with the
 * "url" extra, in a layout without the title bar.
 */
public class SBActivity extends SBTitleActivity {

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, SBActivity.class);
        intent.putExtra("url", url);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sb;
    }
}
