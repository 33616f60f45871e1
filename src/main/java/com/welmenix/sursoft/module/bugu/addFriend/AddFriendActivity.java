/*
 * Lets the user send a friend request, with an editable greeting, to the person passed in through
 * the "__friendInfo__" extra. initData reads that person and prefills the greeting from the local
 * nickname. Tapping the right title-bar button reads the local user's friend limit and the trimmed
 * greeting, then hands both to the static sendAddFriendRequest. That method rejects adding
 * yourself or an existing friend with a toast before it sends anything. The send runs on a
 * background task, and its result code decides whether a success toast shows and the calling
 * activity closes, or a failure toast appears.
 */
package com.welmenix.sursoft.module.bugu.addFriend;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.utils.DataCenter;
import com.eva.epc.common.util.CommonUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.logic.chat_friend.utils.MessageHelper;

import java.text.MessageFormat;

public class AddFriendActivity extends MyActivity {
    @BindView(R.id.commonTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.companyNameContent)
    EditText      contentText;
    RosterElementEntity friendInfo;

    @Override
    protected void initData() {
        if (getIntent() != null) {
            // Same key that AddFriendFirstActivity uses when it starts this screen with the
            // selected search result.
            friendInfo = (RosterElementEntity) getIntent().getSerializableExtra("__friendInfo__");
            // For example, a local nickname Ann gives the prefilled text 嗨,我是'Ann', which the user
            // may then edit.
            String text = String.format("嗨,我是'%s'", DataCenter.getNickname());
            contentText.setText(text);
        }
    }

    @Override
    protected void initView() {
        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onRightClick(View v) {
                RosterElementEntity localUserInfo = ActivityStackManager.getInstance().getApplication().getIMClientManager().getLocalUserInfo();
                // When no local user info is available, the limit string falls back to "1" before
                // CommonUtils converts it to an int.
                int maxFriend = CommonUtils.getIntValue(localUserInfo == null ? "1" : localUserInfo.getMaxFriend());
                sendAddFriendRequestWidthDialog(AddFriendActivity.this, friendInfo.getUser_uid(), friendInfo.getNickname(), maxFriend);
            }
        });
    }

    /**
     * Reads the greeting at tap time and trims it, so leading or trailing spaces typed by the user
     * are not sent.
     */
    public void sendAddFriendRequestWidthDialog(Activity context, String friendUserUid, String friendNickName, int maxFriendNumer) {
        String text = contentText.getText().toString().trim();
        sendAddFriendRequest(context, friendUserUid, friendNickName, maxFriendNumer, text);

    }

    /**
     * Checks run in a fixed order, and each returns early: a null uid stops silently, your own uid
     * shows a toast, and a uid already in the roster shows a toast. Only after all three checks
     * does the request go out.
     */
    public static void sendAddFriendRequest(Activity context, String friendUserUid, String friendNickName, int maxFriendNumer, String say) {

        if (friendUserUid == null)
            return;
        // 被加好友是自己时
        RosterElementEntity localUserInfo = ActivityStackManager.getInstance().getApplication().getIMClientManager().getLocalUserInfo();
        if (localUserInfo != null && friendUserUid.equals(localUserInfo.getUser_uid())) {
            ToastUtils.show(R.string.sns_friend_info_form_add_self_tip);
            return;
        }
        // 被加的好友已经是你的好友了
        boolean isAlreadyFriend = ActivityStackManager.getInstance().getApplication().getIMClientManager().getFriendsListProvider().isUserInRoster(friendUserUid);
        if (isAlreadyFriend) {
            // MessageFormat inserts friendNickName into the resource pattern to build the toast
            // text.
            String tmpContent = MessageFormat.format(context.getString(R.string.sns_friend_info_form_has_friend_tip), friendNickName);
            ToastUtils.show(tmpContent);
            return;
        }

        // The server call runs in doInBackground off the UI thread. onPostExecute then receives
        // its result code back on the UI thread, where toasts and finish are allowed.
        new AsyncTask<Object, Integer, Integer>() {
            @Override
            protected Integer doInBackground(Object... params) {
                return MessageHelper.sendAddFriendRequestToServerMessage(context, friendUserUid, say);
            }

            @Override
            protected void onPostExecute(Integer code) {
                // Result code 0 counts as success, and any other value shows the failure toast.
                if (code == 0) {
                    ToastUtils.show(R.string.sns_friend_info_form_request_success);
                    // Finishes the activity that was passed in as context, which need not be this
                    // screen, and plays the left slide animation.
                    context.finish();
                    context.overridePendingTransition(R.anim.left_in_activity,R.anim.left_out_activity);
                } else {
                    ToastUtils.show(R.string.sns_friend_info_form_request_fialure);
                }
            }
        }.execute();
    }

    @Override
    protected int getLayoutId() {
            return R.layout.activity_add_friend;
    }
}
