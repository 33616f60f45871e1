/*
 * Robolectric tests drive OrgListActivity against the test server. Each test first opens the list
 * and waits for its two organisations. They cover filtering by type and opening an organisation's
 * home page by its id, and name search with its no-result view. They also cover the group QR code,
 * which needs native graphics to decode and is shown only when the group still exists. Creating an
 * organisation checks the form in order: picture, then type, then an intro of more than 25
 * characters. The created row is then checked on the server, and a user without a verified
 * identity is sent to AuthHomeActivity instead.
 */
package com.welmenix.sursoft.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.module.mine.authentication.AuthHomeActivity;
import com.welmenix.sursoft.module.org.detail.OrgDetailActivity;
import com.welmenix.sursoft.module.org.make.MakeOrgActivity;
import com.welmenix.sursoft.module.org.orglist.OrgListActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * Browse and open organisations, search them, the group QR code, create one.
 */
public class OrgListTest extends OrgBase {

    /**
     * Waits for both organisations to load, since the assertions on rows 0 and 1 that follow need
     * them.
     */
    private OrgListActivity openList() {
        OrgListActivity a = Robolectric.buildActivity(OrgListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_status_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        return a;
    }

    @Test
    public void browseByTypeAndOpen() {
        signIn(ZHANG_TOKEN);
        OrgListActivity a = openList();
        RecyclerView list = a.findViewById(R.id.rv_status_list);
        assertEquals("计算机协会", ((TextView) row(list, 0).findViewById(R.id.tvTitle)).getText().toString());

        click(a.findViewById(R.id.optOne));
        RecyclerView types = a.findViewById(R.id.typeView);
        assertEquals(View.VISIBLE, types.getVisibility());
        // Row 2 of the type list is "校友会", which leaves only o1002.
        click(row(types, 2));
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("校友会", ((TextView) a.findViewById(R.id.typeTextView)).getText().toString());
        assertEquals("北京校友会", ((TextView) row(list, 0).findViewById(R.id.tvTitle)).getText().toString());

        // Opening a row passes the organisation's id as the "id" extra that detail() also uses.
        click(row(list, 0));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OrgDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("o1002", next.getStringExtra("id"));
    }

    @Test
    public void searchByName() {
        signIn(ZHANG_TOKEN);
        OrgListActivity a = openList();
        EditText input = a.findViewById(R.id.input);
        input.setText("校友");
        // Idling the main looper runs the work posted by the text change before the results are
        // waited for.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView found = a.findViewById(R.id.recy);
        waitUntil(() -> found.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, found.getVisibility());
        click(row(found, 0));
        assertEquals("o1002", shadowOf(a).getNextStartedActivity().getStringExtra("id"));

        input.setText("没有这个组织");
        waitUntil(() -> a.findViewById(R.id.tv_no_result).getVisibility() == View.VISIBLE);
        assertEquals(0, found.getAdapter().getItemCount());
    }

    /**
     * NATIVE graphics draws real pixels, which qrText needs to read the code back from the image
     * view.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void groupQrCodeOrDissolvedGroup() throws Exception {
        signIn(ZHANG_TOKEN);
        // The nickname set through ADMIN_TOKEN includes '&', so the QR check below shows it
        // survives into the JSON unchanged.
        ask(ADMIN_TOKEN, "api/user/update", "nickname", "老王&小李");
        OrgListActivity a = openList();
        RecyclerView list = a.findViewById(R.id.rv_status_list);
        // Row 0's group is gone, so only a toast shows; row 1 shows the QR dialog instead.
        click(row(list, 0).findViewById(R.id.imageView14));
        assertEquals("群已经被解散了", ShadowToast.getTextOfLatestToast());

        click(row(list, 1).findViewById(R.id.imageView14));
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr.isShowing());
        assertEquals("北京校友会", ((TextView) qr.findViewById(R.id.tv_qrcode_name)).getText().toString());
        String code = qrText(qr.findViewById(R.id.iv_qrcode_image));
        // The decoded text is JSON whose "groupInfo" object holds groupId and shareNickName.
        JsonObject group = JsonParser.parseString(code).getAsJsonObject().getAsJsonObject("groupInfo");
        assertEquals("g1002", group.get("groupId").getAsString());
        assertEquals("老王&小李", group.get("shareNickName").getAsString());
    }

    @Test
    public void createOrganisationAfterVerification() throws Exception {
        signIn(ADMIN_TOKEN);
        OrgListActivity list = openList();
        click(list.getTitleBar().getRightView());
        Intent make = shadowOf(list).getNextStartedActivity();
        assertEquals(MakeOrgActivity.class.getName(), make.getComponent().getClassName());

        // The storage and camera permissions are granted before the form is built.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        MakeOrgActivity a = Robolectric.buildActivity(MakeOrgActivity.class, make).setup().get();
        click(a.findViewById(R.id.uploadButton));
        assertEquals("请上传组织首页图片", ShadowToast.getTextOfLatestToast());

        ArrayList<String> picked = picked();
        // Both the cover and the icon pickers get the same picked file, each through its own
        // started intent and RESULT_OK reply.
        click(a.findViewById(R.id.coverImageView));
        Intent selector = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(selector, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        click(a.findViewById(R.id.imageView13));
        selector = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(selector, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        waitUntil(() -> a.findViewById(R.id.alertLabel).getVisibility() != View.VISIBLE);
        // the icon's upload has no sign on screen: give it time to answer
        long until = System.currentTimeMillis() + 3000;
        waitUntil(() -> System.currentTimeMillis() > until);

        type(a, R.id.orgNameET, "围棋社");
        click(a.findViewById(R.id.uploadButton));
        assertEquals("请选择组织类型", ShadowToast.getTextOfLatestToast());

        // Opening the type chooser and confirming without a change picks "学生社团", which is stored
        // as type 1.
        click(a.findViewById(R.id.maskView));
        click(a.findViewById(R.id.tv_finish));
        assertEquals("学生社团", ((EditText) a.findViewById(R.id.typtET)).getText().toString());
        type(a, R.id.editTextTextMultiLine, "太短的简介");
        click(a.findViewById(R.id.uploadButton));
        // The first intro has 5 characters and is refused; the next one has 30.
        assertEquals("请填写25字以上组织简介", ShadowToast.getTextOfLatestToast());

        type(a, R.id.editTextTextMultiLine, "围棋社欢迎所有喜欢围棋的同学，每周六下午在活动中心对弈交流。");
        click(a.findViewById(R.id.uploadButton));
        waitUntil(a::isFinishing);
        // The new organisation is expected at index 0, with state 0 and a non-empty chat group id.
        JsonObject created = server.backend().rows("orgs").get(0).getAsJsonObject();
        assertEquals("围棋社", created.get("name").getAsString());
        assertEquals(1, created.get("type").getAsInt());
        assertEquals(0, created.get("state").getAsInt());
        assertFalse(created.get("imGroupId").getAsString().isEmpty());
    }

    @Test
    public void creatingNeedsAVerifiedIdentity() {
        signIn(LI_TOKEN);
        OrgListActivity a = openList();
        click(a.getTitleBar().getRightView());
        Dialog noAuth = ShadowDialog.getLatestDialog();
        assertNotNull(noAuth);
        // The dialog's OK button leads to identity verification, AuthHomeActivity, instead of the
        // form.
        click(noAuth.findViewById(R.id.btn_dialog_custom_ok));
        assertEquals(AuthHomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
