/*
 * Shows one organization under review, read from the launching Intent, with its cover picture,
 * badge, name, type and introduction; pass and reject buttons are hidden when its state is 1.
 * initView reads the bean that only initData sets. Tapping the cover opens it in a
 * HeaderImageDialog, and the buttons post the organization id with state 1 or 2. On success the
 * screen toasts the server message, returns RESULT_OK and closes.
 */
package com.welmenix.sursoft.module.workspace.audit;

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
import com.welmenix.sursoft.dialog.HeaderImageDialog;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.request.OrgExamineApi;
import com.welmenix.sursoft.http.response.CommonBean;
import com.welmenix.sursoft.http.response.ExamineOrgBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

public class OrgAuditDetailActivity extends MyActivity {
    /**
     * These fields are filled by OrgAuditDetailActivity_ViewBinding from the layout.
     */
    @BindView(R.id.bg)
    ImageView ivBg;
    @BindView(R.id.imageView16)
    ImageView ivLogo;
    @BindView(R.id.nameLabel)
    TextView nameLabel;
    @BindView(R.id.typeLabel)
    TextView typeLabel;
    @BindView(R.id.detailLabel)
    TextView detailLabel;
    @BindView(R.id.bottomView)
    LinearLayout bottomView;
    private ExamineOrgBean bean;

    @Override
    protected void initView() {

        // State 1 matches the value the pass button sends, so such an organization shows no action
        // buttons.
        if(bean.getState() == 1){
            bottomView.setVisibility(View.GONE);
        }else{
            bottomView.setVisibility(View.VISIBLE);
        }

        Glide.with(getContext())
                .load(bean.getPictureUrl())
                .into(ivBg);

        Glide.with(getContext())
                .load(bean.getBadge())
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(20)))
                .into(ivLogo);

        nameLabel.setText(bean.getName());
        typeLabel.setText(bean.getTypeName());
        detailLabel.setText(bean.getIntroduction());
    }

    @Override
    protected void initData() {
        // The caller must supply an ExamineOrgBean under this key; initView and both buttons
        // dereference it.
        bean = (ExamineOrgBean) getIntent().getSerializableExtra("__ExamineOrgBean__");
    }

    public void orgAudit(int state){
        MyApplication app = ActivityStackManager.getInstance().getApplication();
        // changeRootServer runs on the application before each post, as on the notice screen.
        app.changeRootServer(app);
        showDialog();
        EasyHttp.post(this)
                .api(new OrgExamineApi().setId(bean.getId()).setState(state))
                .request(new HttpCallback<HttpData<CommonBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<CommonBean> result) {
                        toast(result.getMessage());
                        // Only the result code signals success; the Intent carries no data.
                        setResult(RESULT_OK,new Intent());
                        // Closes without an override animation, unlike the notice audit screen.
                        OrgAuditDetailActivity.this.finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Failure falls to HttpCallback's default handling; the screen stays open
                        // for another try.
                        super.onFail(e);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        // Layout the base activity inflates for this screen.
        return R.layout.activity_org_audit_detail;
    }

    /**
     * One handler serves the cover and both buttons; the binding class routes each click here by
     * view id.
     */
    @OnClick({R.id.bg, R.id.cancelButton,R.id.passButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bg:
                // The full cover URL is shown in a dialog for a larger view.
                new HeaderImageDialog.Builder(this)
                        .setHeaderImage(bean.getPictureUrl())
                        .show();
                break;
            case R.id.passButton:
                orgAudit(1);
                break;
            case R.id.cancelButton:
                orgAudit(2);
                break;
        }
    }
}
