/*
 * Shows one notice for review, read from the launching Intent: its title goes in a label and its
 * HTML content into a WebView, and pass and reject buttons are shown unless the notice's status is
 * 1. Either button posts the notice id and a status (1 or 2) to the examine API. On success it
 * toasts the server message, returns RESULT_OK to the caller and closes with a slide animation.
 * Before loading, the content is prefixed with inline styles and image paths without "http" are
 * rewritten. The activity itself is handed to each HttpCallback as its OnHttpListener.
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
import com.welmenix.sursoft.databinding.ActivityNoticeAuditDetailBinding;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.request.NoticeExamineApi;
import com.welmenix.sursoft.http.response.CommonBean;
import com.welmenix.sursoft.http.response.OrgNewsBean;
import com.welmenix.sursoft.utils.RichUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;

public class NoticeAuditDetailActivity extends AppCompatActivity implements OnHttpListener {
    private TitleBar mTitleBar;
    private TextView titleLabel;
    ActivityNoticeAuditDetailBinding binding;
    private LinearLayout bottomView;
    private Button cancelButton;
    private Button passButton;
    /**
     * Notice under review, set once in onCreate; noticeAudit reads its id, so buttons only work
     * after that read.
     */
    private OrgNewsBean bean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_notice_audit_detail);
        // The caller must put an OrgNewsBean under this key; without it bean is null and the
        // status check below throws.
        bean = (OrgNewsBean) getIntent().getSerializableExtra("__OrgNewsBean__");
        // 顶部标题栏
        titleLabel = findViewById(R.id.titleLabel);
        mTitleBar = findViewById(R.id.commonTitleBar);
        cancelButton = findViewById(R.id.cancelButton);
        passButton = findViewById(R.id.passButton);
        bottomView = findViewById(R.id.bottomView);
        // Status 1 is the value the pass button sends, so a notice already at 1 shows no action
        // buttons; any other value, including 2, shows them.
        if(bean.getStatus() == 1){
            bottomView.setVisibility(View.GONE);
        }else{
            bottomView.setVisibility(View.VISIBLE);
        }
        String title = bean.getTitle();
        bean.getId();
        initWebView(bean.getContent());
        titleLabel.setText(title);
        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
                // The slide animation is applied right after finish so the exit uses the
                // left-in/left-out pair instead of the default transition.
                overridePendingTransition(R.anim.left_in_activity, R.anim.left_out_activity);
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });

        // 通过
        passButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pass sends status 1.
                noticeAudit(1);
            }
        });
        // 取消
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reject sends status 2, which leaves the buttons visible if this notice is opened
                // again.
                noticeAudit(2);
            }
        });
    }

    public void noticeAudit(int status){
        MyApplication app = ActivityStackManager.getInstance().getApplication();
        // changeRootServer runs on the application before every audit post, ahead of building the
        // request.
        app.changeRootServer(app);

        EasyHttp.post(this)
                .api(new NoticeExamineApi().setId(bean.getId()).setStatus(status))
                .request(new HttpCallback<HttpData<CommonBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<CommonBean> result) {
                        ToastUtils.show(result.getMessage());
                        // The Intent carries no extras; only the result code tells the caller the
                        // audit went through.
                        setResult(RESULT_OK,new Intent());
                        NoticeAuditDetailActivity.this.finish();
                        NoticeAuditDetailActivity.this.overridePendingTransition(R.anim.left_in_activity, R.anim.left_out_activity);
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Failure is left to HttpCallback's default handling and the screen stays
                        // open, so the user can press a button again.
                        super.onFail(e);
                    }
                });
    }

    public void initWebView(String content){
        WebSettings settings = binding.webView.getSettings();
        //webview加载图片自适应手机屏幕大小，该方法是关键
        settings.setLoadWithOverviewMode(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // File access is on while file-URL pages get neither universal nor file-to-file access.
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        //webview不显示滚动条
        binding.webView.setVerticalScrollBarEnabled(false);
        binding.webView.setHorizontalScrollBarEnabled(false);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        binding.webView.getSettings().setJavaScriptEnabled(true);//支持js
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        binding.webView.setWebViewClient(webViewClient);
        binding.webView.setWebChromeClient(new WebChromeClient());
        // The prefix sets body text to 16px, stretches every image to full width with small
        // vertical margins, and trims list indents; the content is appended after it.
        String str = "</Div><head><style>body{font-size:16px}</style>"
                + "<style>img{ width:100% !important;margin-top:0.4em;margin-bottom:0.4em}</style>"
                + "<style>ul{ padding-left: 1em;margin-top:0em}</style>"
                + "<style>ol{ padding-left: 1.2em;margin-top:0em}</style></head>"
                + content;
        ArrayList imgArry = RichUtils.returnImageUrlsFromHtml(str);
        if (imgArry.size() > 0) {
            for (int i = 0; i < imgArry.size(); i++) {
                if (!((String) imgArry.get(i)).contains("http"))
                    str = RichUtils.withFileScheme(str, (String) imgArry.get(i));
            }
        }
        // No base URL or history URL is given; the built string is loaded as UTF-8 HTML.
        binding.webView.loadDataWithBaseURL(null, str, "text/html", "utf-8", null);

    }

    /**
     * Leaves link handling to the default WebViewClient and only changes how SSL errors are
     * handled.
     */
    public  WebViewClient webViewClient = new WebViewClient() {


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            request.getUrl().toString();
            return super.shouldOverrideUrlLoading(view, request);
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling the handler stops any load whose certificate check fails instead of
            // proceeding.
            handler.cancel();
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home/up item closes the screen without the slide animation the title bar back button
        // uses.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Audit success is handled in the request's own callback, so nothing happens here.
     */
    @Override
    public void onSucceed(Object result) {

    }

    @Override
    public void onFail(Exception e) {
        // Shows the exception's message as a toast.
        ToastUtils.show(e.getMessage());
    }
}
