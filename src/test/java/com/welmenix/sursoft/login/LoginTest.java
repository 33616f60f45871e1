/*
 * Exercises sign-in and registration against the test server. It covers a successful login with
 * its stored token and user data, each form check in its order, registration with the SMS code the
 * server issued, and the agreement link opening the in-app browser. clickAndToast clears earlier
 * toasts before waiting, so each step in a sequence of checks proves its own message and not a
 * leftover one. Outcomes are read from screens started or finished, from SharedPreferences and
 * from DataCenter.
 */
package com.welmenix.sursoft.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.ServerTest;
import com.welmenix.sursoft.module.browser.SBTitleActivity;
import com.welmenix.sursoft.module.login.LoginActivity;
import com.welmenix.sursoft.module.login.RegisterActivity;
import com.welmenix.sursoft.module.root.MainActivity;
import com.welmenix.sursoft.utils.DataCenter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends ServerTest {

    /** A click on the activity's view with that id. */
    private void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /**
     * reset() first clears earlier toasts, so the same text from the previous step cannot satisfy
     * the wait. On a timeout the error is rethrown with the last toast and the toast count, so a
     * failing step shows what appeared instead.
     */
    private void clickAndToast(Activity activity, int id, String toast) {
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        try {
            waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("expected toast " + toast + ", shown: " + ShadowToast.getTextOfLatestToast()
                    + " / " + ShadowToast.shownToastCount(), e);
        }
    }

    /** Log in with phone and password; the token is kept for the next start and the main screen opens. */
    @Test
    public void logInOpensMainAndKeepsToken() {
        // Starts as a guest, so no token is stored before the login under test.
        signIn("");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_phone, "13800000002");
        type(login, R.id.et_login_password, "123456");
        login.findViewById(R.id.btn_login_commit).performClick();
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The token is kept under the key "token" in the UserInfo preferences. The server maps it
        // to up10002, the same user that ZHANG_TOKEN stands for in the other tests.
        String token = app.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("token", "");
        assertEquals(server.userIdForToken(token), "up10002");
        assertEquals(token, DataCenter.getToken());
        assertEquals("张三", DataCenter.getNickname());
        assertTrue(login.isFinishing());
    }

    /** Checks: empty or short phone, empty password, and the server's refusal of a wrong password. */
    @Test
    public void logInChecksFieldsAndShowsRefusal() {
        signIn("");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Check order: an empty phone, then a seven-digit phone as malformed, then a missing
        // password. Only after these does the request reach the server, which gives the last
        // refusal for the wrong password.
        clickAndToast(login, R.id.btn_login_commit, login.getString(R.string.common_phone_input_hint));
        type(login, R.id.et_login_phone, "1380000");
        clickAndToast(login, R.id.btn_login_commit, login.getString(R.string.common_phone_input_error));
        type(login, R.id.et_login_phone, "13800000002");
        clickAndToast(login, R.id.btn_login_commit, login.getString(R.string.common_password_input_error));
        type(login, R.id.et_login_password, "654321");
        clickAndToast(login, R.id.btn_login_commit, "手机号或密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
        // A refused login stores no token.
        assertEquals("", app.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("token", ""));
    }

    /** Register from the login screen with the SMS code; the new phone and password come back to log in. */
    @Test
    public void registerThenLogIn() {
        signIn("");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_login_register).performClick();
        // Registration is started for a result, so its intent comes from the for-result queue.
        // That same intent is reused below to build the register screen and to deliver the result.
        Intent toRegister = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(RegisterActivity.class.getName(), toRegister.getComponent().getClassName());

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
        type(register, R.id.verifyPhoneInput, "13900000009");
        clickAndToast(register, R.id.cv_phone_reset_countdown, register.getString(R.string.common_code_send_hint));
        // The code typed is the one the test server recorded for that phone.
        type(register, R.id.et_phone_reset_code, server.smsCode("13900000009"));
        type(register, R.id.passwordCodeInput, "abc123");
        click(register, R.id.checkImage);
        register.findViewById(R.id.registerButton).performClick();
        waitUntil(register::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());

        // receiveResult hands the register screen's result to the login screen the way a real
        // return would. The phone must come back filled in, and the password too, since login
        // succeeds without typing it.
        shadowOf(login).receiveResult(toRegister, Activity.RESULT_OK, shadowOf(register).getResultIntent());
        assertEquals("13900000009", ((TextView) login.findViewById(R.id.et_login_phone)).getText().toString());
        login.findViewById(R.id.btn_login_commit).performClick();
        waitUntil(login::isFinishing);
        assertEquals("13900000009", DataCenter.getPhone());
    }

    /** Checks, in their order, then the server's refusal of a wrong SMS code. */
    @Test
    public void registerChecksInOrder() {
        signIn("");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The agreement is checked first; clicking agreeLabel accepts it, which lets the phone
        // checks run.
        clickAndToast(register, R.id.registerButton, "请同意隐私协议和服务协议");
        click(register, R.id.agreeLabel);
        clickAndToast(register, R.id.registerButton, register.getString(R.string.common_phone_input_hint));
        // The send-code button runs the same empty-phone check as the register button.
        clickAndToast(register, R.id.cv_phone_reset_countdown, register.getString(R.string.common_phone_input_hint));
        type(register, R.id.verifyPhoneInput, "1390000");
        clickAndToast(register, R.id.registerButton, register.getString(R.string.common_phone_input_error));
        type(register, R.id.verifyPhoneInput, "13900000009");
        clickAndToast(register, R.id.registerButton, register.getString(R.string.common_code_input_hint));
        type(register, R.id.et_phone_reset_code, "000000");
        clickAndToast(register, R.id.registerButton, register.getString(R.string.common_password_input_error));
        // " abc12 " is refused for length, so spaces do not count toward the minimum. "abc123"
        // then passes every local check, and the server refuses the code that was never sent.
        type(register, R.id.passwordCodeInput, " abc12 ");
        clickAndToast(register, R.id.registerButton, "密码长度6位以上");
        type(register, R.id.passwordCodeInput, "abc123");
        clickAndToast(register, R.id.registerButton, "验证码错误");
        assertTrue(!register.isFinishing());
    }

    /** An agreement opens in the in-app browser, which is titled and given the page's URL. */
    @Test
    public void agreementOpensInBrowser() {
        // No sign-in, because the agreement link works without a user.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(register, R.id.forget2);
        Intent intent = shadowOf(register).getNextStartedActivity();
        assertEquals(SBTitleActivity.class.getName(), intent.getComponent().getClassName());

        SBTitleActivity browser = Robolectric.buildActivity(SBTitleActivity.class, intent).setup().get();
        WebView webView = browser.findViewById(R.id.wv_browser_view);
        // The browser must load the privacy page's address and show the privacy agreement title in
        // its title bar.
        assertEquals("https://portal.example/8082/h5/#/pages/legal/private", shadowOf(webView).getLastLoadedUrl());
        assertNotNull(withText(browser.findViewById(R.id.commonTitleBar), browser.getString(R.string.privacy_agreement)));
    }
}
