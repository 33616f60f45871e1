/*
 * Runs a sign-up screen where the user accepts the privacy and service terms, requests a
 * verification code for a phone number, then submits phone, code and password to the server. One
 * click handler dispatches on the clicked view's id, and every click first calls changeUserServer
 * on the application. The code countdown starts only after the server reports success. A
 * successful registration returns the trimmed phone and password to the calling activity as its
 * result, then closes the screen.
 */
package com.welmenix.sursoft.module.login;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.custom.CountdownView;
import com.welmenix.sursoft.custom.PasswordEditText;
import com.welmenix.sursoft.custom.RegexEditText;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.request.GetCodeApi;
import com.welmenix.sursoft.http.request.RegisterApi;
import com.welmenix.sursoft.http.response.RegisterBean;
import com.welmenix.sursoft.module.browser.SBTitleActivity;
import com.welmenix.sursoft.utils.DataCenter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

public class RegisterActivity extends MyActivity {

    @BindView(R.id.cv_phone_reset_countdown)
    CountdownView mCountdownView;
    @BindView(R.id.verifyPhoneInput)
    RegexEditText phoneEditText;
    @BindView(R.id.et_phone_reset_code)
    AppCompatEditText codeEditText;
    @BindView(R.id.passwordCodeInput)
    PasswordEditText passwordEditText;
    @BindView(R.id.registerButton)
    Button registerButton;
    @BindView(R.id.agreeLabel)
    TextView agreeLabel;
    @BindView(R.id.forget2)
    TextView forget2;
    @BindView(R.id.forget3)
    TextView forget3;
    @BindView(R.id.checkImage)
    ImageView checkImage;

    @BindView(R.id.bg)
    ImageView bg;

    /**
     * Starts false, is flipped by taps on the check image or its label, and must be true before a
     * register request is sent.
     */
    private Boolean agree = false;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        bg.setImageResource(R.mipmap.mengban);
        registerButton.setBackgroundResource(R.color.colorAccent);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return false;
    }

    @OnClick({R.id.cv_phone_reset_countdown,R.id.agreeLabel,R.id.checkImage ,R.id.registerButton, R.id.et_phone_reset_code,R.id.forget2,R.id.forget3})
    public void onViewClicked(View view) {
        // Runs before the switch, so even taps on the agreement toggle or the code field reach
        // changeUserServer.
        MyApplication myApplication = ActivityStackManager.getInstance().getApplication();
        myApplication.changeUserServer(myApplication);

        switch (view.getId()) {
            // Checks run in a fixed order and stop at the first failure with one toast: terms
            // accepted, phone non-empty, phone exactly 11 characters after trimming, code
            // non-empty, password non-empty, password at least 6 characters. For example, a
            // trimmed 10-character phone shows the phone-error toast and nothing is sent.
            case R.id.registerButton:
                //同意
                if (!agree){
                    toast("请同意隐私协议和服务协议");
                    return;
                }
                // 手机号码
                if (phoneEditText.getText().toString().trim().length() == 0) {
                    toast(R.string.common_phone_input_hint);
                    return;
                }
                if (phoneEditText.getText().toString().trim().length() != 11) {
                    toast(R.string.common_phone_input_error);
                    return;
                }
                // 验证码
                if (codeEditText.getText().toString().trim().length() == 0) {
                    toast(R.string.common_code_input_hint);
                    return;
                }

                // 密码
                if (passwordEditText.getText().toString().trim().length() == 0) {
                    toast(R.string.common_password_input_error);
                    return;
                }

                // The test is strictly less than 6, so a 5-character password stops here and a
                // 6-character one passes.
                if (passwordEditText.getText().toString().trim().length()<6){
                    toast("密码长度6位以上");
                    return;
                }

                showDialog();
                // The school id comes from DataCenter rather than the form, and each field is
                // trimmed again here, so the request carries the same strings that were validated.
                EasyHttp.post(RegisterActivity.this)
                        .api(new RegisterApi()
                                .setDeptId(DataCenter.getSchoolId())
                                .setPhone(phoneEditText.getText().toString().trim())
                                .setCaptcha(codeEditText.getText().toString().trim())
                                .setPassword(passwordEditText.getText().toString().trim()))
                        .request(new HttpCallback<HttpData<RegisterBean>>(RegisterActivity.this) {

                            @Override
                            public void onSucceed(HttpData<RegisterBean> data) {
                                toast(R.string.register_succeed);
                                // The trimmed phone and password go under the keys "phone" and
                                // "password", so a caller that started this screen for a result
                                // can read them from the returned intent.
                                setResult(RESULT_OK, new Intent()
                                        .putExtra("phone", phoneEditText.getText().toString().trim())
                                        .putExtra("password", passwordEditText.getText().toString().trim()));
                                finish();
                            }


                        });
                break;
            // Each agreement link opens in a titled browser activity, with the title taken from
            // string resources.
            case R.id.forget2:
                SBTitleActivity.start(this, "https://portal.example/8082/h5/#/pages/legal/private", getString(R.string.privacy_agreement));
                break;
            case R.id.forget3:
                SBTitleActivity.start(this, "https://portal.example/8082/h5/#/pages/legal/agreement", getString(R.string.service_agreement));
                break;
            // Taps on the code field reach this handler but take no action.
            case R.id.et_phone_reset_code:
                break;
                //同意用户协议
            case R.id.checkImage:
            // The image and its label toggle the same flag, and the image is swapped to the check
            // or uncheck drawable to match the new value.
            case R.id.agreeLabel:
                agree = !agree;
                if (agree){
                    checkImage.setImageResource(R.mipmap.check);
                }else {
                    checkImage.setImageResource(R.mipmap.uncheck);
                }
                break;
            // Requesting a code needs only a non-empty phone, so the 11-character length rule is
            // applied only when registering.
            case R.id.cv_phone_reset_countdown:
                if (phoneEditText.getText().toString().trim().length() == 0) {
                    toast(R.string.common_phone_input_hint);
                    return;
                }

                showDialog();
                EasyHttp.post(this)
                        .api(new GetCodeApi().setPhone(phoneEditText.getText().toString().trim()))
                        .request(new HttpCallback<HttpData<Void>>(this) {

                            @Override
                            public void onSucceed(HttpData<Void> data) {
                                toast(R.string.common_code_send_hint);
                                // Because the countdown starts only here, a failed request leaves
                                // it unstarted.
                                mCountdownView.start();
                            }

                            @Override
                            public void onFail(Exception e) {
                                super.onFail(e);

                            }
                        });

                break;
        }
    }
}
