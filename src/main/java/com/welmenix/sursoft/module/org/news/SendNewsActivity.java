package com.welmenix.sursoft.module.org.news;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.request.SendOrgNewsApi;
import com.welmenix.sursoft.http.response.CommonBean;
import com.welmenix.sursoft.http.response.OrganizationBean;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

/**
 * 组织界面-发布资讯：标题和内容，提交后等待审核（审核通过才出现在组织资讯里）
 */
public class SendNewsActivity extends MyActivity {

    @BindView(R.id.etTitle)
    EditText etTitle;
    @BindView(R.id.etContent)
    EditText etContent;

    private OrganizationBean bean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_news;
    }

    @Override
    protected void initData() {
        bean = (OrganizationBean) getIntent().getSerializableExtra("__OrganizationBean__");
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onRightClick(View view) {
        String title = etTitle.getText().toString().trim();
        String content = etContent.getText().toString().trim();
        if (title.length() == 0) {
            toast("请填写资讯标题");
            return;
        }
        if (content.length() == 0) {
            toast("请填写资讯内容");
            return;
        }
        sendNews(title, content);
    }

    private void sendNews(String title, String content) {
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeRootServer(application);
        showDialog();
        EasyHttp.post(this)
                .api(new SendOrgNewsApi()
                        .setOrganizeDeptPid(bean.getId())
                        .setTitle(title)
                        .setContent(content)
                        .setType(0)
                )
                .request(new HttpCallback<HttpData<CommonBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<CommonBean> data) {
                        toast(data.getMessage());
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }
}
