/*
 * Both buttons go through onViewClicked. It trims the new number from the input and requires
 * exactly 11 characters before sending any request. The send-code branch posts the number and, on
 * success, starts the countdown. The confirm branch also needs a non-empty code and posts the
 * number and code together. Only after that succeeds does it post GetUserInfo, pass the reply to
 * DataCenter.initData and finish, so the screen closes only when both requests succeed.
 */
package com.welmenix.sursoft.module.mine.changemobile;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.custom.CountdownView;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.request.GetCodeApi;
import com.welmenix.sursoft.http.request.GetUserInfo;
import com.welmenix.sursoft.http.request.UpdatePhoneApi;
import com.welmenix.sursoft.http.response.CommonBean;
import com.welmenix.sursoft.http.response.LoginBean;
import com.welmenix.sursoft.utils.DataCenter;

/**
 * Changes the bound mobile number: a code is sent to the new number, and the number and code are
 * sent together. On success the user info is read again, so the new number is what the app then
 * holds, and the screen closes.
 */
public class ChangeMobileActivity extends MyActivity {

    TitleBar mTitleBar;
    TextView oldPhone;
    AppCompatEditText verifyPhoneInput;
    AppCompatEditText veryfyCodeInput;
    CountdownView mCountdownView;
    Button okButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_mobile;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Shows the number DataCenter held when the screen opened; this label is not refreshed
        // while the screen stays open.
        oldPhone.setText("当前手机号：" + DataCenter.getPhone());
    }

    public void onViewClicked(View view) {
        MyApplication myApplication = ActivityStackManager.getInstance().getApplication();
        // Runs for every click, before the switch, including ids that fall through to default.
        myApplication.changeUserServer(myApplication);
        // Trimmed before the length checks, so a number typed with a trailing space still counts
        // as 11 characters. Only the length is checked, not whether each character is a digit.
        String phone = verifyPhoneInput.getText().toString().trim();
        switch (view.getId()) {
            case R.id.sendCodeButton:
                if (phone.length() != 11) {
                    toast(R.string.common_phone_input_error);
                    return;
                }
                showDialog();
                EasyHttp.post(this)
                        .api(new GetCodeApi().setPhone(phone))
                        .request(new HttpCallback<HttpData<Void>>(this) {
                            @Override
                            public void onSucceed(HttpData<Void> data) {
                                toast(R.string.common_code_send_hint);
                                // The countdown starts only after the server accepts the send, so
                                // a failed send does not start it.
                                mCountdownView.start();
                            }
                        });
                break;
            case R.id.okButton:
                if (phone.length() != 11) {
                    toast(R.string.common_phone_input_error);
                    return;
                }
                // Only that the code is non-empty is checked here; whether it is correct is
                // decided by the server.
                if (veryfyCodeInput.getText().toString().trim().length() == 0) {
                    toast(R.string.common_code_input_hint);
                    return;
                }
                showDialog();
                EasyHttp.post(this)
                        .api(new UpdatePhoneApi()
                                .setPhone(phone)
                                .setCaptcha(veryfyCodeInput.getText().toString().trim()))
                        .request(new HttpCallback<HttpData<CommonBean>>(this) {
                            @Override
                            public void onSucceed(HttpData<CommonBean> data) {
                                toast(data.getMessage());
                                // A nested request: the user info is fetched only after the phone
                                // update succeeds, so DataCenter is refreshed from the server
                                // rather than edited locally.
                                EasyHttp.post(ChangeMobileActivity.this)
                                        .api(new GetUserInfo())
                                        .request(new HttpCallback<HttpData<LoginBean>>(ChangeMobileActivity.this) {
                                            @Override
                                            public void onSucceed(HttpData<LoginBean> info) {
                                                // initData replaces the stored user data with the
                                                // server's reply before the screen closes.
                                                DataCenter.initData(info.getData());
                                                finish();
                                            }
                                        });
                            }
                        });
                break;
            default:
                break;
        }
    }
}
