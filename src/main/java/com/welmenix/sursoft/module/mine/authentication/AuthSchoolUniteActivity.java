/*
 * Final step of the two school routes. It submits a name and an employee number under a type id
 * that it receives as an intent extra. initData reads "typeId", which AuthSecondActivity puts from
 * the row the user tapped. The upload button checks both fields, posts them with that id, and on
 * success sets the read-verify status to false and finishes.
 */
package com.welmenix.sursoft.module.mine.authentication;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.request.UploadVerifyApi;
import com.welmenix.sursoft.http.response.CommonBean;
import com.welmenix.sursoft.utils.DataCenter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

public class AuthSchoolUniteActivity extends MyActivity {


    @BindView(R.id.nameEdit)
    EditText nameEdit;
    @BindView(R.id.numEdit)
    EditText numEdit;

    /**
     * Set once from the intent in initData and sent unchanged with the submission.
     */
    private int typeId;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_school_unite;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Falls back to 0 when the starting intent carries no "typeId".
        typeId = getIntent().getIntExtra("typeId", 0);
    }

    @OnClick(R.id.uploadButton)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.uploadButton:
                hideSoftKeyboard();
                mainFunc();
                break;
        }
    }

    /**
     * 校验输入并提交认证信息
     */
    public void mainFunc() {
        // Name first, then number; text made only of spaces counts as empty and stops with a
        // toast.
        if (nameEdit.getText().toString().trim().length() == 0) {
            toast("请填写真实姓名");
            return;
        }

        if (numEdit.getText().toString().trim().length() == 0) {
            toast("请填写员工号码");
            return;
        }

        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeRootServer(application);
        showDialog();
        // The employee number travels in the same card-number field of UploadVerifyApi that
        // AuthOtherActivity uses for the ID number.
        EasyHttp.post(this)
                .api(new UploadVerifyApi()
                        .setRealname(nameEdit.getText().toString().trim())
                        .setCardNo(numEdit.getText().toString().trim())
                        .setTypeId(typeId)
                )
                .request(new HttpCallback<HttpData<CommonBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<CommonBean> result) {
                        super.onSucceed(result);

                        // Same completion as the other submit screen: the status is set to false,
                        // then the screen closes.
                        DataCenter.setReadVerifyStatus(false);
                        finish();
                    }
                });
    }
}
