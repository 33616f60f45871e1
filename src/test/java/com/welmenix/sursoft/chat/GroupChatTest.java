/*
 * Covers making a group from picked friends and joining one by its QR code. Both are checked on
 * the IM side: li's incoming message for the new group, and the app's groups provider for the
 * joined one. Each test signs in and logs into chat, then reaches its screen through the main
 * tab's "+" popup or the scanner's callback.
 */
package com.welmenix.sursoft.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.hjq.bar.TitleBar;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.module.bugu.selectFriend.SelectFriendActivity;
import com.welmenix.sursoft.module.root.MainActivity;
import com.welmenix.sursoft.module.zxing.ZXingActivity;

import net.x52im.mobileimsdk.android.ClientCoreSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * Group chats: started from picked friends, and joined by scanning a group's code.
 */
public class GroupChatTest extends ConversationBase {

    /**
     * The RecyclerView is measured and laid out at 1080×1920 before each search so that rows bound
     * since the last pass are present as children. Only children laid out within that height are
     * searched, and null means no row has that name yet.
     */
    private static View rowNamed(RecyclerView rv, String name) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView tv = rv.getChildAt(i).findViewById(R.id.tv_name);
            if (tv != null && name.equals(tv.getText().toString())) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    /** "+" → 发起群聊, pick li, confirm: the group is made and li is told he is in it. */
    @Test
    public void startGroupChatFromPickedFriends() throws Exception {
        server.im().addFriends("10002", "10003");
        Peer li = peer(LI, LI_TOKEN);
        signIn(ZHANG_TOKEN);
        MainActivity main = openMessagesTab();
        waitUntil(() -> ClientCoreSDK.getInstance().isConnectedToServer());
        click(main.findViewById(R.id.addItem));
        // The "+" menu is the app's latest popup window, and its second child starts the friend
        // picker.
        ViewGroup items = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
        items.getChildAt(1).performClick();
        Intent pick = started(main, SelectFriendActivity.class);

        SelectFriendActivity select = Robolectric.buildActivity(SelectFriendActivity.class, pick).setup().get();
        TitleBar bar = select.findViewById(R.id.commonTitleBar);
        // Confirming with nobody picked only shows a toast and leaves the picker open.
        bar.getRightView().performClick();
        assertEquals("请选择要加入群聊的好友", ShadowToast.getTextOfLatestToast());

        // The list is the first child of the indexable layout; its rows appear only once friends
        // have loaded, hence the wait.
        RecyclerView rv = (RecyclerView) ((ViewGroup) select.findViewById(R.id.indexableLayout)).getChildAt(0);
        waitUntil(() -> rowNamed(rv, "李四") != null);
        rowNamed(rv, "李四").performClick();
        bar.getRightView().performClick();
        waitUntil(() -> "建群成功了！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(select.isFinishing());
        // Li gets a type 46 message in which the group's member count is "2", zhang plus li; the
        // payload is used as the failure message if the check fails.
        String joined = li.await(2, 46).get("dataContent").getAsString();
        assertTrue(joined, joined.contains("\"g_member_count\":\"2\""));
    }

    /** Scanning an organisation's group code puts zhang into that group chat. */
    @Test
    public void joinGroupByItsCode() throws Exception {
        signIn(ZHANG_TOKEN);
        ZXingActivity scan = Robolectric.buildActivity(ZXingActivity.class).setup().get();
        chatLogin(scan);
        Field f = ZXingActivity.class.getDeclaredField("barcodeCallback");
        f.setAccessible(true);
        // A group code has codeType "2" and names the group, its id and the user who shared it.
        String code = "{\"codeType\":\"2\",\"groupInfo\":{\"groupName\":\"北京校友会\",\"groupId\":\"g1002\","
                + "\"shareUserId\":\"10001\",\"shareNickName\":\"管理员\"}}";
        ((BarcodeCallback) f.get(scan)).barcodeResult(new BarcodeResult(new Result(code, null, null, BarcodeFormat.QR_CODE), null));
        waitUntil(() -> ShadowToast.showedToast("邀请成功！"));
        // The invite toast comes first and the group entry appears in the provider later, so the
        // entry is polled before it is asserted.
        waitUntil(() -> app.getIMClientManager().getGroupsProvider().getGroupInfoByGid("g1002") != null);
        assertNotNull(app.getIMClientManager().getGroupsProvider().getGroupInfoByGid("g1002"));
    }
}
