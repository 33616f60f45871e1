/*
 * Shows one activity awaiting audit and lets the reviewer approve or reject it. The ExamineActBean
 * arrives as an intent extra read in initData; initView then fills the cover, title, deadline,
 * times, place and details. It also shows either the personal or the organization initiator block.
 * A button press posts the decision, and a successful reply returns RESULT_OK to the caller and
 * closes the screen.
 */
package com.welmenix.sursoft.module.workspace.audit;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.dialog.HeaderImageDialog;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.request.ActExamineApi;
import com.welmenix.sursoft.http.response.CommonBean;
import com.welmenix.sursoft.http.response.ExamineActBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

public class ActAuditDetailActivity extends MyActivity {
    @BindView(R.id.ivAct)
    ImageView ivAct;
    @BindView(R.id.titleLabel)
    TextView titleLabel;
    @BindView(R.id.stopLabel)
    TextView stopLabel;
    @BindView(R.id.timeLabel)
    TextView timeLabel;
    @BindView(R.id.addressLabel)
    TextView addressLabel;
    @BindView(R.id.tvTitle)
    TextView orgNameLabel;
    @BindView(R.id.sendLabel)
    TextView sendLabel;
    @BindView(R.id.sendpersonLabel)
    TextView sendpersonLabel;
    @BindView(R.id.orgLayout)
    ConstraintLayout orgLayout;
    @BindView(R.id.personalLayout)
    ConstraintLayout personalLayout;
    @BindView(R.id.bottomView)
    LinearLayout bottomView;
    @BindView(R.id.detailLabel)
    TextView detailLabel;
    @BindView(R.id.personalLogo)
    ImageView personalLogo;
    @BindView(R.id.orgLogo)
    ImageView orgLogo;

    /**
     * Set in initData and read throughout initView, so it must be assigned before initView runs.
     */
    private ExamineActBean bean;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_act_audit_detail;
    }

    @Override
    protected void initView() {
        // State 1 hides the approve/reject bar; any other state shows it.
        if (bean.getState()==1){
            bottomView.setVisibility(View.GONE);
        }else {
            bottomView.setVisibility(View.VISIBLE);
        }
        Glide.with(this).load(bean.getActivityCoverPicture()).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(20))).into(ivAct);
        titleLabel.setText(bean.getActivityName());
        // Each substring(0,16) needs a string of at least 16 characters, or it throws
        // StringIndexOutOfBoundsException.
        stopLabel.setText("报名截止时间："+bean.getInvolvedEndTime().substring(0,16));
        timeLabel.setText(bean.getBeginTime().substring(0,16)+" 至 "+bean.getEndTime().substring(0,16));
        addressLabel.setText(bean.getPlace());
        detailLabel.setText(bean.getDetails());
        // A null organizing department id selects the personal layout; otherwise the organization
        // layout is shown with the department's name and picture.
        if (bean.getOrganizeDeptPid()==null){
            //人员行政
            personalLayout.setVisibility(View.VISIBLE);
            orgLayout.setVisibility(View.GONE);
            sendpersonLabel.setText("发起人："+bean.getInitiatorUser());
            Glide.with(this).load(bean.getInitiatorUserAvatar()).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(20))).into(personalLogo);
        }else {
            //组织行政
            personalLayout.setVisibility(View.GONE);
            orgLayout.setVisibility(View.VISIBLE);
            orgNameLabel.setText(bean.getOrganizeDept());
            sendLabel.setText("发起人："+bean.getInitiatorUser());
            Glide.with(this).load(bean.getOrganizeDeptAvator()).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(20))).into(orgLogo);
        }
    }

    @Override
    protected void initData() {
        // Expects an ExamineActBean under this exact key; if the extra is missing, bean stays
        // null.
        bean = (ExamineActBean) getIntent().getSerializableExtra("__ExamineActBean__");
    }

    /**
     * Switches to the root server, shows the loading dialog, then posts the decision for the
     * bean's pid. On success it toasts the server message, returns RESULT_OK with an empty Intent
     * and finishes; on failure the screen stays open.
     */
    public void actAudit(int state){
        //state 1 同意 2 拒绝
        MyApplication mApplication = ActivityStackManager.getInstance().getApplication();
        mApplication.changeRootServer(mApplication);
        showDialog();
        EasyHttp.post(this).api(new ActExamineApi().setPid(bean.getPid()).setState(state))
                .request(new HttpCallback<HttpData<CommonBean>>(this){
                    @Override
                    public void onSucceed(HttpData<CommonBean> result) {
                        toast(result.getMessage());
                        setResult(RESULT_OK,new Intent());
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    /**
     * Reject sends state 2 and pass sends state 1; tapping the cover opens that image in
     * HeaderImageDialog.
     */
    @OnClick({R.id.cancelButton, R.id.passButton, R.id.ivAct})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancelButton://拒绝
                actAudit(2);
                break;
            case R.id.passButton://通过
                actAudit(1);
                break;
            case R.id.ivAct:
                new HeaderImageDialog.Builder(this)
                        .setHeaderImage(bean.getActivityCoverPicture())
                        .show();
                break;
        }
    }
}
