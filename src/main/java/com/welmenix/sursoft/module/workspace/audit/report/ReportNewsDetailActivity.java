/*
 * Shows one reported news item for moderation. onCreate reads the ReportNewsBean passed in the
 * launching intent, shows its title and fetches the article body, which initWebView wraps in a
 * small style header and renders in a WebView. Two bottom buttons send the moderation requests.
 * One path first sets the news status to 2 through EditNewsApi and then removes the report; the
 * other only removes the report. The only place that returns RESULT_OK and closes the screen is a
 * successful report removal. Failed requests are handed to this activity's onFail, which toasts
 * the error message.
 */
package com.welmenix.sursoft.module.workspace.audit.report;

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
import com.welmenix.sursoft.databinding.ActivityReportNewsDetailBinding;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.request.EditNewsApi;
import com.welmenix.sursoft.http.request.GetNewsDetail;
import com.welmenix.sursoft.http.request.RemoveReportApI;
import com.welmenix.sursoft.http.response.CommonBean;
import com.welmenix.sursoft.http.response.NewsDetailModel;
import com.welmenix.sursoft.http.response.ReportNewsBean;
import com.welmenix.sursoft.utils.RichUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;

/**
 * Implements OnHttpListener so the HttpCallback objects below, built with this activity, can
 * forward their failures to onFail here.
 */
public class ReportNewsDetailActivity extends AppCompatActivity implements OnHttpListener {

    /**
     * Data binding for the layout; only its webView is used, and the other views are looked up
     * with findViewById.
     */
    ActivityReportNewsDetailBinding binding;

    /**
     * Set once in onCreate from the intent. Its news id drives loadDetail and EditNewsApi, and its
     * pid drives RemoveReportApI.
     */
    private ReportNewsBean bean;

    private TitleBar mTitleBar;
    private TextView titleLabel;
    private Button cancelButton;
    private Button passButton;
    private LinearLayout bottomView;
    /**
     * 在 webview 中打开链接的处理类
     */
    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        // Returning the super result (false) lets every link load inside this WebView rather than
        // in another app.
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
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书无效时拒绝加载
            handler.cancel();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_report_news_detail);

        // The caller must put a ReportNewsBean under this key; without it bean is null and the
        // getNewsTitle call below throws.
        bean = (ReportNewsBean)getIntent().getSerializableExtra("__ReportNewsBean__");

        titleLabel = findViewById(R.id.titleLabel);
        mTitleBar = (TitleBar)findViewById(R.id.commonTitleBar);
        cancelButton = findViewById(R.id.cancelButton);
        passButton = findViewById(R.id.passButton);
        bottomView = findViewById(R.id.bottomView);

        String str =bean.getNewsTitle();
        // Starts the asynchronous detail request; the WebView stays empty until the success
        // callback runs initWebView.
        loadDetail(bean.getNewId());
        titleLabel.setText(str);

        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
                overridePendingTransition(R.anim.left_in_activity, R.anim.left_out_activity);
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });


        // Tapping passButton only removes the report through reportCancel; no status change is
        // sent for the news item.
        passButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                reportCancel();

            }

        });

        // Tapping cancelButton runs newsAudit, which sets status 2 and chains into reportCancel
        // only if that succeeds.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newsAudit();
            }
        });
    }

    // 将新闻状态设为 2，随后移除举报
    public void newsAudit()
    {
        ActivityStackManager manager = ActivityStackManager.getInstance();
        MyApplication application = manager.getApplication();
        // Each request method here calls changeNewsServer on the application right before building
        // its EasyHttp request.
        application.changeNewsServer(application);
        EasyHttp.post(this)
                .api(new EditNewsApi()
                        .setPid(bean.getNewId())
                        .setStatus(2)
                )
                .request(new HttpCallback<HttpData<CommonBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<CommonBean> data) {
                        ToastUtils.show(data.getMessage());
                        // The report is removed only after the status change succeeds, so a failed
                        // edit sends no removal request.
                        reportCancel();
                    }
                    @Override
                    public void onFail(Exception e){
                        super.onFail(e);
                    }
                });
    }

    /**
     * Removes the report identified by bean.getPid(), not the news id. On success it toasts the
     * server message, returns RESULT_OK with an empty intent and closes with the same slide
     * animation as the title bar's back button.
     */
    public void reportCancel()
    {
        ActivityStackManager manager = ActivityStackManager.getInstance();
        MyApplication application = manager.getApplication();
        application.changeNewsServer(application);
        EasyHttp.post(this)
                .api(new RemoveReportApI()
                        .setIds(bean.getPid())
                )
                .request(new HttpCallback<HttpData<CommonBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<CommonBean> data) {
                        ToastUtils.show(data.getMessage());
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        ReportNewsDetailActivity.this.finish();
                        ReportNewsDetailActivity.this.overridePendingTransition(R.anim.left_in_activity, R.anim.left_out_activity);
                    }
                    @Override
                    public void onFail(Exception e){
                        super.onFail(e);
                    }
                });
    }

    /**
     * Receives the failures forwarded by the HttpCallback objects above through super.onFail and
     * shows the exception message as a toast.
     */
    @Override
    public void onFail(Exception e) {
        ToastUtils.show(e.getMessage());
    }

    /**
     * Left empty; each success is handled inside its own request callback.
     */
    @Override
    public void onSucceed(Object result) {

    }

    private void loadDetail(String newsPid)
    {
        ActivityStackManager manager = ActivityStackManager.getInstance();
        MyApplication application = manager.getApplication();
        application.changeNewsServer(application);
        EasyHttp.post(this)
                .api(new GetNewsDetail(newsPid))
                .request(new HttpCallback<HttpData<NewsDetailModel>>(this) {
                    @Override
                    public void onSucceed(HttpData<NewsDetailModel> data) {
                        // The content string from the model is passed straight to initWebView as
                        // the HTML body.
                        NewsDetailModel model = data.getData();
                        initWebView(model.getContent());
                    }

                    @Override
                    public void onFail(Exception e){
                        super.onFail(e);
                    }
                });
    }

    /**
     * Builds the page from a fixed style header plus the server HTML: 16px body text, images
     * stretched to full width, and small list indents. JavaScript is enabled. Plain file access is
     * on, while universal access and file-URL access from file pages are off.
     */
    public void initWebView(String content) {

        WebSettings settings = binding.webView.getSettings();
        //  自适应屏幕
        settings.setLoadWithOverviewMode(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        //取消滚动条
        binding.webView.setVerticalScrollBarEnabled(false);
        binding.webView.setHorizontalScrollBarEnabled(false);
        //设置字体
        settings.setTextSize(android.webkit.WebSettings.TextSize.NORMAL);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        binding.webView.setWebViewClient(webViewClient);
        binding.webView.setWebChromeClient(new WebChromeClient());
        //  加载Html
        String html = "</Div><head><style>body{font-size:16px}</style><style>img{ width:100% !important;margin-top:0.4em;margin-bottom:0.4em}</style><style>ul{ padding-left: 1em;margin-top:0em}</style><style>ol{ padding-left: 1.2em;margin-top:0em}</style></head>";
        html = html + content;
        ArrayList<String> list = RichUtils.returnImageUrlsFromHtml(html);
        if (list.size() > 0) {
            for (int idex = 0; idex < list.size(); idex++) {
                String src = list.get(idex);
                if (!src.contains("http")) {
                    html = RichUtils.withFileScheme(html, src);
                }
            }
        }
        // Renders the HTML string directly as UTF-8 text/html, with no base URL and no history
        // URL.
        binding.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // The action bar home item closes the screen without the slide animation used by the title
        // bar's back button.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
