/*
 * Builds the home screen: a tab strip with one NewsFragment per followed news channel fetched from
 * the server, plus toolbar buttons that open channel selection or publishing. initView sets the
 * update flag and button visibility and loads the channels. When a token is stored, it also
 * fetches the user's verification status and review permissions. Activity interaction flags are
 * fetched whether or not a token is stored. The results go into DataCenter setters and static
 * fields. Each request first switches the application to the root server. The verification
 * callback switches back to the user server on both success and failure. initData logs in to the
 * chat service again when both tokens are present, and onResume reloads the channels when
 * DataCenter flags it.
 */
package com.welmenix.sursoft.module.home.newhome;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmenix.base.BaseFragmentAdapter;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.common.MyFragment;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.model.HttpListData;
import com.welmenix.sursoft.http.request.ActivityOperationApi;
import com.welmenix.sursoft.http.request.GetAllChannelNewApi;
import com.welmenix.sursoft.http.request.GetCreateNewsChannel;
import com.welmenix.sursoft.http.request.GetExamineUserApi;
import com.welmenix.sursoft.http.request.PersonVerifyApi;
import com.welmenix.sursoft.http.response.ActivityOperationModel;
import com.welmenix.sursoft.http.response.ChannelBean;
import com.welmenix.sursoft.http.response.ChannelModel;
import com.welmenix.sursoft.http.response.ExamineUserBean;
import com.welmenix.sursoft.http.response.PersonVerifyBean;
import com.welmenix.sursoft.module.home.NewsFragment;
import com.welmenix.sursoft.module.home.act.PublishActivity;
import com.welmenix.sursoft.module.home.column.ColumnActivity;
import com.welmenix.sursoft.module.login.LoginActivity;
import com.welmenix.sursoft.module.root.MainActivity;
import com.welmenix.sursoft.utils.DataCenter;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.renvovan.rainbowchat.logic.chat_friend.vv.VVP2PProvider;
import com.renvovan.rainbowchat.logic.launch.loginimpl.LoginHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * desc   : 首页界面
 */
