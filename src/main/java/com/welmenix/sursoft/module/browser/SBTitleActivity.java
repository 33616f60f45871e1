/*
 * A WebView screen that other browser screens extend by changing the layout, the page source
 * through loadPage, or the title-bar actions. start puts url and title into the Intent, and
 * initView reads them back. initView calls loadPage last, so settings and clients are in place
 * before anything loads. The back key walks the page history first, and onDestroy frees the
 * WebView.
 */
package com.welmenix.sursoft.module.browser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.action.StatusAction;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.widget.HintLayout;
import com.hjq.bar.TitleBar;

/**
 * desc   : 浏览器界面（带标题栏）
 *
 * Loads the "url" extra in a WebView. The title bar shows the "title" extra, or the page's own
 * title when none is given. Back goes back in the page history before it closes the screen.
 */
public class SBTitleActivity extends MyActivity implements StatusAction {

    private static final String INTENT_KEY_IN_URL = "url";
    private static final String INTENT_KEY_IN_TITLE = "title";

    /**
     * Package-private so subclasses here can reach them; mTitleBar can be null, and every use
     * checks it.
     */
    TitleBar mTitleBar;
    HintLayout mHintLayout;
    WebView mWebView;

    public static void start(Context context, String url) {
        // A null title lets the page's own title name the screen.
        start(context, url, null);
    }

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, SBTitleActivity.class);
        intent.putExtra(INTENT_KEY_IN_URL, url);
        intent.putExtra(INTENT_KEY_IN_TITLE, title);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, as there
        // is no task to join.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sb_title;
    }

    @Override
    protected void initData() {
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        mWebView = findViewById(R.id.wv_browser_view);
        String title = getString(INTENT_KEY_IN_TITLE);
        // A non-empty caller title is shown at once; an empty or null one leaves the bar to
        // onReceivedTitle.
        if (!TextUtils.isEmpty(title) && mTitleBar != null) {
            mTitleBar.setTitle(title);
        }
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // A title given by the caller stays; otherwise the page names the screen.
                if (TextUtils.isEmpty(getString(INTENT_KEY_IN_TITLE)) && mTitleBar != null) {
                    mTitleBar.setTitle(pageTitle);
                }
            }
        });
        // Runs after settings and clients are set, so the first page already has JavaScript and
        // title updates.
        loadPage(mWebView);
    }

    /**
     * Gives the WebView its page: the "url" extra.
     */
    protected void loadPage(WebView webView) {
        // Subclasses override this to load something else, such as HTML text instead of a URL.
        webView.loadUrl(getString(INTENT_KEY_IN_URL));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While there is history, back goes one page back and the key is consumed; on the first
        // page it falls through and the screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public HintLayout getHintLayout() {
        // StatusAction gets its HintLayout from here.
        return mHintLayout;
    }
}
