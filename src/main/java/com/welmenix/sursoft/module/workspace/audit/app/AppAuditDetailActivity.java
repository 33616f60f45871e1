/*
 * Shows one submitted function entry for review and lets the reviewer approve or reject it. The
 * entry arrives as a serialized AuditFuncBean in the launching intent. initView reads it, parses
 * its JSON content into a ModelBan and fills the views, then keeps it so orgAudit can later send
 * its pid with the chosen state. A successful review returns RESULT_OK to the caller and closes
 * the screen.
 */
package com.welmenix.sursoft.module.workspace.audit.app;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.request.EditServiceHallFunctionApi;
import com.welmenix.sursoft.http.response.AuditFuncBean;
import com.welmenix.sursoft.http.response.CommonBean;
import com.welmenix.sursoft.http.response.ModelBan;
import com.welmenix.sursoft.utils.DataCenter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

public class AppAuditDetailActivity extends MyActivity {


    @BindView(R.id.ivIcon)
    ImageView ivIcon;
    @BindView(R.id.tvAppName)
    TextView tvAppName;

    @BindView(R.id.tvModelName)
    TextView tvModelName;

    @BindView(R.id.tvAppTitle)
    TextView tvAppTitle;

    @BindView(R.id.tvCC)
    TextView tvCC;
    @BindView(R.id.tvPhone)
    TextView tvPhone;

    @BindView(R.id.tvAddress)
    TextView tvAddress;

    @BindView(R.id.bottomView)
    LinearLayout bottomView;
    /**
     * Set once in initView and read by orgAudit, which takes the pid sent with each review from
     * it.
     */
    private AuditFuncBean bean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_audit_detail;
    }

    @Override
    protected void initView() {

        bean = (AuditFuncBean) getIntent().getSerializableExtra("__AuditFuncBean__");
        Gson gson = new Gson();
        // The content string holds JSON, and the title, content, address and phone shown below
        // come from it; icon, function name and model title come from the bean itself.
        ModelBan modelBan = gson.fromJson(bean.getContent(), ModelBan.class);

        // State 1 is the same value the approve button sends, so an entry already in that state
        // has its bottom bar hidden, while any other state keeps it shown.
        if (bean.getState() == 1) {

            bottomView.setVisibility(View.GONE);
        } else {

            bottomView.setVisibility(View.VISIBLE);
        }


        // The icon is center-cropped first and then given 20-pixel rounded corners, in that order.
        Glide.with(getContext()).load(bean.getFunctionIcon()).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(20))).into(ivIcon);
        tvCC.setText(modelBan.getContent());
        tvAppTitle.setText(modelBan.getTitle());
        tvAddress.setText(modelBan.getAddress());
        tvPhone.setText(modelBan.getPhone());
        tvAppName.setText(bean.getFunctionName());
        tvModelName.setText(bean.getModelTitle());

    }

    @Override
    protected void initData() {
    }

    /**
     * Sends the review decision for the current bean, where finishState is 1 or 3 as chosen in
     * onViewClicked, and the school id doubles as the department id.
     */
    public void orgAudit(int finishState) {


        MyApplication application = ActivityStackManager.getInstance().getApplication();
        // The application-wide server choice is set on every call, since other screens such as the
        // donation list switch it to a different server before their own requests.
        application.changeRootServer(application);

        showDialog();
        EditServiceHallFunctionApi api = new EditServiceHallFunctionApi()
                .setDeptId(DataCenter.getSchoolId())
                .setPid(bean.getPid())
                .setState(finishState);

        EasyHttp.post(this)
                .api(api)
                .request(new HttpCallback<HttpData<CommonBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<CommonBean> data) {
                        toast(data.getMessage());
                        // Only the success path sets a result, so on failure the screen stays open
                        // and the caller receives no RESULT_OK.
                        setResult(RESULT_OK, new Intent());
                        finish();
                    }


                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });

    }


    @OnClick({R.id.passButton, R.id.cancelButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            /**
             * 3驳回
             */
            case R.id.cancelButton:
                orgAudit(3);
                break;

            /**
             * 1通过
             */
            case R.id.passButton:
                orgAudit(1);

                break;
        }
    }
}
