package com.welmenix.sursoft.module.browser;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

/**
 * desc   : 浏览器界面（显示一段 HTML 内容）
 *
 * Same screen as {@link SBTitleActivity}, but the page is the HTML text of the "content" extra
 * (a service-hall function of type 2 carries its page as content instead of a URL).
 */
public class SBDataActivity extends SBTitleActivity {

    private static final String INTENT_KEY_IN_CONTENT = "content";

    public static void start(Context context, String content, String title) {
        Intent intent = new Intent(context, SBDataActivity.class);
        intent.putExtra(INTENT_KEY_IN_CONTENT, content);
        intent.putExtra("title", title);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void loadPage(WebView webView) {
        webView.loadDataWithBaseURL(null, getString(INTENT_KEY_IN_CONTENT), "text/html", "utf-8", null);
    }
}
