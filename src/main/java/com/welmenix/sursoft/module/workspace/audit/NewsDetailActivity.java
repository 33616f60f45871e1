/*
 * Shows one news item for audit. The NewsBean passed in the intent supplies the title, status and
 * pid; the pid drives a POST that fetches the HTML body, which is rendered in a WebView. The pass
 * and reject buttons send the same pid with status 1 or 2, and on success the activity returns
 * RESULT_OK and closes with a slide animation. Both requests first call changeNewsServer on the
 * application and pass this activity to their HttpCallback as its OnHttpListener.
 */
package com.welmenix.sursoft.module.workspace.audit;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.databinding.ActivityNewsDetailBinding;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.request.EditNewsApi;
import com.welmenix.sursoft.http.request.GetNewsDetail;
import com.welmenix.sursoft.http.response.CommonBean;
import com.welmenix.sursoft.http.response.NewsBean;
import com.welmenix.sursoft.http.response.NewsDetailModel;
import com.welmenix.sursoft.utils.RichUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;

public class NewsDetailActivity extends AppCompatActivity implements OnHttpListener {

    ActivityNewsDetailBinding binding;
    private TitleBar mTitleBar;
    private Button passButton;
    private Button cancelButton;
    private NewsBean bean;
    private LinearLayout bottomView;
    private TextView titleLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(NewsDetailActivity.this,R.layout.activity_news_detail);
        // The caller must put a NewsBean under this key; without one, the status check below
        // throws NullPointerException.
        bean = (NewsBean) getIntent().getSerializableExtra("__NewsBean__");
        titleLabel = findViewById(R.id.titleLabel);

        mTitleBar = findViewById(R.id.commonTitleBar);
        cancelButton = findViewById(R.id.cancelButton);
        passButton = findViewById(R.id.passButton);
        bottomView = findViewById(R.id.bottomView);
        // Items already at status 1 hide the pass/reject bar; any other status keeps it visible.
        if (bean.getStatus() == 1){
            bottomView.setVisibility(View.GONE);
        }else {
            bottomView.setVisibility(View.VISIBLE);
        }
        String title = bean.getTitle();
        // The detail request is asynchronous: the title is set at once from the passed bean, but
        // the WebView is filled only in the request's success callback.
        loadDetail(bean.getPid());
        titleLabel.setText(title);

        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
                // Called right after finish so the left-in/left-out animation replaces the default
                // exit transition.
                overridePendingTransition(R.anim.left_in_activity, R.anim.left_out_activity);
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });

        passButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 1 is the value that NewsAuditAdapter labels as approved.
                newsAudit(1);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 2 is the value that NewsAuditAdapter labels as rejected.
                newsAudit(2);
            }
        });
    }

    public void newsAudit(int status){
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        // Switches the HTTP server before the request; loadDetail repeats the call, so each
        // request sets it itself.
        application.changeNewsServer(application);
        EasyHttp.post(NewsDetailActivity.this)
                .api(new EditNewsApi().setPid(bean.getPid()).setStatus(status))
                .request(new HttpCallback<HttpData<CommonBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<CommonBean> result) {
                        ToastUtils.show(result.getMessage());
                        // RESULT_OK with an empty Intent tells the caller that an audit was
                        // submitted.
                        setResult(RESULT_OK,new Intent());
                        finish();
                        overridePendingTransition(R.anim.left_in_activity, R.anim.left_out_activity);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    private void loadDetail(String id){
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeNewsServer(application);
        EasyHttp.post(NewsDetailActivity.this)
                .api(new GetNewsDetail(id))
                .request(new HttpCallback<HttpData<NewsDetailModel>>(this) {
                    @Override
                    public void onSucceed(HttpData<NewsDetailModel> result) {
                        // getData is used without a null check, so a successful response must
                        // carry a detail model.
                        initWebView(result.getData().getContent());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    public void initWebView(String content){
        //setting
        WebSettings webSettings = binding.webView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        //取消滚动条
        binding.webView.setVerticalScrollBarEnabled(false);
        binding.webView.setHorizontalScrollBarEnabled(false);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL); // 设置字体不随手机设置字体大小变化
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        binding.webView.setWebViewClient(webViewClient);
        binding.webView.setWebChromeClient(new WebChromeClient() {

        });


        // The prepended style header fixes body text at 16px, stretches images to full width and
        // tightens list indents; it has to come first so it precedes the server HTML.
        content = "</Div><head><style>body{font-size:" + 16 + "px}</style><style>img{ width:100% !important;margin-top:0.4em;margin-bottom:0.4em}</style><style>ul{ padding-left: 1em;margin-top:0em}</style><style>ol{ padding-left: 1.2em;margin-top:0em}</style></head>"+ content;
        ArrayList<String> imageList = RichUtils.returnImageUrlsFromHtml(content);
        if (imageList.size() > 0) {
            for (int i = 0; i < imageList.size(); i++) {
                // Each image URL that does not contain "http" is passed to
                // RichUtils.withFileScheme, and content is replaced by the result every time, so
                // the rewrites add up.
                if (!imageList.get(i).contains("http")) {
                    content = RichUtils.withFileScheme(content, imageList.get(i));
                }
            }
        }
        // With a null base URL and null history URL, the HTML is loaded as UTF-8 data.
        binding.webView.loadDataWithBaseURL(null,content,"text/html","utf-8",null);
    }

    public WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
            // Cancelling the handler stops any load whose certificate fails validation instead of
            // going on with it.
            handler.cancel();
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is handled here, by finishing the activity; other items go to the
        // superclass.
        if (item.getItemId() == android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Left empty; each request handles its results in its own HttpCallback.
     */
    @Override
    public void onSucceed(Object result) {

    }

    @Override
    public void onFail(Exception e) {
        // Shows the exception message, or its toString when the message is null.
        ToastUtils.show(e.getMessage() != null ? e.getMessage() : e.toString());
    }

}
