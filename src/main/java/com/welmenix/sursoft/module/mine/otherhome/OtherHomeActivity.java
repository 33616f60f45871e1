/*
 * Profile screen for another user, built from a RosterElementEntity parsed out of the launching
 * intent. initView builds three tabs keyed by the user's getEx15 value and sets the follow label
 * from getEx14. loadInfo, run on every resume, refreshes name, signature, avatar and sex icon, and
 * sets the main button to add a friend or open a chat depending on the IM roster. Button text
 * doubles as state: the click handler reads it back to choose an action. Deleting a friend runs
 * DeleteFriendAsync, which calls the server and then updates the local alarm list and roster.
 */
package com.welmenix.sursoft.module.mine.otherhome;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmenix.base.BaseDialog;
import com.welmenix.base.BaseFragmentAdapter;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.common.MyFragment;
import com.welmenix.sursoft.dialog.HeaderImageDialog;
import com.welmenix.sursoft.dialog.MenuDialog;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpListData;
import com.welmenix.sursoft.http.request.UpdateUserFollow;
import com.welmenix.sursoft.http.response.CareBean;
import com.welmenix.sursoft.module.bugu.addFriend.AddFriendActivity;
import com.welmenix.sursoft.module.mine.home.MyDongTaiFragment;
import com.welmenix.sursoft.module.mine.home.MyNewsFragment;
import com.welmenix.sursoft.module.mine.home.MyVoteFragment;
import com.welmenix.sursoft.utils.DataCenter;
import com.welmenix.sursoft.widget.XCollapsingToolbarLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.eva.epc.common.util.CommonUtils;
import com.eva.framework.dto.DataFromServer;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.logic.chat_friend.impl.FriendsListProvider;
import com.renvovan.rainbowchat.network.http.HttpRestHelper;
import com.renvovan.rainbowchat.utils.IntentFactory;

/**
 * 个人主页
 */
public class OtherHomeActivity extends MyActivity implements XCollapsingToolbarLayout.OnScrimsListener {
    /**
     * Its text, set by loadInfo, tells onViewClicked whether a tap adds a friend or opens a chat.
     */
    @BindView(R.id.addButton)
    Button addButton;


    private Toolbar mToolbar;
    private ImageView ivBack;
    private ImageView ivCode;
    private ImageView ivHead;
    private ImageView ivSex;
    private TextView tvHomeName;
    private TextView tvHomeNum;
    private TextView tvInter;
    private TextView tvStatus;


