/*
 * Shows the profile of one user handed over in the launching Intent and lets the viewer chat with
 * them, send a friend request, or delete them as a friend. initView reads the entry into
 * friendInfoForInit, fills the views, and asks the IM client's friends list provider whether that
 * uid is in the roster to choose between chat mode and add-friend mode. In chat mode the title bar
 * shows a more icon, and onRightClick offers a delete menu that runs DeleteFriendAsync. That task
 * sends the deletion to the server off the main thread, then drops the friend's alarm and roster
 * entry and returns to MainActivity. getResources also applies the app's stored font scale to
 * every resource lookup.
 */
package com.welmenix.sursoft.module.bugu.friendInfo;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.welmenix.base.BaseDialog;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.dialog.HeaderImageDialog;
import com.welmenix.sursoft.dialog.MenuDialog;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.module.bugu.addFriend.AddFriendActivity;
import com.welmenix.sursoft.module.root.MainActivity;
import com.welmenix.sursoft.utils.DataCenter;
import com.welmenix.widget.layout.SettingBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.eva.epc.common.util.CommonUtils;
import com.eva.framework.dto.DataFromServer;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.logic.chat_friend.impl.FriendsListProvider;
import com.renvovan.rainbowchat.network.http.HttpRestHelper;
import com.renvovan.rainbowchat.utils.IntentFactory;

public class FriendInfoActivity extends MyActivity {

    @BindView(R.id.commonTitleBar)
    TitleBar mTitleBar;

    @BindView(R.id.imageView2)
    ImageView headerImageView;

    @BindView(R.id.sns_friend_list_form_item_status)
    TextView tvStatus;

    @BindView(R.id.name)
    SettingBar nameBar;

    @BindView(R.id.sex)
    SettingBar sexBar;

    @BindView(R.id.qianmingBar)
    SettingBar qianmingBar;

    @BindView(R.id.anguNum)
    SettingBar anguNum;

    @BindView(R.id.textView)
    TextView anguIdView;

    @BindView(R.id.addButton)
    Button addButton;

