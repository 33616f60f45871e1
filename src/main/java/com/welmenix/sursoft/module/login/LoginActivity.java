package com.welmenix.sursoft.module.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.custom.PasswordEditText;
import com.welmenix.sursoft.custom.RegexEditText;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.request.LoginApi;
import com.welmenix.sursoft.http.response.LoginBean;
import com.welmenix.sursoft.module.root.MainActivity;
import com.welmenix.sursoft.utils.DataCenter;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

/**
 * desc   : 登录界面
 *
 * Logs in with phone and password. On success the token is kept under "UserInfo"/"token" (what
 * SplashActivity reads on the next start), sent as the "token" header from now on, the user's
 * data goes into DataCenter, and the app restarts on MainActivity. "注册" opens RegisterActivity
 * and fills in the phone and password it returns.
 */
public class LoginActivity extends MyActivity {

    private RegexEditText mPhoneView;
    private PasswordEditText mPasswordView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        mPhoneView = findViewById(R.id.et_login_phone);
        mPasswordView = findViewById(R.id.et_login_password);
        Button commitView = findViewById(R.id.btn_login_commit);
        TextView registerView = findViewById(R.id.tv_login_register);
        commitView.setOnClickListener(this::onViewClicked);
        registerView.setOnClickListener(this::onViewClicked);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login_commit:
                login();
                break;
            case R.id.tv_login_register:
                startActivityForResult(new Intent(this, RegisterActivity.class), (resultCode, data) -> {
                    if (resultCode == RESULT_OK && data != null) {
                        mPhoneView.setText(data.getStringExtra("phone"));
                        mPasswordView.setText(data.getStringExtra("password"));
                    }
                });
                break;
            default:
                break;
        }
    }

    private void login() {
        String phone = mPhoneView.getText().toString().trim();
        String password = mPasswordView.getText().toString().trim();
        // Same checks and messages as the register screen, stopping at the first failure.
        if (phone.length() == 0) {
            toast(R.string.common_phone_input_hint);
            return;
        }
        if (phone.length() != 11) {
            toast(R.string.common_phone_input_error);
            return;
        }
        if (password.length() == 0) {
            toast(R.string.common_password_input_error);
            return;
        }

        MyApplication myApplication = ActivityStackManager.getInstance().getApplication();
        myApplication.changeUserServer(myApplication);
        showDialog();
        EasyHttp.post(this)
                .api(new LoginApi().setPhone(phone).setPassword(password))
                .request(new HttpCallback<HttpData<LoginBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<LoginBean> data) {
                        String token = data.getData().getToken();
                        getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit().putString("token", token).apply();
                        // 添加请求头
                        EasyConfig.getInstance().addHeader("token", token);
                        DataCenter.initData(data.getData());
                        // The screens below were made without a user: they are all closed and
                        // the main screen starts over signed in.
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        ActivityStackManager.getInstance().finishAllActivities();
                    }
                });
    }
}
