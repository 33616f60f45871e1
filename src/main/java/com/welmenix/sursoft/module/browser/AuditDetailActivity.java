/*
 * Shows a service-hall function in a WebView for review and lets the reviewer pass or reject it.
 * The bean read in initData is used by initView and by audit, so it must be set first. A decision
 * posts EditServiceHallFunctionApi with the school id, the function's pid and the new state. On
 * success the screen toasts the server's message, returns RESULT_OK and finishes. The WebView is
 * destroyed with the screen.
 */
package com.welmenix.sursoft.module.browser;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.request.EditServiceHallFunctionApi;
import com.welmenix.sursoft.http.response.AuditFuncBean;
import com.welmenix.sursoft.http.response.CommonBean;
import com.welmenix.sursoft.utils.DataCenter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

/**
 * desc   : 网页类服务大厅功能的审核：显示功能的网页，通过或拒绝
 *
 * Reads the "__AuditFuncBean__" extra; a decision returns RESULT_OK with an Intent, so the audit
 * list reloads its pending tab. The buttons are hidden for an approved function (state 1).
 */
public class AuditDetailActivity extends MyActivity {

    private WebView mWebView;
    private AuditFuncBean bean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audit_detail;
    }

    @Override
    protected void initData() {
        // The caller must put an AuditFuncBean under this key; initView and audit both read it.
        bean = (AuditFuncBean) getIntent().getSerializableExtra("__AuditFuncBean__");
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        setTitle(bean.getFunctionName());
        View bottomView = findViewById(R.id.bottomView);
        // State 1 is the same value a pass sends, so an approved function has nothing left to
        // decide and its buttons are hidden; any other state shows them.
        bottomView.setVisibility(bean.getState() == 1 ? View.GONE : View.VISIBLE);
        // Pass sends state 1 and reject sends state 3; these values are written to the function's
        // state on the server.
        findViewById(R.id.passButton).setOnClickListener(v -> audit(1));
        findViewById(R.id.cancelButton).setOnClickListener(v -> audit(3));

        mWebView = findViewById(R.id.webView);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        // A null functionUrl becomes an empty string, so loadUrl is never given null.
        mWebView.loadUrl(bean.getFunctionUrl() == null ? "" : bean.getFunctionUrl());
    }

    private void audit(int state) {
        // The request goes to whichever base server changeRootServer selects; other screens switch
        // to other servers, so this switch must come right before the request.
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeRootServer(application);
        showDialog();
        EasyHttp.post(this)
                .api(new EditServiceHallFunctionApi()
                        .setDeptId(DataCenter.getSchoolId())
                        .setPid(bean.getPid())
                        .setState(state))
                .request(new HttpCallback<HttpData<CommonBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<CommonBean> data) {
                        toast(data.getMessage());
                        // An empty Intent with RESULT_OK only signals that a decision was made; no
                        // data goes back. If the request fails, onSucceed does not run and the
                        // screen stays open.
                        setResult(RESULT_OK, new Intent());
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The null check covers a screen that closes before initView has set the WebView.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
