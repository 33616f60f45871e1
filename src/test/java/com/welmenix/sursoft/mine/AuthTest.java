package com.welmenix.sursoft.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.module.mine.authentication.AuthHomeActivity;
import com.welmenix.sursoft.module.mine.authentication.AuthOtherActivity;
import com.welmenix.sursoft.module.mine.authentication.AuthSchoolActivity;
import com.welmenix.sursoft.module.mine.authentication.AuthSchoolUniteActivity;
import com.welmenix.sursoft.module.mine.authentication.AuthSecondActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * J23 verification with name and employee number, J24 the verification route, J25 real-name
 * verification.
 */
public class AuthTest extends MineTest {

    @Test
    public void staffVerificationIsSubmittedAfterItsChecks() throws Exception {
        signIn(LI_TOKEN);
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
        String state = post(LI_TOKEN, "api/verify/personVerify", "x=");
        assertTrue(state, state.contains("\"realname\":\"李四\"") && state.contains("\"typeId\":3") && state.contains("\"state\":0"));
    }

    @Test
    public void routeLeadsToTheChosenTypeOrTheOtherForm() {
        signIn(LI_TOKEN);
        AuthSchoolActivity route = Robolectric.buildActivity(AuthSchoolActivity.class).setup().get();
        click(route.findViewById(R.id.clFriendLine));
        Intent second = shadowOf(route).getNextStartedActivity();
        assertEquals(AuthSecondActivity.class.getName(), second.getComponent().getClassName());
        assertEquals(1, second.getIntExtra("type", -1));
        click(route.findViewById(R.id.clOtherLine));
        assertEquals(AuthOtherActivity.class.getName(), shadowOf(route).getNextStartedActivity().getComponent().getClassName());

        AuthSecondActivity a = Robolectric.buildActivity(AuthSecondActivity.class, second).setup().get();
        waitUntil(() -> "在职教职工".equals(((TextView) a.findViewById(R.id.content)).getText().toString()));
        assertEquals("离退休教职工", ((TextView) a.findViewById(R.id.content2)).getText().toString());
        click(a.findViewById(R.id.clFriendLine));
        Intent unite = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(AuthSchoolUniteActivity.class.getName(), unite.getComponent().getClassName());
        assertEquals(4, unite.getIntExtra("typeId", 0));
    }

    @Test
    public void otherFormNeedsAUserType() {
        signIn(LI_TOKEN);
        AuthOtherActivity a = Robolectric.buildActivity(AuthOtherActivity.class).setup().get();
        type(a, R.id.nameEdit, "李四");
        type(a, R.id.numEdit, "110101199001011234");
        click(a.findViewById(R.id.uploadButton));
        assertEquals("请选择用户类型", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void realNameVerificationIsSubmittedAfterItsChecks() throws Exception {
        signIn(LI_TOKEN);
        AuthHomeActivity a = Robolectric.buildActivity(AuthHomeActivity.class).setup().get();
        type(a, R.id.nameEdit, "李四");
        click(a.findViewById(R.id.uploadButton));
        assertEquals("请填写身份证号码", ShadowToast.getTextOfLatestToast());

        type(a, R.id.numEdit, "110101199001011234");
        click(a.findViewById(R.id.uploadButton));
        waitUntil(a::isFinishing);
        String state = post(LI_TOKEN, "api/verify/personVerify", "x=");
        assertTrue(state, state.contains("\"cardNo\":\"110101199001011234\"") && state.contains("\"state\":0"));
    }
}
