/*
 * Shows an organization's logo, name and introduction, read from a serialized OrganizationBean in
 * the launching intent, and lets only the organization's creator edit the introduction. When the
 * creator leaves with an altered introduction, a dialog offers to save. Saving switches the app to
 * its root server and posts an OrganizationUpdateApi request, then returns RESULT_OK and closes
 * once the request succeeds.
 */
package com.welmenix.sursoft.module.org.introduce;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.welmenix.base.BaseDialog;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.dialog.MessageDialog;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.request.OrganizationUpdateApi;
import com.welmenix.sursoft.http.response.CommonBean;
import com.welmenix.sursoft.http.response.OrganizationBean;
import com.welmenix.sursoft.utils.DataCenter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

public class OrgIntroduceActivity extends MyActivity {
    @BindView(R.id.ivLogo)
    ImageView ivLogo;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvDetail)
    EditText tvDetail;
    private OrganizationBean bean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_org_introduce;
    }

    @Override
    protected void initView() {
        tvName.setText(bean.getName());
        tvDetail.setText(bean.getIntroduction());

        // The logo is center-cropped first, then given rounded corners with a 10 px radius.
        Glide.with(getContext())
                .load(bean.getBadge())
                .transform(new MultiTransformation<>(new CenterCrop(),new RoundedCorners(10)))
                .into(ivLogo);
    }

    @Override
    protected void initData() {
        bean = (OrganizationBean) getIntent().getSerializableExtra("__OrganizationBean__");

        // Editing is allowed only when the current user's id from DataCenter equals the
        // organization's creator; for anyone else the field is unfocusable, so it cannot take
        // input.
        if (bean.getCrtUser().equals(DataCenter.getUserPid())){
            tvDetail.setFocusable(true);
        }else{
            tvDetail.setFocusable(false);
        }
    }

    private void save(){
        // Selects the root server on the shared application before posting, because the base
        // server is app-wide state that the image uploads in MakeOrgActivity also change.
        MyApplication app = ActivityStackManager.getInstance().getApplication();
        app.changeRootServer(app);

        showDialog();
        EasyHttp.post(this)
                .api(new OrganizationUpdateApi()
                        .setId(bean.getId())
                        .setDeptId(DataCenter.getSchoolId())
                        .setIntroduction(tvDetail.getText().toString().trim())
                )
                .request(new HttpCallback<HttpData<CommonBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<CommonBean> data) {
                        super.onSucceed(data);
                        // RESULT_OK tells the caller the introduction changed; the empty intent
                        // carries no data.
                        setResult(RESULT_OK,new Intent());
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    @Override
    public void onLeftClick(View view) {
        // Non-creators could not edit, so they get the default back handling with no comparison.
        if (bean.getCrtUser().equals(DataCenter.getUserPid())) {
            // Only an unchanged text, after trimming the field, closes at once; any difference
            // opens the save prompt.
            if (bean.getIntroduction().equals(tvDetail.getText().toString().trim())) {
                finish();
            } else {
                new MessageDialog.Builder(this)
                        .setMessage("组织介绍内容已被修改，是否保存？")
                        .setConfirm(getString(R.string.common_confirm))
                        .setCancel(getString(R.string.common_cancel))
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                // Confirm saves, and the screen then closes only when the update
                                // succeeds, so a failed request leaves the user on the page.
                                save();
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                                // Cancel discards the edit and closes without sending a request.
                                finish();
                            }
                        }).show();
            }
        }else{
            super.onLeftClick(view);
        }
    }
}