public class NewHomeFragment extends MyFragment {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.ivSend)
    ImageView ivSend;
    @BindView(R.id.tl_home_tab)
    TabLayout mTabLayout;
    @BindView(R.id.vp_home_pager)
    ViewPager mViewPager;
    @BindView(R.id.itemSelect)
    ImageView itemSelect;

    /**
     * Replaced with a new adapter on every reloadFruits call rather than updated in place.
     */
    private BaseFragmentAdapter<MyFragment> mPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_home;
    }

    @Override
    protected void initView() {
        // Assumes the host activity is a MainActivity; any other host makes this cast throw
        // ClassCastException.
        MainActivity activity = (MainActivity) getActivity();
        // The flag is written in both branches, so a true value left from an earlier pass is
        // cleared when no update is needed.
        if (DataCenter.isNeedUpdate()) {
            activity.setUpdate(true);
        } else {
            activity.setUpdate(false);
        }
        if (DataCenter.isAppStroe){
            ivSend.setVisibility(View.GONE);
        }else {
            ivSend.setVisibility(View.VISIBLE);
        }
        initImmersionBar();
        loadMyCareList();
        // getToken() must not be null. An empty token means logged out, so the two login-only
        // requests are skipped and only checkActivityOperation runs.
        if (DataCenter.getToken().length() != 0) {
            checkAuthStatus();//认证状态
            checkAuditStatus();//获取审核权限
        }

        checkActivityOperation();//获取审核业务
    }

    /**
     * titleBar offsets the toolbar below the status bar, and dark status bar text suits a light
     * toolbar.
     */
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void initData() {
        // Handed to the chat login task. When notified, it logs into VVP2PProvider with
        // DataCenter.getNo() as a string id, using the application as context.
        Observer o = new Observer() {

            @Override
            public void update(Observable observable, Object data) {
                //刷新界面信息
                String id = String.valueOf(DataCenter.getNo());
                Context fcontent = ActivityStackManager.getInstance().getApplication();
                VVP2PProvider.getInstance(fcontent).login(id);
            }
        };

        String rbchatNickName = DataCenter.getToken();
        String rbchatToken = DataCenter.getAppAccessToken();
        String rbchatID = DataCenter.getUserPid();
        // Both the app token and the access token must be non-empty, or the chat login is skipped
        // entirely.
        if (rbchatNickName.length() == 0 || rbchatToken.length() == 0) {
            return;
        }
        //重新登录
        LoginHelper.Login$CheckUpdateAsyc loading = new LoginHelper.Login$CheckUpdateAsyc(getActivity(),
                LoginHelper.constructLoginInfo(getActivity(), rbchatID, rbchatID, rbchatNickName, rbchatToken), null, o);
        // The user pid is passed twice to constructLoginInfo. The Observer above is the task's
        // last argument and runs the VVP2PProvider login when notified.
        loading.execute();

    }


    @Override
    public void onResume() {
        super.onResume();
        // ColumnActivity saved a new set of columns
        if (DataCenter.isNeedupdateHome()) {
            DataCenter.setNeedupdateHome(false);
            loadMyCareList();
        }
    }

    public void loadMyCareList() {
        MyApplication myApplication = ActivityStackManager.getInstance().getApplication();
        myApplication.changeRootServer(myApplication);
        // Only the followed channel list, getMyCareChannel(), from the returned ChannelModel is
        // used to build the tabs.
        EasyHttp.post(this).api(new GetAllChannelNewApi().setDeptId(DataCenter.getSchoolId())).request(new HttpCallback<HttpData<ChannelModel>>(this) {
            @Override
            public void onSucceed(HttpData<ChannelModel> result) {
                reloadFruits(result.getData().getMyCareChannel());
            }
        });
    }

    /**
     * Rebuilds every page from the list. Example: channels A (pid 3) and B (pid 7) give tabs "A"
     * and "B", showing NewsFragment.newInstance(3) and newInstance(7). An empty list leaves the
     * pager with no pages.
     */
    private void reloadFruits(List<ChannelBean> list) {
        // 创建 Fragment 集合
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        List<ChannelBean> list1 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            list1.add(list.get(i));
            mPagerAdapter.addFragment(NewsFragment.newInstance(list.get(i).getPid()),list.get(i).getTitle());
        }
        // 给这个 ViewPager 设置适配器
        mPagerAdapter.notifyDataSetChanged();
        // TabLayout takes its tab titles from the page titles that were added with each fragment.
        mViewPager.setAdapter(mPagerAdapter);
        // 关联 ViewPager
        mTabLayout.setupWithViewPager(mViewPager);

    }

    /**
     * Fetches the school's settings for discussion, likes and sharing on activities, storing each
     * boolean as 1 or 0 in DataCenter.
     */
    private void checkActivityOperation() {
        MyApplication myApplication = ActivityStackManager.getInstance().getApplication();
        myApplication.changeRootServer(myApplication);
        showDialog();
        //获取资讯活动业务
        EasyHttp.post(this)
                .api(new ActivityOperationApi().setDeptId(DataCenter.getSchoolId()))
                .request(new HttpCallback<HttpData<ActivityOperationModel>>(this) {
                    @Override
                    public void onSucceed(HttpData<ActivityOperationModel> data) {
                        hideDialog();
                        System.out.println(data.getMessage());
                        // Example: isIfDiscuss() true gives ifActivityDiscuss = 1; false gives 0.
                        DataCenter.ifActivityDiscuss = data.getData().isIfDiscuss()?1:0;
                        DataCenter.ifActivityLike = data.getData().isIfLike()?1:0;
                        DataCenter.ifActivityShare = data.getData().isIfShare()?1:0;
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    /**
     * Copies ten permission values from ExamineUserBean into DataCenter statics. Only logged-in
     * users reach it, via initView.
     */
    private void checkAuditStatus() {
        MyApplication myApplication = ActivityStackManager.getInstance().getApplication();
        myApplication.changeRootServer(myApplication);
        showDialog();
        //获取审核权限
        EasyHttp.post(this)
                .api(new GetExamineUserApi().setDeptId(DataCenter.getSchoolId()))
                .request(new HttpCallback<HttpData<ExamineUserBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<ExamineUserBean> data) {
                        hideDialog();
                        System.out.println(data.getMessage());
                        DataCenter.ifActivity = data.getData().getIfActivity();
                        DataCenter.ifOrganization = data.getData().getIfOrganization();
                        DataCenter.ifNews = data.getData().getIfNews();
                        DataCenter.ifChannel = data.getData().getIfChannel();
                        DataCenter.ifInformation = data.getData().getIfInformation();
                        DataCenter.ifAddActivity = data.getData().getIfAddActivity();
                        // The department permit value is stored under ifFrame.
                        DataCenter.ifFrame = data.getData().getIfDepartmentPermit();
                        DataCenter.ifSensitiveWord = data.getData().getIfSensitiveWord();
                        DataCenter.ifDonation = data.getData().getIfDonation();
                        DataCenter.ifDonationRecord = data.getData().getIfDonationRecord();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    /**
     * Maps the server state: 1 stores status 1 with the real name, and 0 stores status 0 and
     * clears the name. Any other value stores status 2 with the returned name.
     */
    private void checkAuthStatus() {
        //获取认证状态
        MyApplication myApplication = ActivityStackManager.getInstance().getApplication();
        myApplication.changeRootServer(myApplication);
        EasyHttp.post(this)
                .api(new PersonVerifyApi())
                .request(new HttpCallback<HttpData<PersonVerifyBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<PersonVerifyBean> data) {
                        // Marks the status as read on both the success and failure paths.
                        DataCenter.setReadVerifyStatus(true);
                        int state = data.getData().getState();
                        if (state == 1) {//认证
                            DataCenter.setVerifyStatus(1);
                            DataCenter.setRealname(data.getData().getRealname());
                        } else if (state == 0) {//未认证
                            DataCenter.setVerifyStatus(0);
                            DataCenter.setRealname("");//保存的真实姓名
                        } else {
                            DataCenter.setVerifyStatus(2);//认证未通过
                            DataCenter.setRealname(data.getData().getRealname());
                        }
                        //切换到用户服务器
                        MyApplication myApplication = ActivityStackManager.getInstance().getApplication();
                        // Switches the application back to the user server once the verification
                        // result is stored.
                        myApplication.changeUserServer(myApplication);
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A failed request is stored as status 2, the same as any unknown state.
                        DataCenter.setReadVerifyStatus(true);
                        DataCenter.setVerifyStatus(2);//认证未通过
                        //切换到用户服务器
                        MyApplication myApplication = ActivityStackManager.getInstance().getApplication();
                        myApplication.changeUserServer(myApplication);
                    }
                });

    }

    /**
     * Both buttons need a non-empty token; without one they open LoginActivity instead.
     */
    @OnClick({R.id.itemSelect, R.id.ivSend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.itemSelect:
                if (DataCenter.getToken().length() != 0) {
                    Intent intent = new Intent(getActivity(), ColumnActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.ivSend:
                if (DataCenter.getToken().length() != 0) {
                    // Opening the publish screen first waits for the server to confirm the user
                    // may publish.
                    loadOperationList();
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;

        }
    }

    /**
     * Asks which channels the user may create news in. A null list shows a no-permission toast,
     * while any non-null list, even an empty one, opens PublishActivity.
     */
    public void loadOperationList() {
        MyApplication myApplication = ActivityStackManager.getInstance().getApplication();
        myApplication.changeRootServer(myApplication);
        EasyHttp.post(this).api(new GetCreateNewsChannel().setDeptId(DataCenter.getSchoolId())).request(new HttpCallback<HttpListData<ChannelBean>>(this) {
            @Override
            public void onSucceed(HttpListData<ChannelBean> data) {
                if (data.getData() == null) {
                    toast("您没有发布文章的权限！");
                } else {
                    startActivity(new Intent(getContext(), PublishActivity.class));
                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }
        });

    }
}
