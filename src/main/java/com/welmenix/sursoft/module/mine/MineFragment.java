/*
 * Shows the user's profile page. On every resume it fills the name, avatar and ID line from values
 * cached in DataCenter. When a token is present, it also fetches the verification state, the
 * follow and fan counts, and the getBlackNum count over EasyHttp. Before each request is built,
 * the application's server setting is switched to either the root or the user server, so that
 * app-wide setting depends on the order of calls. A vertical banner shows the first five posts,
 * and a single click handler routes every bound entry, sending logged-out users to LoginActivity
 * for most of them.
 */
package com.welmenix.sursoft.module.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.common.MyFragment;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.request.BlogListByOrganization;
import com.welmenix.sursoft.http.request.PersonVerifyApi;
import com.welmenix.sursoft.http.request.UserBlackNum;
import com.welmenix.sursoft.http.request.UserFollowNumApi;
import com.welmenix.sursoft.http.response.BlackNumModel;
import com.welmenix.sursoft.http.response.DongTaiModel;
import com.welmenix.sursoft.http.response.MyFansModel;
import com.welmenix.sursoft.http.response.PersonVerifyBean;
import com.welmenix.sursoft.module.browser.SBTitleActivity;
import com.welmenix.sursoft.module.dongtai.DongtaiActivity;
import com.welmenix.sursoft.module.login.LoginActivity;
import com.welmenix.sursoft.module.mine.aboutme.AboutmeActivity;
import com.welmenix.sursoft.module.mine.act.MyActActivity;
import com.welmenix.sursoft.module.mine.authentication.AuthSchoolUniteActivity;
import com.welmenix.sursoft.module.mine.black.BlackActivity;
import com.welmenix.sursoft.module.mine.care.MyCareListActivity;
import com.welmenix.sursoft.module.mine.collect.CollectActivity;
import com.welmenix.sursoft.module.mine.fans.FansListActivity;
import com.welmenix.sursoft.module.mine.home.MyHomeActivity;
import com.welmenix.sursoft.module.mine.more.MoreFuncActivity;
import com.welmenix.sursoft.module.mine.more.comment.CommentActivity;
import com.welmenix.sursoft.module.mine.more.good.NewGoodListActivity;
import com.welmenix.sursoft.module.mine.org.MyOrgActivity;
import com.welmenix.sursoft.module.mine.set.SettingActivity;
import com.welmenix.sursoft.module.root.MainActivity;
import com.welmenix.sursoft.module.zxing.ZXingActivity;
import com.welmenix.sursoft.utils.DataCenter;
import com.welmenix.sursoft.viewholder.TopLineAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.zxing.integration.android.IntentIntegrator;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.youth.banner.Banner;
import com.youth.banner.transformer.ZoomOutPageTransformer;

import java.util.List;

/**
 * Views are bound by ButterKnife from the ids in each annotation, so the layout returned by
 * getLayoutId must contain every one of these ids.
 */
