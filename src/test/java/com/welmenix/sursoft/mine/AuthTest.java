/*
 * Fills the staff and real-name verification forms as the user of LI_TOKEN and checks each local
 * refusal in order. It then submits and reads the stored verification back from the server through
 * personVerify, matching on the answer's JSON text.
 */
package com.welmenix.sursoft.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.module.mine.authentication.AuthHomeActivity;
import com.welmenix.sursoft.module.mine.authentication.AuthSchoolUniteActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Verification with name and employee number, real-name verification.
 */
public class AuthTest extends MineTest {

    @Test
    public void staffVerificationIsSubmittedAfterItsChecks() throws Exception {
        signIn(LI_TOKEN);
        // typeId 3 goes in as an extra and must come back as typeId 3 in the stored record, with
        // state 0.
        AuthSchoolUniteActivity a = Robolectric.buildActivity(AuthSchoolUniteActivity.class,
                new Intent().putExtra("typeId", 3)).setup().get();
        click(a.findViewById(R.id.uploadButton));
        assertEquals("请填写真实姓名", ShadowToast.getTextOfLatestToast());
        type(a, R.id.nameEdit, "李四");
        click(a.findViewById(R.id.uploadButton));
        assertEquals("请填写员工号码", ShadowToast.getTextOfLatestToast());

        type(a, R.id.numEdit, "T2020001");
        click(a.findViewById(R.id.uploadButton));
        waitUntil(a::isFinishing);
        // The answer is matched as raw text, and the whole answer becomes the assertion message
        // when a field is missing.
        String state = post(LI_TOKEN, "api/verify/personVerify", "x=");
        assertTrue(state, state.contains("\"realname\":\"李四\"") && state.contains("\"typeId\":3") && state.contains("\"state\":0"));
    }

    @Test
    public void realNameVerificationIsSubmittedAfterItsChecks() throws Exception {
        signIn(LI_TOKEN);
        AuthHomeActivity a = Robolectric.buildActivity(AuthHomeActivity.class).setup().get();
        type(a, R.id.nameEdit, "李四");
        click(a.findViewById(R.id.uploadButton));
        assertEquals("请填写身份证号码", ShadowToast.getTextOfLatestToast());

        type(a, R.id.numEdit, "110101199001011234");
        // agreeView toggles, and agreement starts out accepted: the first click turns it off and
        // gives the refusal, and the second turns it back on so the submit goes through.
        click(a.findViewById(R.id.agreeView));
        click(a.findViewById(R.id.uploadButton));
        assertEquals("请同意认证协议", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.agreeView));
        click(a.findViewById(R.id.uploadButton));
        waitUntil(a::isFinishing);
        String state = post(LI_TOKEN, "api/verify/personVerify", "x=");
        assertTrue(state, state.contains("\"cardNo\":\"110101199001011234\"") && state.contains("\"state\":0"));
    }
}