    private XCollapsingToolbarLayout mCollapsingToolbarLayout;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    private BaseFragmentAdapter<MyFragment> mPagerAdapter;
    /**
     * Set in initData from the first entry of the launch intent's friend info; almost every method
     * below reads it.
     */
    private RosterElementEntity friendInfoForInit = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_home;
    }

    @Override
    protected void initView() {
        mCollapsingToolbarLayout = findViewById(R.id.ctl_home_bar);
        mToolbar = findViewById(R.id.tb_home_title);
        ivBack = findViewById(R.id.ivBack);
        ivCode = findViewById(R.id.ivCode);
        ivHead = findViewById(R.id.ivHead);
        ivSex = findViewById(R.id.ivSex);
        ivSex = findViewById(R.id.ivSex);
        mTabLayout = findViewById(R.id.tl_home_tab);
        mViewPager = findViewById(R.id.vp_home_pager);
        tvHomeName = findViewById(R.id.tvHomeName);
        tvHomeNum = findViewById(R.id.tvHomeNum);
        tvInter = findViewById(R.id.tvInter);
        tvStatus = findViewById(R.id.tvStatus);


        mPagerAdapter = new BaseFragmentAdapter<>(this);
        // Tab order is news, vote, moments; every tab gets the same getEx15 value, which
        // UpdateUserFollow also sends as the followed user.
        mPagerAdapter.addFragment(MyNewsFragment.newInstance(friendInfoForInit.getEx15()), getString(R.string.news));
        mPagerAdapter.addFragment(MyVoteFragment.newInstance(friendInfoForInit.getEx15()), getString(R.string.vote));
        mPagerAdapter.addFragment(MyDongTaiFragment.newInstance(friendInfoForInit.getEx15()), getString(R.string.moments));
        mViewPager.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        if (friendInfoForInit != null) {

            // getEx14 holds the follow state as the string "true"; any other value shows the
            // follow style. The same text and background pairs are toggled in onViewClicked.
            if (friendInfoForInit.getEx14().equals("true")) {
                tvStatus.setText(getString(R.string.followed));
                tvStatus.setBackgroundResource(R.drawable.bg_black_radius_19_shape);
            } else {
                tvStatus.setText(getString(R.string.follow));
                tvStatus.setBackgroundResource(R.drawable.bg_blue_radius_19_shape);
            }

            // When DataCenter.isAppStroe is set, both the follow label and the add/chat button are
            // hidden.
            if(DataCenter.isAppStroe){
                tvStatus.setVisibility(View.GONE);
                addButton.setVisibility(View.GONE);
            }

        }

        ImmersionBar.setTitleBar(this, mToolbar);
        // The header starts expanded, so the status bar starts with light icons;
        // onScrimsStateChange switches this as the toolbar collapses.
        getStatusBarConfig().statusBarDarkFont(false).init();
        mCollapsingToolbarLayout.setOnScrimsListener(this);
    }

    @Override
    protected void initData() {
        // Takes element 0 of the parsed list and casts it; an empty list throws here.
        friendInfoForInit = (RosterElementEntity) IntentFactory.parseFriendInfoIntent(getIntent()).get(0);
    }


    @Override
    public void onResume() {
        super.onResume();
        loadInfo();
    }

    private void loadInfo() {
        // A null friends-list provider counts as "not a friend", which shows add-friend and hides
        // the more icon that opens the delete menu.
        if (friendInfoForInit != null && ActivityStackManager.getInstance().getApplication().getIMClientManager().getFriendsListProvider() != null && ActivityStackManager.getInstance().getApplication().getIMClientManager().getFriendsListProvider().isUserInRoster(friendInfoForInit.getUser_uid())) {
            addButton.setText(getString(R.string.chat_instantly));

            ivCode.setVisibility(View.VISIBLE);
        } else {
            addButton.setText(getString(R.string.add_friend));
            ivCode.setVisibility(View.INVISIBLE);
        }

        //签名
        if (!CommonUtils.isStringEmpty(friendInfoForInit.getWhatsUp(), true)) {
            tvInter.setText(friendInfoForInit.getWhatsUp());
        }else {
            tvInter.setText(getString(R.string.saying_nothing));
        }

        //昵称
        String nickname=friendInfoForInit.getNickname();
        tvHomeName.setText(nickname);
        //超正id
        tvHomeNum.setText(String.format("超正ID: %s", friendInfoForInit.getUser_uid()));

        //头像
        Glide.with(this).load(friendInfoForInit.getUserAvatarFileName()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivHead);

        // getUser_sex must be a decimal string, or Integer.valueOf throws NumberFormatException.
        // "1" and "0" both choose the man icon; "2" chooses the other one.
        int sex=Integer.valueOf(friendInfoForInit.getUser_sex());

        if(sex==1 || sex==0){
            ivSex.setImageResource(R.mipmap.home_man);
        }else {
            ivSex.setImageResource(R.mipmap.home_felman);
        }
    }

    @Override
    public void onScrimsStateChange(XCollapsingToolbarLayout layout, boolean shown) {
        // Collapsed header (scrim shown): dark back and more icons and dark status-bar icons;
        // expanded: the light versions.
        if (shown) {
            ivBack.setImageResource(R.mipmap.blackback);
            ivCode.setImageResource(R.mipmap.icon_more);
            getStatusBarConfig().statusBarDarkFont(true).init();
        } else {
            ivBack.setImageResource(R.mipmap.icon_back);
            ivCode.setImageResource(R.mipmap.white_point);
            getStatusBarConfig().statusBarDarkFont(false).init();
        }
    }

    /**
     * Posts the follow toggle to the user server with the current school id and the user's getEx15
     * value. The success handler is empty and onFail runs only the default handling, so the label
     * flipped in onViewClicked stays as set.
     */
    private void UpdateUserFollow() {
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeUserServer(application);

        EasyHttp.post(this)
                .api(new UpdateUserFollow()
                        .setDeptId(DataCenter.getSchoolId())
                        .setFollowUserPid(friendInfoForInit.getEx15()))
                .request(new HttpCallback<HttpListData<CareBean>>(this) {

                    @Override
                    public void onSucceed(HttpListData<CareBean> result) {

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    @OnClick({R.id.ivCode, R.id.ivBack, R.id.addButton,R.id.ivHead,R.id.tvStatus})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.addButton:
                // The add-friend path is taken only when the trimmed button text equals the
                // add-friend label loadInfo sets. Any other text opens a chat.
                if (addButton.getText().toString().trim().equals(getString(R.string.add_friend))) {
                    //加好友
                    startActivity(new Intent(this, AddFriendActivity.class).putExtra("__friendInfo__", friendInfoForInit));
                } else {
                    startActivity(IntentFactory.createChatIntent(OtherHomeActivity.this,
                            friendInfoForInit.getUser_uid()));
                }
                // Applies the slide transition to whichever screen was just started.
                overridePendingTransition(R.anim.right_in_activity, R.anim.right_out_activity);

                break;
            case R.id.ivHead:
                new HeaderImageDialog.Builder(getContext())
                        .setHeaderImage(friendInfoForInit.getUserAvatarFileName())
                        .show();
                break;
            case R.id.tvStatus:
                // The label text drives the toggle: follow becomes followed with the black
                // background, and anything else goes back to follow with blue. The request is sent
                // after the flip.
                if(tvStatus.getText().toString().equals(getString(R.string.follow))){
                    tvStatus.setText(getString(R.string.followed));
                    tvStatus.setBackgroundResource(R.drawable.bg_black_radius_19_shape);
                }else{
                    tvStatus.setText(getString(R.string.follow));
                    tvStatus.setBackgroundResource(R.drawable.bg_blue_radius_19_shape);
                }

                UpdateUserFollow();

                break;
            case R.id.ivCode:
                // The delete menu appears only for users in the roster; it has a single item, so
                // the tapped position is not checked.
                if (friendInfoForInit != null) {
                    if (ActivityStackManager.getInstance().getApplication().getIMClientManager().getFriendsListProvider() != null && ActivityStackManager.getInstance().getApplication().getIMClientManager().getFriendsListProvider().isUserInRoster(friendInfoForInit.getUser_uid())) {
                        new MenuDialog.Builder(this)
                                .setList(new String[]{getString(R.string.delete)})
                                .setListener((MenuDialog.OnListener<String>) (dialog, position, string) ->
                                        new DeleteFriendAsync(OtherHomeActivity.this).execute())
                                .setGravity(Gravity.BOTTOM)
                                .setAnimStyle(BaseDialog.ANIM_BOTTOM)
                                .show();
                    }
                }

                break;
            default:
                break;
        }
    }


    /**
     * Runs the delete request off the main thread; doInBackground ignores its params, and
     * onPostExecute applies the result on the main thread.
     */
    private class DeleteFriendAsync extends AsyncTask<RosterElementEntity, Integer, DataFromServer> {
        private Context context = null;

        public DeleteFriendAsync(Context context) {
            this.context = context;
        }

        @Override
        protected DataFromServer doInBackground(RosterElementEntity... params) {
            return deleteSelectedFriend();
        }

        @Override
        protected void onPostExecute(DataFromServer dfs) {
            // A null response counts as failure, like a reply whose isSuccess is false.
            boolean isDeleteSuccess = (dfs != null && dfs.isSuccess());
            if (isDeleteSuccess) {
                // ** 开始: 删除对应好友的聊天信息 *****//
                int pIndex = ActivityStackManager.getInstance().getApplication().getIMClientManager().getAlarmsProvider().getAlarmIndex(4, friendInfoForInit.getUser_uid());
                // The chat alarm entry, looked up with the code 4 and the friend's uid, is removed
                // before the roster entry.
                ActivityStackManager.getInstance().getApplication().getIMClientManager().getAlarmsProvider().removeAlarm(OtherHomeActivity.this, pIndex, true, true, true);
                FriendsListProvider flp = ActivityStackManager.getInstance().getApplication().getIMClientManager().getFriendsListProvider();
                // When the friends-list provider is null, nothing is removed, no toast is shown
                // and the screen stays open.
                if (flp != null) {
                    int index = flp.getIndex(friendInfoForInit.getUser_uid());
                    // An uid that is not in the roster shows the failure toast; if remove returns
                    // false, nothing is shown.
                    if (index != -1) {
                        if (flp.remove(index)) {
                            ToastUtils.show("删除好友成功");
                            finish();
                        }
                    } else {
                        ToastUtils.show("删除好友失败");
                    }
                }
            } else {
                ToastUtils.show("删除好友失败");
            }
        }

        private DataFromServer deleteSelectedFriend() {
            // Sends the local user's uid from the IM client and the friend's uid; this runs on the
            // background thread.
            return HttpRestHelper.submitDeleteFriendToServer(ActivityStackManager.getInstance().getApplication().getIMClientManager().getLocalUserInfo().getUser_uid(), friendInfoForInit.getUser_uid());
        }
    }

}