public class MineFragment extends MyFragment {

    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.imageView3)
    ImageView imageView;

    @BindView(R.id.newImageView)
    AppCompatTextView newImageView;
    @BindView(R.id.renzhengView)
    ConstraintLayout renzhengView;

    @BindView(R.id.tvCareNum)
    TextView tvCareNum;
    @BindView(R.id.tvFansNum)
    TextView tvFansNum;
    @BindView(R.id.tvOrgNum)
    TextView tvOrgNum;

    @BindView(R.id.dongtaiCl)
    ConstraintLayout dongtaiCl;
    @BindView(R.id.moreIv)
    ImageView moreIv;
    @BindView(R.id.ivCollect)
    ImageView ivCollect;
    @BindView(R.id.ivCard)
    ImageView ivCard;
    @BindView(R.id.ivGood)
    ImageView ivGood;
    @BindView(R.id.ivComment)
    ImageView ivComment;

    @BindView(R.id.banner)
    Banner banner;

    /**
     * These three sections are hidden or shown together, depending only on DataCenter.isAppStroe,
     * in initView.
     */
    @BindView(R.id.toptop)
    LinearLayout toptopll;
    /**
     * Shows the cached user name behind a fixed prefix when logged in. It is made INVISIBLE rather
     * than GONE when logged out, so the layout keeps its space.
     */
    @BindView(R.id.textView11)
    TextView anguIdTextView;
    /**
     * Text comes either from the cached verify status, which is 1 for certified, or from the
     * PersonVerifyApi response in checkAuthStatus.
     */
    @BindView(R.id.authStatus)
    TextView authStatusView;

    @BindView(R.id.settingButton)
    ImageView setImageView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Refreshes the verification label and caches the server's state in DataCenter as 0, 1 or 2,
     * which the renzhengView click later reads to decide between a toast and the verification
     * screen.
     */
    private void checkAuthStatus() {
        // A cached status of 1 is final here, so no request is made. Statuses 0, 2 or anything
        // else always trigger a fresh request.
        if (DataCenter.getVerifyStatus() == 1) {
            authStatusView.setText(getString(R.string.certified));
        } else {
            // The verify request goes to the root server, so the setting is switched before the
            // request is built. The callbacks switch it back to the user server.
            ActivityStackManager.getInstance().getApplication().changeRootServer(ActivityStackManager.getInstance().getApplication());
            EasyHttp.post(this)
                    .api(new PersonVerifyApi())
                    .request(new HttpCallback<HttpData<PersonVerifyBean>>(this) {
                        @Override
                        public void onSucceed(HttpData<PersonVerifyBean> data) {
                            // Marks the status as read whether the state is certified, auditing or
                            // anything else.
                            DataCenter.setReadVerifyStatus(true);
                            if (data.getData().getState() == 1) {
                                DataCenter.setVerifyStatus(1);
                                DataCenter.setRealname(data.getData().getRealname());
                                authStatusView.setText(getString(R.string.certified));
                            } else if (data.getData().getState() == 0) {
                                DataCenter.setVerifyStatus(0);
                                authStatusView.setText(getString(R.string.auditing));
                                DataCenter.setRealname("");
                            } else {
                                DataCenter.setVerifyStatus(2);
                                // Any state other than 0 or 1 is stored as 2. For example, a
                                // server state of 3 becomes 2, and tapping renzhengView then opens
                                // AuthSchoolUniteActivity instead of a toast.
                                authStatusView.setText("未认证");
                                DataCenter.setRealname(data.getData().getRealname());
                            }
                            ActivityStackManager.getInstance().getApplication().changeUserServer(ActivityStackManager.getInstance().getApplication());
                        }

                        @Override
                        public void onFail(Exception e) {
                            // On failure the user is treated as not verified (status 2), but the
                            // label keeps whatever text it had.
                            DataCenter.setReadVerifyStatus(true);
                            DataCenter.setVerifyStatus(2);
                            ActivityStackManager.getInstance().getApplication().changeUserServer(ActivityStackManager.getInstance().getApplication());
                        }
                    });
        }

    }

    @Override
    protected void initView() {
        // Icons are assigned in code, so changing the drawables here overrides any set in the
        // layout.
        ivCollect.setImageResource(R.mipmap.icon_mine_shouchang);
        ivGood.setImageResource(R.mipmap.icon_mine_dianzan);
        ivComment.setImageResource(R.mipmap.icon_mine_pinglun);
        ivCard.setImageResource(R.mipmap.icon_mine_mingpian);
        moreIv.setImageResource(R.mipmap.icon_mine_more);

        if (DataCenter.isAppStroe) {
            toptopll.setVisibility(View.GONE);
            dongtaiCl.setVisibility(View.GONE);
            renzhengView.setVisibility(View.GONE);
        } else {
            toptopll.setVisibility(View.VISIBLE);
            dongtaiCl.setVisibility(View.VISIBLE);
            renzhengView.setVisibility(View.VISIBLE);
        }

        // The post banner is loaded from initView, not from viewWillAppear, so resuming the
        // fragment does not refetch it.
        loadBlogList();
    }

    @Override
    public void onResume() {
        // Calling viewWillAppear on every resume refreshes the profile, counts and update badge
        // after returning from login, settings or any other screen.
        super.onResume();

        viewWillAppear();
    }

    private void loadBlogList() {
        // Posts are fetched from the root server, so the shared server setting is switched first.
        ActivityStackManager.getInstance().getApplication().changeRootServer(ActivityStackManager.getInstance().getApplication());
        // Requests page 1 with a page size of 5, using the school id as the department id. The
        // banner therefore shows at most five posts.
        EasyHttp.post(this)
                .api(new BlogListByOrganization()
                        .setDeptId(DataCenter.getSchoolId())
                        .setPageNum(1)
                        .setPageSize(5))
                .request(new HttpCallback<HttpData<DongTaiModel>>(this) {
                    @Override
                    public void onSucceed(HttpData<DongTaiModel> data) {
                        initBlogList(data.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Failure is left to the base callback, so the banner never receives an
                        // adapter.
                        super.onFail(e);
                    }
                });
    }

    /**
     * Fills the banner with the returned rows, scrolling vertically with a zoom-out transition
     * between pages.
     */
    private void initBlogList(DongTaiModel dongTai) {
        banner.setAdapter(new TopLineAdapter(dongTai.getRows()))
                .setOrientation(ViewPager2.ORIENTATION_VERTICAL)
                .setPageTransformer(new ZoomOutPageTransformer())
                .setOnBannerListener((dat, position) -> {
                    // The listener ignores both the item and its position. Any tap opens the full
                    // post list, or the login screen when no token is stored.
                    if (DataCenter.getToken().length() == 0) {
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    } else {
                        startActivity(new Intent(getContext(), DongtaiActivity.class));
                    }
                });
        // Starts the banner's automatic paging once the adapter is set.
        banner.start();
    }

    /**
     * Fetches the getBlackNum value for the current school from the user server and puts it into
     * tvOrgNum.
     */
    private void loadOrgData() {
        // This request must go to the user server, so the setting is switched just before the
        // request is built.
        ActivityStackManager.getInstance().getApplication().changeUserServer(ActivityStackManager.getInstance().getApplication());
        EasyHttp.post(this)
                .api(new UserBlackNum()
                        .setDeptId(DataCenter.getSchoolId()))
                .request(new HttpCallback<HttpData<BlackNumModel>>(this) {
                    @Override
                    public void onSucceed(HttpData<BlackNumModel> data) {
                        tvOrgNum.setText(data.getData().getBlackNum());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }


    /**
     * Fetches the follow and fan counts for the current school from the user server and shows them
     * in tvCareNum and tvFansNum.
     */
    private void loadFansData() {
        ActivityStackManager.getInstance().getApplication().changeUserServer(ActivityStackManager.getInstance().getApplication());
        EasyHttp.post(this)
                .api(new UserFollowNumApi()
                        .setDeptId(DataCenter.getSchoolId()))
                .request(new HttpCallback<HttpData<MyFansModel>>(this) {
                    @Override
                    public void onSucceed(HttpData<MyFansModel> data) {
                        // Counts are turned into strings before display. For example, a follow
                        // count of 12 is shown as "12".
                        tvCareNum.setText(String.valueOf(data.getData().getFollowNum()));
                        tvFansNum.setText(String.valueOf(data.getData().getFansNum()));
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    /**
     * Redraws the page from cached session data and starts the logged-in requests. It is public,
     * so code outside this fragment can trigger the same refresh.
     */
    public void viewWillAppear() {
        // The status bar is set to dark icons each time the page appears, since other screens may
        // have changed it.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();

        // An empty token means logged out. This check, like every token check in the click
        // handler, relies on getToken returning a non-null string.
        if (DataCenter.getToken().length() == 0) {
            //未登录
            userName.setText(getString(R.string.hi_tourists));
            imageView.setImageResource(R.mipmap.default_headimage);
            anguIdTextView.setVisibility(View.INVISIBLE);
        } else {
            // Only the logged-in branch reads the user name, nickname and avatar from DataCenter.
            String anguName = DataCenter.getUserName();
            anguIdTextView.setText("超正号：" + anguName);
            anguIdTextView.setVisibility(View.VISIBLE);

            //已登录
            String userName = DataCenter.getNickname();
            String avatar = DataCenter.getAvator();
            this.userName.setText(userName);
            // Glide loads the avatar with a circle crop into the same ImageView that shows the
            // default head image when logged out.
            Glide.with(this)
                    .load(avatar)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(imageView);



            // Each of these three calls switches the shared server setting before building its
            // request: the verify check switches to the root server (unless the cached status is
            // 1), and the two count loaders then switch to the user server.
            checkAuthStatus();
            loadFansData();
            loadOrgData();
        }

        // The cast requires the host to be MainActivity, which mirrors the update flag so it can
        // show its own indicator.
        MainActivity activity = (MainActivity) getActivity();
        // The "New" marker uses INVISIBLE rather than GONE, so nearby views do not shift when it
        // appears or hides.
        if (DataCenter.isNeedUpdate()) {
            //显示New
            newImageView.setVisibility(View.VISIBLE);
            activity.setUpdate(true);
        } else {
            //隐藏New
            newImageView.setVisibility(View.INVISIBLE);
            activity.setUpdate(false);
        }
    }

    /**
     * Every id listed here has a matching case in the switch below, so an id added here without a
     * case does nothing when tapped.
     */
    @OnClick({R.id.xiandouView, R.id.collectView, R.id.goodView, R.id.cardView, R.id.scanButton, R.id.moreView, R.id.renzhengView, R.id.dongtaiCl, R.id.settingButton, R.id.commentView, R.id.anbiView,
            R.id.clBlackList, R.id.clCare, R.id.clFans, R.id.sb_setting_about,R.id.sb_setting_joinOrg,R.id.sb_setting_activity,R.id.sb_setting_feedback,
            R.id.imageView3})
    public void onViewClicked(View view) {
        // The token is read once per click, and each case uses its length to decide between
        // LoginActivity and the target screen.
        String token = DataCenter.getToken();
        switch (view.getId()) {
            case R.id.settingButton:
                if (token.length() == 0) {
                    //未登录-去登录
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getContext(), SettingActivity.class));
                }
                break;
            case R.id.scanButton:
                if (token.length() == 0) {
                    //未登录-去登录
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    // IntentIntegrator is built with the host activity, so the scan result is
                    // delivered to that activity's result callback, not to this fragment.
                    IntentIntegrator zxing = new IntentIntegrator(getActivity()).setCaptureActivity(ZXingActivity.class);
                    zxing.initiateScan();
                }
                break;
            case R.id.xiandouView:
                //修线豆
                toast("加紧开发中，敬请期待");
                break;
            case R.id.anbiView:
                //安币
                toast("加紧开发中，敬请期待");
                break;
            case R.id.collectView:
                //推荐，我的收藏
                if (token.length() == 0) {
                    //未登录-去登录
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getContext(), CollectActivity.class));
                }
                break;
            case R.id.goodView:
                //推荐，我的点赞
                if (token.length() == 0) {
                    //未登录-去登录
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getContext(), NewGoodListActivity.class));
                }
                break;
            case R.id.commentView:
                //推荐，我的评论
                if (token.length() == 0) {
                    //未登录-去登录
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getContext(), CommentActivity.class));
                }
                break;
            case R.id.cardView:
                //我的名片
                if (token.length() == 0) {
                    //未登录-去登录
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    // Both fine and coarse location are requested before the card page opens. The
                    // page opens only when both are granted.
                    XXPermissions.with(getActivity())
                            .permission(Permission.ACCESS_FINE_LOCATION)
                            .permission(Permission.ACCESS_COARSE_LOCATION)
                            .request(new OnPermission() {
                                @Override
                                public void hasPermission(List<String> granted, boolean all) {
                                    // `all` is true only when every requested permission was
                                    // granted. A partial grant shows a toast and does not open the
                                    // page.
                                    if (all) {
                                        // The card page URL carries the token, the school id as
                                        // two separate parameters, the app access token and a
                                        // fixed app name, all read when the grant arrives.
                                        String url = String.format("https://h5.sursoft.example/8082/sursofth5/#/pages/workspace/card/edit/edit?token=%s&schoolId=%s&deptId=%s&appAccessToken=%s&appName=%s", DataCenter.getToken(), DataCenter.getSchoolId(), DataCenter.getSchoolId(), DataCenter.getAppAccessToken(), "cz");
                                        SBTitleActivity.start(getActivity(), url, "我的名片");
                                    } else {
                                        ToastUtils.show("部分权限未正常授予");
                                    }
                                }

                                @Override
                                public void noPermission(List<String> denied, boolean quick) {
                                    // `quick` reports a permanent denial, which the user can only
                                    // undo in the system settings, so the toast says so.
                                    if (quick) {
                                        ToastUtils.show("被永久拒绝授权，请手动授予定位权限");
                                    } else {
                                        ToastUtils.show("获取权限失败");
                                    }
                                }
                            });
                }
                break;
            case R.id.moreView:
                //更多功能
                if (token.length() == 0) {
                    //未登录-去登录
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getContext(), MoreFuncActivity.class));
                }
                break;
            case R.id.renzhengView: {
                //认证
                if (token.length() == 0) {
                    //未登录-去登录
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    // Uses the cached status written by checkAuthStatus: 0 shows an auditing
                    // toast, 1 shows a completed toast, and any other value opens the verification
                    // screen.
                    if (DataCenter.getVerifyStatus() == 0) {
                        //提示正在认证中
                        toast("认证审核中");
                    } else if (DataCenter.getVerifyStatus() == 1) {
                        //提示已完成认证
                        toast("您已完成认证");
                    } else {
                        //去认证
                        startActivity(new Intent(getContext(), AuthSchoolUniteActivity.class));
                    }
                }

            }
            break;
            case R.id.dongtaiCl: {
                //去到动态列表
                if (token.length() == 0) {
                    //未登录-去登录
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getContext(), DongtaiActivity.class));
                }
            }
            break;
            case R.id.clCare: {
                if (token.length() == 0) {
                    //未登录-去登录
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getContext(), MyCareListActivity.class));
                }
            }
            break;
            case R.id.clFans: {
                if (token.length() == 0) {
                    //未登录-去登录
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getContext(), FansListActivity.class));
                }
            }
            break;
            case R.id.clBlackList: {
                if (token.length() == 0) {
                    //未登录-去登录
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getContext(), BlackActivity.class));
                }
            }
            break;
            case R.id.imageView3: {
                if (token.length() == 0) {
                    //未登录-去登录
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    //我的主页
                    if (!DataCenter.isAppStroe) {
                        // When isAppStroe is true, a logged-in tap on the avatar does nothing.
                        startActivity(new Intent(getContext(), MyHomeActivity.class));
                    }
                }
            }
            break;
            case R.id.sb_setting_feedback: {
                if (token.length() == 0) {
                    //未登录-去登录
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    // The feedback page receives the app access token and the user token as query
                    // values.
                    String url = String.format("https://h5.sursoft.example/8082/sursofth5/#/pages/feedback/feedback?appAccessToken=%s&token=%s", DataCenter.getAppAccessToken(), DataCenter.getToken());
                    SBTitleActivity.start(getContext(), url, "问题反馈");
                }
            }
            break;
            case R.id.sb_setting_joinOrg: {
                if (token.length() == 0) {
                    //未登录-去登录
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getContext(), MyOrgActivity.class));
                }
            }

            break;
            case R.id.sb_setting_about:
                // The about page is the only navigation entry that opens without checking the
                // token.
                startActivity(new Intent(getContext(), AboutmeActivity.class));
                break;
            case R.id.sb_setting_activity:
                if (token.length() == 0) {
                    //未登录-去登录
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    // The activity list opens only with a token, like most entries.
                    startActivity(new Intent(getContext(), MyActActivity.class));
                }
                break;
        }

    }


    /**
     * Left empty because loading happens in initView and in viewWillAppear on each resume.
     */
    @Override
    protected void initData() {

    }
}