    /**
     * Set once in initView. The button, avatar and title-bar handlers and DeleteFriendAsync all
     * read it without a null check, and they are only wired up when initView found an entry.
     */
    private RosterElementEntity friendInfoForInit = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_info;
    }

    @Override
    protected void initView() {
        // Takes element 0 of the list parsed from the intent and casts it. If the intent carried
        // no entry, every view keeps its layout defaults and no click listeners are set.
        friendInfoForInit = (RosterElementEntity) IntentFactory.parseFriendInfoIntent(getIntent()).get(0);
        if(friendInfoForInit != null) {
            // An empty signature shows the saying_nothing string instead of an empty right-hand
            // text.
            if(!CommonUtils.isStringEmpty(friendInfoForInit.getWhatsUp(), true)) {
                qianmingBar.setRightText(friendInfoForInit.getWhatsUp());
            } else {
                qianmingBar.setRightText(getString(R.string.saying_nothing));
            }
            nameBar.setRightText(friendInfoForInit.getNickname());
            String headUrl = friendInfoForInit.getUserAvatarFileName();
            anguIdView.setText("超正ID：" + friendInfoForInit.getUser_uid());
            // The sex field is a string parsed to an int. A value of 1 gives the male label and
            // icon, and any other number gives female.
            int gender = Integer.valueOf(friendInfoForInit.getUser_sex());
            if(gender == 1){
                sexBar.setRightText(getString(R.string.male));
            }else{
                sexBar.setRightText(getString(R.string.female));
            }

            Glide.with(this)
                    .load(headUrl)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(headerImageView);

            int sexResId = gender == 1 ? R.drawable.sns_friend_list_form_item_male_img : R.drawable.sns_friend_list_form_item_female_img;
            Drawable sexImg = getResources().getDrawable(sexResId);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so the icon is
            // sized to its minimum width and height here.
            sexImg.setBounds(0, 0, sexImg.getMinimumWidth(), sexImg.getMinimumHeight());
            tvStatus.setCompoundDrawables(null, null, sexImg, null);

            // Roster membership decides the mode. A null provider counts as not a friend, so the
            // button reads add_friend and the title bar shows no right icon.
            if(friendInfoForInit != null
                    && ActivityStackManager.getInstance().getApplication().getIMClientManager().getFriendsListProvider() != null
                    && ActivityStackManager.getInstance().getApplication().getIMClientManager().getFriendsListProvider().isUserInRoster(friendInfoForInit.getUser_uid())) {
                addButton.setText(getString(R.string.chat_instantly));
                mTitleBar.setRightIcon(R.mipmap.icon_more);
            } else {
                addButton.setText(getString(R.string.add_friend));
                mTitleBar.setRightIcon(null);
            }
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The branch is chosen by the visible label: the add-friend label opens
                    // AddFriendActivity, any other label opens the chat.
                    if (addButton.getText().toString().trim().equals(getString(R.string.add_friend))) {
                        // The full entry travels under the "__friendInfo__" key so
                        // AddFriendActivity can show the same user.
                        startActivity(new Intent(FriendInfoActivity.this, AddFriendActivity.class).putExtra("__friendInfo__", friendInfoForInit));
                        overridePendingTransition(R.anim.right_in_activity, R.anim.right_out_activity);
                    } else {
                        startActivity(IntentFactory.createChatIntent(FriendInfoActivity.this, friendInfoForInit.getUser_uid()));
                        overridePendingTransition(R.anim.right_in_activity, R.anim.right_out_activity);
                    }
                }
             });

            headerImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the avatar file name again instead of the loaded bitmap, so the
                    // dialog loads its own copy.
                    new HeaderImageDialog.Builder(FriendInfoActivity.this).setHeaderImage(friendInfoForInit.getUserAvatarFileName()).show();
                }
            });

        }
    }

    @Override
    protected void initData() {

    }


    /**
     * Membership is checked again at click time instead of relying on which icon initView set. For
     * a non-friend the click does nothing.
     */
    @Override
    public void onRightClick(View v) {

        if(friendInfoForInit != null
                && ActivityStackManager
                .getInstance().getApplication()
                .getIMClientManager()
                .getFriendsListProvider() != null
                && ActivityStackManager
                .getInstance().getApplication()
                .getIMClientManager()
                .getFriendsListProvider()
                .isUserInRoster(friendInfoForInit.getUser_uid())) {

            // The menu has a single delete item, and the listener ignores position and string, so
            // any selection starts the deletion.
            new MenuDialog.Builder(this)
                    .setList(new String[]{getString(R.string.delete)})
                    .setListener((MenuDialog.OnListener<String>) ( dialog,  position, string) -> {
                        new DeleteFriendAsync(FriendInfoActivity.this).execute();
                    })
                    .setGravity(Gravity.BOTTOM)
                    .setAnimStyle(BaseDialog.ANIM_BOTTOM)
                    .show();
        }
    }


    /**
     * Every resource lookup passes through here. When the stored scale is above 0.5 it is written
     * into fontScale and the resources are updated. For example, a stored 1.2 makes text 1.2 times
     * its size, while 0.5 or below keeps the system scale.
     */
    @Override
    public Resources getResources()
    {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        if (DataCenter.getFontSizeScale() > 0.5)
        {
            config.fontScale = (float) DataCenter.getFontSizeScale();
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * The execute() call passes no parameters, so the task reads the friend's uid from the
     * enclosing activity's friendInfoForInit.
     */
    private class DeleteFriendAsync extends AsyncTask<RosterElementEntity, Integer, DataFromServer>
    {
        private Context context = null;
        public DeleteFriendAsync(Context context)
        {
            this.context = context;
        }

        @Override
        protected DataFromServer doInBackground(RosterElementEntity... params)
        {
            // 向服务器提交删除好友请求
            return deleteSelectedFriend();
        }

        /**
         * Runs on the main thread. Only a non-null result whose isSuccess is true counts as a
         * deletion, and only then is local state changed.
         */
        @Override
        protected void onPostExecute(DataFromServer dfs)
        {
            if(dfs != null && dfs.isSuccess())
            {
                // 找到该好友对应的消息通知项
                int alarmIndex = ActivityStackManager
                        .getInstance().getApplication()
                        .getIMClientManager()
                        .getAlarmsProvider()
                        .getAlarmIndex(4, friendInfoForInit.getUser_uid());
                // 把该alarm对象从列表中移除
                ActivityStackManager
                        .getInstance().getApplication()
                        .getIMClientManager()
                        .getAlarmsProvider()
                        .removeAlarm(FriendInfoActivity.this, alarmIndex, true, true,true);

                // 从好友列表中删除该好友
                FriendsListProvider flp = ActivityStackManager
                        .getInstance().getApplication()
                        .getIMClientManager()
                        .getFriendsListProvider();
                // The alarm removal above has already run when this check is reached, so it
                // happens even if the provider is null.
                if(flp != null)
                {
                    int index = flp.getIndex(friendInfoForInit.getUser_uid());
                    // An index of -1 means the uid is not in the local roster. The failure toast
                    // is then shown even though the server accepted the request.
                    if(index != -1)
                    {
                        // The success toast and the jump to MainActivity happen only when the
                        // local removal reports true. A false result shows nothing.
                        if (flp.remove(index)) {
                            ToastUtils.show("删除好友成功");
                            startActivity(new Intent(FriendInfoActivity.this, MainActivity.class));
                        }
                    }
                    else
                    {
                        ToastUtils.show("删除好友失败");
                    }
                }
            }
            else
            {
                // Reached when the server call returned null or a result that was not successful.
                // No local state is touched.
                ToastUtils.show("删除好友失败");
            }
        }

        /**
         * Sends the logged-in user's uid together with the friend's uid. Its return value goes
         * straight to onPostExecute, which handles both null and failure.
         */
        private DataFromServer deleteSelectedFriend() {
            // 向服务器提交删除好友请求
            DataFromServer returnDfs = HttpRestHelper
                    .submitDeleteFriendToServer(
                            ActivityStackManager
                                    .getInstance()
                                    .getApplication()
                                    .getIMClientManager()
                                    .getLocalUserInfo()
                                    .getUser_uid()
                            , friendInfoForInit.getUser_uid());
            return returnDfs;
        }
    }


}
