package com.welmenix.sursoft.module.browser;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * desc   : 组织公告详情（H5 页面）
 *
 * Same screen as {@link SBActActivity}: the notice page titled with the notice's title, shared by
 * the title-bar right button. The notice page carries no token, so it is shared as it is.
 */
public class SBNoticeActivity extends SBActActivity {

    public static void start(Activity activity, String url, String title, String image, String id) {
        Intent intent = new Intent(activity, SBNoticeActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    public void onRightClick(View v) {
        share(getString("title"), getString("url"));
    }
}
