package com.welmenix.sursoft.module.browser;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welmenix.sursoft.R;

/**
 * desc   : 活动详情（H5 页面）
 *
 * Same screen as {@link SBTitleActivity}, titled with the activity's name. The page is loaded
 * with the user's token ("url"); the title-bar right button shares the activity's page without
 * the token ("guestUrl"), so whoever opens the shared link sees it as a guest.
 */
public class SBActActivity extends SBTitleActivity {

    public static void start(Activity activity, String url, String guestUrl, String name, String cover) {
        Intent intent = new Intent(activity, SBActActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("guestUrl", guestUrl);
        intent.putExtra("title", name);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        if (mTitleBar != null) {
            mTitleBar.setRightTitle(getString(R.string.browser_share));
        }
    }

    @Override
    public void onRightClick(View v) {
        share(getString("title"), getString("guestUrl"));
    }

    /**
     * Hands the page's name and link to the system share sheet.
     */
    void share(String name, String link) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, name);
        send.putExtra(Intent.EXTRA_TEXT, name + "\n" + link);
        startActivity(Intent.createChooser(send, getString(R.string.browser_share)));
    }
}
