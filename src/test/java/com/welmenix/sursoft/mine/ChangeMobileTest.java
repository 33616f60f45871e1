/*
 * Changes the signed-in user's bound phone through the change-mobile form. The current number is
 * shown, a code is sent to the new number, a wrong code is refused, and the code the test server
 * recorded completes the change, after which DataCenter holds the new number. A second test covers
 * the local checks on the phone and the code.
 */
package com.welmenix.sursoft.mine;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.module.mine.changemobile.ChangeMobileActivity;
import com.welmenix.sursoft.utils.DataCenter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Change the bound mobile number.
 */
public class ChangeMobileTest extends MineTest {

    @Test
    public void mobileNumberIsChangedWithTheCodeSentToIt() {
        signIn(ZHANG_TOKEN);
        ChangeMobileActivity a = Robolectric.buildActivity(ChangeMobileActivity.class).setup().get();
        assertEquals("当前手机号：13800000002", ((TextView) a.findViewById(R.id.textView14)).getText().toString());
        type(a, R.id.verifyPhoneInput, "13900000009");
        click(a.findViewById(R.id.sendCodeButton));
        waitUntil(() -> server.smsCode("13900000009") != null);
        // The wrong code is built to differ from the real one: 111111 if the server issued 000000,
        // otherwise 000000.
        type(a, R.id.veryfyCodeInput, "000000".equals(server.smsCode("13900000009")) ? "111111" : "000000");
        click(a.findViewById(R.id.okButton));
        // String.valueOf turns a missing toast into the text "null", so the poll can compare
        // before any toast exists.
        waitUntil(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        type(a, R.id.veryfyCodeInput, server.smsCode("13900000009"));
        click(a.findViewById(R.id.okButton));
        waitUntil(a::isFinishing);
        assertEquals("13900000009", DataCenter.getPhone());
    }

    @Test
    public void mobileFormChecksItsInputs() {
        signIn(ZHANG_TOKEN);
        ChangeMobileActivity a = Robolectric.buildActivity(ChangeMobileActivity.class).setup().get();
        // A seven-digit number is refused before any code is sent; with a valid number but no code
        // typed, the OK button is refused next.
        type(a, R.id.verifyPhoneInput, "1390000");
        click(a.findViewById(R.id.sendCodeButton));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.verifyPhoneInput, "13900000009");
        click(a.findViewById(R.id.okButton));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
    }
}
