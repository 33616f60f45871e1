/*
 * Shows one organization's detail page: header images, name, introduction and member count, three
 * short previews of its activities, notices and posts, and actions to join, leave, chat, publish
 * and replace the header images. Each resume restores the status-bar font and calls loadData,
 * whose success stores the organization in bean and runs refreshUI, which fills the views and
 * starts the three preview fetches. Most handlers read bean, so they expect that first load to
 * have succeeded. Whether the user is the creator (crtUser equal to the stored user pid) and the
 * member flag copied onto bean decide which prompts, icons and actions appear. An image change
 * runs pick, upload to the update server, save of the returned URL through the root server, then a
 * reload.
 */
package com.welmenix.sursoft.module.org.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmenix.base.BaseAdapter;
import com.welmenix.base.BaseDialog;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.dialog.HeaderImageDialog;
import com.welmenix.sursoft.dialog.JoinOrgDialog;
import com.welmenix.sursoft.dialog.MenuDialog;
import com.welmenix.sursoft.dialog.MessageDialog;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.request.BlogListByOrganization;
import com.welmenix.sursoft.http.request.DeleteActivity;
import com.welmenix.sursoft.http.request.DeleteOrgNews;
import com.welmenix.sursoft.http.request.ExitOrg;
import com.welmenix.sursoft.http.request.GetMotionListApi;
import com.welmenix.sursoft.http.request.GetOrgNewsListApi;
import com.welmenix.sursoft.http.request.JoinOrgApi;
import com.welmenix.sursoft.http.request.OrgDetailApi;
import com.welmenix.sursoft.http.request.OrganizationUpdateApi;
import com.welmenix.sursoft.http.request.PersonVerifyApi;
import com.welmenix.sursoft.http.request.UpdateImageApi;
import com.welmenix.sursoft.http.response.AlumniActivityBean;
import com.welmenix.sursoft.http.response.CommonBean;
import com.welmenix.sursoft.http.response.DongTaiBean;
import com.welmenix.sursoft.http.response.DongTaiModel;
import com.welmenix.sursoft.http.response.MotionListModel;
import com.welmenix.sursoft.http.response.OrgNewsBean;
import com.welmenix.sursoft.http.response.OrgNewsModel;
import com.welmenix.sursoft.http.response.OrganizationBean;
import com.welmenix.sursoft.http.response.PersonVerifyBean;
import com.welmenix.sursoft.http.response.UpdateImageBean;
import com.welmenix.sursoft.module.browser.SBActActivity;
import com.welmenix.sursoft.module.browser.SBNoticeActivity;
import com.welmenix.sursoft.module.login.LoginActivity;
import com.welmenix.sursoft.module.mine.authentication.AuthHomeActivity;
import com.welmenix.sursoft.module.motion.MotionListAdapter;
import com.welmenix.sursoft.module.motion.MotionTypeItem;
import com.welmenix.sursoft.module.motion.make.MakeActivity;
import com.welmenix.sursoft.module.org.actlist.MyActListActivity;
import com.welmenix.sursoft.module.org.dongtai.DongTaiAdapter;
import com.welmenix.sursoft.module.org.dongtai.detail.DongTaiDetailActivity;
import com.welmenix.sursoft.module.org.introduce.OrgIntroduceActivity;
import com.welmenix.sursoft.module.org.member.OrgMemberListActivity;
import com.welmenix.sursoft.module.org.news.OrgNewsActivity;
import com.welmenix.sursoft.module.org.news.OrgNewsAdapter;
import com.welmenix.sursoft.module.org.news.SendNewsActivity;
import com.welmenix.sursoft.module.org.photos.OrgPhotosActivity;
import com.welmenix.sursoft.utils.DataCenter;
import com.welmenix.sursoft.widget.XCollapsingToolbarLayout;
import com.welmenix.widget.layout.WrapRecyclerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.renvovan.rainbowchat.utils.IntentFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the scrim listener to recolor the title bar as the collapsing header changes. One
 * item-click listener serves all three preview lists, and onItemClick tells them apart by the
 * RecyclerView it receives.
 */
public class OrgDetailActivity extends MyActivity implements XCollapsingToolbarLayout.OnScrimsListener,BaseAdapter.OnItemClickListener{

    private Toolbar mToolbar;
    private DongTaiAdapter dongTaiAdapter;
    private OrgNewsAdapter newsAdapter;
    private MotionListAdapter actAdapter;
    /**
     * Request code for picking a new background image; onActivityResult sends results with this
     * code to uploadHead.
     */
    private static final int REQUEST_CODE = 17;
    /**
     * Request code for picking a new logo; onActivityResult sends results with this code to a
     * local preview and then to upload.
     */
    private static final int REQUESTHead_CODE = 34;
    private Boolean showMenu = false;
    /**
     * Records whether the white title-bar state is showing, so viewWillAppear can restore the
     * matching dark or light status-bar font when the page resumes.
     */
    private Boolean blackStatusBar = false;
    private Boolean hideText = true;
    /**
     * The three preview lists. The fetch callbacks clear and refill them in place before updating
     * the adapters, so the positions given to click handlers index into these lists.
     */
    private List<AlumniActivityBean> actList = new ArrayList<>();
    private List<OrgNewsBean> newsList = new ArrayList<>();
    private List<DongTaiBean> dongtaiList = new ArrayList<>();
    /**
     * The organization being shown, null until the first loadData success. refreshUI, the click
     * handlers, onScrimsStateChange and every request that needs the organization id read it.
     */
    private OrganizationBean bean;
    /**
     * Holds the join dialog builder that tvChat creates for a non-member.
     */
    private JoinOrgDialog.Builder mBuilder;

    /**
     * Opens the page for one organization id; a null or empty id starts nothing. The id travels in
     * the intent under "id", the same key viewWillAppear looks up when it reloads.
     */
    public static void start(Context context, String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }

        Intent intent = new Intent(context, OrgDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @BindView(R.id.ctl_home_bar)
    XCollapsingToolbarLayout mCollapsingToolbarLayout;

    @BindView(R.id.rv_act_list)
    WrapRecyclerView actRecyclerView;

    @BindView(R.id.emptyView_act)
    ConstraintLayout emptyView_act;

    @BindView(R.id.rv_news_list)
    WrapRecyclerView newsRecyclerView;

    @BindView(R.id.emptyView_news)
    ConstraintLayout emptyView_news;

    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.tvMember)
    TextView tvMember;
    @BindView(R.id.tvMoreInt)
    TextView tvMoreInt;
    @BindView(R.id.tvNewsAlert)
    TextView tvNewsAlert;
    @BindView(R.id.tvActAlert)
    TextView tvActAlert;
    @BindView(R.id.ivLogo)
    ImageView ivLogo;
    @BindView(R.id.bg)
    ImageView ivBg;
    @BindView(R.id.tvChat)
    TextView tvChat;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_org_detail;
    }
    /**
     * Sets up the title bar for the immersive status bar and builds the three preview lists. No
     * data is fetched here: the lists start empty and fill only after loadData reaches refreshUI.
     */
    @Override
    protected void initView() {
        mToolbar = findViewById(R.id.tb_home_title);
        ImmersionBar.setTitleBar(this, mToolbar);

        // Lets onScrimsStateChange switch the title-bar colors and icons when the collapsing
        // header shows or hides its scrim.
        mCollapsingToolbarLayout.setOnScrimsListener(this);

        //活动相关
        LinearLayoutManager actManager = new LinearLayoutManager(getActivity());
        actRecyclerView.setLayoutManager(actManager);
        actAdapter = new MotionListAdapter(getActivity());
        actAdapter.setOnItemClickListener(this);
        actAdapter.setData(actList);
        actRecyclerView.setAdapter(actAdapter);
        actAdapter.setItemCilck(new MotionListAdapter.Cilck() {
            @Override
            public void onSetCilck(View view, int position) {
                // Deleting is offered only when a login token is stored; with an empty token the
                // click is ignored. The local bean is the tapped activity, and it hides the
                // organization field inside this handler.
                if(DataCenter.getToken().length()!=0){
                    AlumniActivityBean bean = actList.get(position);
                    new MessageDialog.Builder(getContext())
                            // 标题可以不用填写
                            .setMessage(String.format("是否删除'%s'活动", bean.getActivityName()))
                            // 确定按钮文本
                            .setConfirm(getString(R.string.common_confirm))
                            .setCancel(getString(R.string.common_cancel))
                            .setListener(new MessageDialog.OnListener() {

                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    // A confirmed delete goes to the server, and on success
                                    // analogActData refetches the preview instead of removing the
                                    // row locally.
                                    deleteActivity(bean);
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {
                                }
                            })
                            .show();
                }
            }
        });

        //通知相关
        LinearLayoutManager newsManager = new LinearLayoutManager(getActivity());
        newsRecyclerView.setLayoutManager(newsManager);
        newsAdapter = new OrgNewsAdapter(getActivity(),true);
        newsAdapter.setOnItemClickListener(this);
        newsAdapter.setData(newsList);
        newsRecyclerView.setAdapter(newsAdapter);
        // The delete prompt is raised from onSetCilck on the listener registered through
        // setItemLongClick; onLongClick does nothing. Confirming passes the tapped notice to
        // deleteNews, which refetches the notice preview on success.
        newsAdapter.setItemLongClick(new OrgNewsAdapter.Cilck() {
            @Override
            public void onSetCilck(View view, int position) {
                OrgNewsBean orgNewsBean = newsList.get(position);
                new MessageDialog.Builder(OrgDetailActivity.this)
                        .setMessage(String.format("是否要删除 '%s' 这条资讯",orgNewsBean.getTitle()))
                        .setConfirm(getString(R.string.common_confirm))
                        .setCancel(getString(R.string.common_cancel))
                        .setListener(new MessageDialog.OnListener() {

                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                deleteNews(orgNewsBean);
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                            }
                        })
                        .show();
            }

            @Override
            public void onLongClick(View view, int position) {

            }


        });

        //动态相关
        RecyclerView dongtaiRecyclerView = findViewById(R.id.rv_dongtai_list);
        // The posts list is looked up here instead of bound, and only its adapter is kept. Unlike
        // the other two lists, no empty view is toggled for it.
        dongtaiRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        dongTaiAdapter = new DongTaiAdapter(getActivity());
        dongTaiAdapter.setOnItemClickListener(this);
        dongTaiAdapter.setData(dongtaiList);
        dongtaiRecyclerView.setAdapter(dongTaiAdapter);
    }



    /**
     * Deletes one activity by its pid. The parameter bean hides the organization field, but the
     * follow-up analogActData reads the field, so the reload still targets the current
     * organization. The root server is selected first because uploadHead and upload switch the
     * application to the update server.
     */
    private void deleteActivity(AlumniActivityBean bean) {
        MyApplication application= ActivityStackManager.getInstance().getApplication();
        application.changeRootServer(application);
        showDialog();
        EasyHttp.post(this)
                .api(new DeleteActivity()
                        .setPid(bean.getPid())
                )
                .request(new HttpCallback<HttpData<CommonBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<CommonBean> data) {
                        super.onSucceed(data);
                        analogActData();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    /**
     * Deletes one notice by id and refetches the notice preview on success. On failure only the
     * base callback runs, and newsList is not changed.
     */
    public void deleteNews(OrgNewsBean bean){
        MyApplication application= ActivityStackManager.getInstance().getApplication();
        application.changeRootServer(application);
        showDialog();
        EasyHttp.post(this)
                .api(new DeleteOrgNews()
                        .setIds(bean.getId())
                )
                .request(new HttpCallback<HttpData<CommonBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<CommonBean> data) {
                        super.onSucceed(data);
                        analogNewsData();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }
    /**
     * Activity types from the latest activity-list response. A response with a null type list
     * keeps the previous value. tvActAlert refuses to open MakeActivity while this list is empty;
     * checkAuthStatus and tvActAlert both pass it on under "typeList".
     */
    ArrayList<MotionTypeItem> tempList = new ArrayList<>();

    /**
     * Fetches page 1, with at most three notices, for this organization. It replaces newsList with
     * the returned rows, hands the list to the adapter again, then shows the empty view for zero
     * rows and the list otherwise.
     */
    private void analogNewsData(){
        MyApplication application= ActivityStackManager.getInstance().getApplication();
        application.changeRootServer(application);
        showDialog();
        EasyHttp.post(this)
                .api(new GetOrgNewsListApi()
                .setPageNum(1).setPageSize(3).setOrganizeDeptPid(bean.getId())
                ).request(new HttpCallback<HttpData<OrgNewsModel>>(this) {

            @Override
            public void onSucceed(HttpData<OrgNewsModel> data) {
                newsList.clear();
                newsList.addAll(data.getData().getRows());
                newsAdapter.setData(newsList);

                if (newsList.size() == 0) {
                    //当没有数据的时候，显示空视图
                    emptyView_news.setVisibility(View.VISIBLE);
                    newsRecyclerView.setVisibility(View.GONE);
                } else {
                    //当有数据的时候，显示列表
                    emptyView_news.setVisibility(View.GONE);
                    newsRecyclerView.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }
        });
    }

    /**
     * Fetches page 1, with at most three activities, for this organization. The rows sit under
     * getTableDataInfo, and the same response carries the activity types that creating an activity
     * needs. Unlike the other fetches, it shows no progress dialog.
     */
    private void analogActData() {
        MyApplication application= ActivityStackManager.getInstance().getApplication();
        application.changeRootServer(application);
        EasyHttp.post(this)
                .api(new GetMotionListApi()
                .setOrganizeDeptPid(bean.getId())
                        .setPageNum(1).setPageSize(3)
                ).request(new HttpCallback<HttpData<MotionListModel>>(this) {

            @Override
            public void onSucceed(HttpData<MotionListModel> data) {
                List<AlumniActivityBean> rows = data.getData().getTableDataInfo().getRows();
                if(data.getData().getActivityTypeList()!=null){
                    tempList = data.getData().getActivityTypeList();
                }
                actList.clear();
                actList.addAll(rows);
                actAdapter.notifyDataSetChanged();

                if (actList.size() == 0) {
                    //当没有数据的时候，显示空视图
                    emptyView_act.setVisibility(View.VISIBLE);
                    actRecyclerView.setVisibility(View.GONE);
                } else {
                    //当有数据的时候，显示列表
                    emptyView_act.setVisibility(View.GONE);
                    actRecyclerView.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }
        });
    }

    /**
     * The organization's posts, first page of three rows like the other previews.
     */
    private void analogDongtaiData() {
        // Selects the root server first, as every organization request here does, then replaces
        // dongtaiList with the returned rows. There is no onFail override, so a failure runs only
        // HttpCallback's own handling and leaves the old rows in place.
        MyApplication application= ActivityStackManager.getInstance().getApplication();
        application.changeRootServer(application);
        EasyHttp.post(this)
                .api(new BlogListByOrganization().setDeptId(bean.getId()).setPageNum(1).setPageSize(3))
                .request(new HttpCallback<HttpData<DongTaiModel>>(this) {
                    @Override
                    public void onSucceed(HttpData<DongTaiModel> data) {
                        dongtaiList.clear();
                        dongtaiList.addAll(data.getData().getRows());
                        dongTaiAdapter.notifyDataSetChanged();
                    }
                });
    }

    //高亮文字的最后两个字符
    private void watchNewsInput(String inputString) {
        // The colored span starts at length minus 2, so the text needs at least two characters.
        // The spanned text replaces the plain text refreshUI set on tvNewsAlert just before this
        // call.
        SpannableString spannableString = new SpannableString(inputString);
        //ForegroundColorSpan 指字体颜色
        spannableString.setSpan(new ForegroundColorSpan(getColor(R.color.colorAccent)),
                inputString.length()-2, inputString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //将处理的内容设置到要显示的控件
        tvNewsAlert.setText(spannableString);
    }

    /**
     * Applies the same highlighting to tvActAlert. With the 9-character member prompt that
     * refreshUI passes, the span starts at 9 - 2 = 7 and ends at 9, which colors the last two
     * characters.
     */
    private void watchActInput(String inputString) {
        SpannableString spannableString = new SpannableString(inputString);
        //ForegroundColorSpan 指字体颜色
        spannableString.setSpan(new ForegroundColorSpan(getColor(R.color.colorAccent)),
                inputString.length()-2, inputString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //将处理的内容设置到要显示的控件
        tvActAlert.setText(spannableString);
    }



    /**
     * Copies bean into the header views and picks the two prompts by role, then starts the three
     * preview fetches. It runs after every successful loadData, so the previews are refetched on
     * every resume.
     */
    private void refreshUI(){
        //介绍相关
        tvDetail.setText(bean.getIntroduction());
        tvName.setText(bean.getName());
        tvMember.setText("成员 "+bean.getPeopleNumber());

        //管理员提示
        if(bean.getCrtUser().equals(DataCenter.getUserPid())){
            tvNewsAlert.setText(getString(R.string.no_information));
            watchNewsInput(getString(R.string.no_information));
        }else {
            tvNewsAlert.setText("管理员很懒！还没有发布");
        }

        //成员判定，是否是群成员
        if(bean.getMember()==1){
            //是群成员
            tvActAlert.setText("暂无活动哦，去创建");
            // Members get a highlighted prompt to create an activity, an enter-chat label and the
            // menu icon at the right of the title bar. Non-members get a join label and no right
            // icon. Any member value other than 1 counts as not a member.
            watchActInput("暂无活动哦，去创建");
            tvChat.setText(getString(R.string.enter_group));
            getTitleBar().setRightIcon(R.mipmap.white_point);
        }else {
            //不是群成员
            tvActAlert.setText("这个群不太活跃，还没有创建活动");
            tvChat.setText("申请加入");
            getTitleBar().setRightIcon(null);
        }


        // The more link appears only when the introduction takes more than one line. INVISIBLE
        // rather than GONE keeps the link's space in the layout.
        if(tvDetail.getLineCount()>1){
            tvMoreInt.setVisibility(View.VISIBLE);
        }else {
            tvMoreInt.setVisibility(View.INVISIBLE);
        }



        // The background loads as is. The logo is center-cropped with 10-pixel rounded corners.
        Glide.with(getContext()).load(bean.getPictureUrl()).into(ivBg);
        Glide.with(getContext()).load(bean.getBadge()).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners((int) (10)))).into(ivLogo);

        // Each preview fetch reads bean's id, so the fetches start only after bean has been set.
        analogActData();
        analogNewsData();
        analogDongtaiData();
    }
    /**
     * Nothing is loaded here. The organization is fetched in onResume through viewWillAppear, so
     * returning from any screen opened here refetches it and its previews.
     */
    @Override
    protected void initData() {


    }

    /**
     * When the scrim is shown: white bar, dark back icon, more icon for members, dark status-bar
     * font and hidden background image. When it is hidden, each of these is reversed.
     * blackStatusBar keeps the font choice for viewWillAppear. bean's member flag is read, so bean
     * must already be loaded.
     */
    @Override
    public void onScrimsStateChange(XCollapsingToolbarLayout layout, boolean shown) {
        if (shown) {
            blackStatusBar = true;
            getTitleBar().setBackgroundColor(Color.WHITE);
            getTitleBar().setLeftIcon(R.mipmap.blackback);

            if(bean.getMember()==1){
                getTitleBar().setRightIcon(R.mipmap.icon_more);
            }else {
                getTitleBar().setRightIcon(null);
            }

            getStatusBarConfig().statusBarDarkFont(true).init();

            ivBg.setVisibility(View.INVISIBLE);
        } else {
            blackStatusBar = false;
            getTitleBar().setBackgroundColor(Color.TRANSPARENT);
            getTitleBar().setLeftIcon(R.mipmap.icon_back);

            if(bean.getMember()==1){
                getTitleBar().setRightIcon(R.mipmap.white_point);
            }else {
                getTitleBar().setRightIcon(null);
            }
            getStatusBarConfig().statusBarDarkFont(false).init();

            ivBg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the organization by id. On success it takes the first entry of the top list and
     * copies the response's member flag onto it before calling refreshUI. An empty top list shows
     * a toast and closes the page, and a failed request also closes it.
     */
    private void loadData(String id) {
        showDialog();
        MyApplication application= ActivityStackManager.getInstance().getApplication();
        application.changeRootServer(application);
        EasyHttp.post(this)
                .api(new OrgDetailApi().setId(id))
                .request(new HttpCallback<HttpData<OrgDetailModel>>(this) {
                    @Override
                    public void onSucceed(HttpData<OrgDetailModel> data) {
                        if(data.getData().getTop().size()!=0){
                            bean = data.getData().getTop().get(0);
                            bean.setMember(data.getData().getMember());
                            refreshUI();
                        }else {
                            ToastUtils.show("无法查询到组织信息");
                            finish();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        finish();
                    }
                });
    }

    /**
     * Runs on every resume and after a header image is saved. It reapplies the status-bar font
     * that matches blackStatusBar, then reloads the organization using the id stored by start().
     */
    public void viewWillAppear(){
        if(blackStatusBar){
            ImmersionBar.with(this).statusBarDarkFont(true).init();
        }else {
            ImmersionBar.with(this).statusBarDarkFont(false).init();
        }
        loadData(getString("id"));
    }

    @Override
    public void onResume() {
        super.onResume();
        viewWillAppear();
    }

    /**
     * One handler serves all tappable header views and section entries. Several cases check the
     * creator or member state on bean, and a case that returns early leaves the whole method, not
     * just the switch.
     */
    @OnClick({ R.id.tvNewsAlert, R.id.tvChat, R.id.ivLogo, R.id.bg , R.id.llPhoto, R.id.llNews,R.id.tvActAlert,R.id.llIntroduce,R.id.tvMember,
            R.id.tvMoreInt,R.id.llActivity})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            // The creator picks one image, with the camera allowed, cropped at ratio 0.6 and
            // delivered under REQUEST_CODE. Anyone else only views the current background in a
            // dialog.
            case R.id.bg:
                //背景
                if(bean.getCrtUser().equals(DataCenter.getUserPid())){
                    ImageSelector.builder()
                            .useCamera(true) // 设置是否使用拍照
                            .setCrop(true)
                            .setCropRatio(0.6f)
                            .setSingle(true)
                            .canPreview(false) //是否可以预览图片，默认为true
                            .start(this, REQUEST_CODE); // 打开相册
                }else {
                    new HeaderImageDialog.Builder(getContext())
                            .setHeaderImage(bean.getPictureUrl())
                            .show();
                }
                break;

            // The logo follows the same flow with a square 1:1 crop and REQUESTHead_CODE.
            // Non-creators see the current badge in a dialog.
            case R.id.ivLogo:
                if(bean.getCrtUser().equals(DataCenter.getUserPid())){
                    ImageSelector.builder()
                            .useCamera(true) // 设置是否使用拍照
                            .setCrop(true)
                            .setCropRatio(1f)
                            .setSingle(true)
                            .canPreview(false) //是否可以预览图片，默认为true
                            .start(this, REQUESTHead_CODE); // 打开相册
                }else {
                    new HeaderImageDialog.Builder(getContext())
                            .setHeaderImage(bean.getBadge())
                            .show();
                }
                break;

            case R.id.llActivity:
                Intent intent1 = new Intent(this, MyActListActivity.class);
                // The activity list gets only the organization id, under "__orgId__". The
                // introduction, notices, photos, publish and member screens receive the whole bean
                // under "__OrganizationBean__".
                intent1.putExtra("__orgId__", bean.getId());
                startActivity(intent1);
                break;

            case R.id.llIntroduce:
            case R.id.tvMoreInt:
                //介绍
                intent = new Intent(this, OrgIntroduceActivity.class);
                intent.putExtra("__OrganizationBean__", bean);
                // The introduction screen reports back through this callback. RESULT_OK with a
                // non-null intent reloads the organization by id; any other result changes nothing
                // here.
                startActivityForResult(intent, (resultCode, data) -> {
                    if(resultCode== Activity.RESULT_OK && data!=null){
                        loadData(bean.getId());
                    }
                });
                break;

            case R.id.llNews:
                intent = new Intent(this, OrgNewsActivity.class);
                intent.putExtra("__OrganizationBean__", bean);
                startActivity(intent);
                break;

            case R.id.llPhoto:
                //组织相册
                intent = new Intent(this, OrgPhotosActivity.class);
                intent.putExtra("__OrganizationBean__", bean);
                startActivity(intent);
                break;

            case R.id.tvNewsAlert:
                //发布通知
                if(bean.getCrtUser().equals(DataCenter.getUserPid())){
                    intent = new Intent(this, SendNewsActivity.class);
                    intent.putExtra("__OrganizationBean__", bean);
                    startActivity(intent);
                }
                break;

            case R.id.tvActAlert:
                //发布活动
                if(bean.getMember()==1){
                    if (DataCenter.getToken().length() != 0) {
                        if (tempList.size() == 0){
                            toast("活动类型为空，不可创建活动");
                            return;
                        }
                        if (DataCenter.ifAddActivity < 1) {
                            toast("您没有创建活动权限，请联系管理员");
                            return;
                        } else {
                            Intent intent2 = new Intent(getActivity(), MakeActivity.class);
                            // tempList is an ArrayList, so it goes into the intent through the
                            // Serializable overload under "typeList".
                            intent2.putExtra("typeList", tempList);
                            startActivity(intent2);
                        }


                    }else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                }
                break;

            case R.id.tvChat:
                // Members open the group chat using the organization's IM group id and name.
                // Non-members get a dialog asking for a remark, and confirming it sends the join
                // request.
                if(bean.getMember()==1){
                    //群聊
                    startActivity(IntentFactory.createGroupChatIntent(getActivity(), bean.getImGroupId(), bean.getName()));
                }else {
                    //申请加入
                    mBuilder = new JoinOrgDialog.Builder(getContext());
                    mBuilder.setListener(new JoinOrgDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog, String remark) {
                            joinOrg(remark);
                        }
                    });
                    mBuilder.show();
                }
                break;

            case R.id.tvMember:
                //成员列表
                intent = new Intent(this, OrgMemberListActivity.class);
                intent.putExtra("__OrganizationBean__", bean);
                startActivity(intent);
                break;

            default:
        }

    }

    /**
     * Queries the user's identity verification and records it in DataCenter. The read flag is set
     * to true in every outcome. State 1 stores status 1 and opens activity creation with tempList;
     * any other state stores 0 and shows a waiting toast. A failed request stores 2, is treated as
     * never verified, and shows a dialog leading to AuthHomeActivity.
     */
    private void checkAuthStatus() {
        MyApplication application= ActivityStackManager.getInstance().getApplication();
        application.changeRootServer(application);
        EasyHttp.post(this)
                .api(new PersonVerifyApi()
                )
                .request(new HttpCallback<HttpData<PersonVerifyBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<PersonVerifyBean> data) {
                        DataCenter.setReadVerifyStatus(true);
                        if (data.getData().getState()==1){
                            //通过了
                            DataCenter.setVerifyStatus(1);
                            Intent intent2 = new Intent(getActivity(), MakeActivity.class);
                            intent2.putExtra("typeList",tempList);
                            startActivity(intent2);
                        }else {
                            //还在审核中
                            DataCenter.setVerifyStatus(0);
                            toast("请耐心等待，身份信息审核中");
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        DataCenter.setReadVerifyStatus(true);
                        DataCenter.setVerifyStatus(2);
                        //没有进行过实名认证
                        new BaseDialog.Builder<>(OrgDetailActivity.this)
                                .setContentView(R.layout.noauth_view)
                                .setAnimStyle(BaseDialog.ANIM_SCALE)
                                .setOnClickListener(R.id.btn_dialog_custom_ok, (BaseDialog.OnClickListener<Button>) (dialog1, button) -> {
                                    Intent intent2 = new Intent(OrgDetailActivity.this, AuthHomeActivity.class);
                                    startActivity(intent2);
                                })
                                .setOnClickListener(R.id.btn_dialog_custom_cancel, (BaseDialog.OnClickListener<Button>) (dialog12, button) -> {
                                    dialog12.dismiss();
                                })
                                .setOnKeyListener((dialog13, event) -> {
                                    // Returning false leaves every key event, back included, to
                                    // the dialog's default handling.
                                    return false;
                                })
                                .show();
                    }
                });
    }

    /**
     * Sends a join request with the remark, the stored nickname and the stored phone. Success only
     * shows a toast, so the member flag and the views that depend on it stay as they are until the
     * next loadData.
     */
    private void joinOrg(String remark) {

        showDialog();
        MyApplication application= ActivityStackManager.getInstance().getApplication();
        application.changeRootServer(application);
        EasyHttp.post(this)
                .api(new JoinOrgApi()
                .setOrganizeDeptPid(bean.getId()).setRemake(remark).setName(DataCenter.getNickname()).setPhone(DataCenter.getPhone())
                )
                .request(new HttpCallback<HttpData<CommonBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<CommonBean> data) {
                        ToastUtils.show("请求发送成功");
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    /**
     * Leaves the organization. On success loadData refreshes bean, so the member flag and every
     * view keyed to it follow the server's new answer.
     */
    private void exitOrg() {
        showDialog();
        MyApplication application= ActivityStackManager.getInstance().getApplication();
        application.changeRootServer(application);
        EasyHttp.post(this)
                .api(new ExitOrg()
                        .setOrganizeDeptPid(bean.getId())
                )
                .request(new HttpCallback<HttpData<CommonBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<CommonBean> data) {
                        ToastUtils.show("退出成功");
                        loadData(bean.getId());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    /**
     * The title-bar right button opens a bottom menu with a single entry. Picking it stops the
     * creator with a toast and otherwise calls exitOrg; position is not checked because the list
     * holds only one item.
     */
    @Override
    public void onRightClick(View view) {
        new MenuDialog.Builder(this)
                .setList(new String[]{"退出组织"})
                .setListener((MenuDialog.OnListener<String>) (dialog, position, string) -> {
                    if(bean.getCrtUser().equals(DataCenter.getUserPid())){
                        ToastUtils.show("管理员不能退出自己创建的组织");
                    }else {
                        exitOrg();
                    }
                })
                .setGravity(Gravity.BOTTOM)
                .setAnimStyle(BaseDialog.ANIM_BOTTOM)

                .show();
    }


    /**
     * Serves all three previews and tells them apart by reference. Any list other than the
     * activity or notice list falls to the posts branch.
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        if (recyclerView == actRecyclerView) {
            AlumniActivityBean actBean = actList.get(position);
            // Pattern for the activity page address with eight placeholders. The last three are
            // %d, filled from DataCenter's like, discuss and share switches.
            String baseUrl = "https://h5.campus.example/8082/sursofth5/#/pages/activity/activity?token=%s&appAccessToken=%s&pid=%s&schoolId=%s&appName=%s&ifLike=%d&ifDiscuss=%d&ifShare=%d";
            // Two addresses are built from the same pattern: one carries the login token and one
            // has an empty token in its place. SBActActivity receives both, plus the activity name
            // and cover picture.
            String haveToken = String.format(baseUrl, DataCenter.getToken(), DataCenter.getAppAccessToken(), actBean.getPid(), DataCenter.getSchoolId(), "cz", DataCenter.ifActivityLike, DataCenter.ifActivityDiscuss, DataCenter.ifActivityShare);
            String noToken = String.format(baseUrl, "", DataCenter.getAppAccessToken(), actBean.getPid(), DataCenter.getSchoolId(), "cz", DataCenter.ifActivityLike, DataCenter.ifActivityDiscuss, DataCenter.ifActivityShare);

            SBActActivity.start(getActivity(), haveToken,noToken,actBean.activityName, actBean.activityCoverPicture);

        } else if(recyclerView == newsRecyclerView){
            OrgNewsBean newsBean = newsList.get(position);
            String firstUrl = null;
            // Notices of type 0 open with no cover image, and firstUrl stays null. For other
            // types, the picture string is split on a doubled full-width comma if it contains one,
            // otherwise on an ASCII comma, and the first piece becomes the cover: "a.jpg,b.jpg"
            // gives "a.jpg".
            if (newsBean.getType() != 0) {
                String[] stringList = null;
                // 将新闻图片分割
                if (newsBean.getPicture().contains("，，")) {
                    stringList = newsBean.getPicture().split("，，");
                } else {
                    stringList = newsBean.getPicture().split(",");
                }

                // split returns an empty array when the string holds only separators, such as ",".
                // In that case firstUrl stays null.
                if (stringList.length != 0) {
                    firstUrl = stringList[0];
                }
            }
            // The notice page address carries the notice id, and the id is also passed separately
            // with the title and cover.
            SBNoticeActivity.start(getActivity(), String.format("https://h5.campus.example/8082/sursofth5/#/pages/notice/notice?pid=%s&appName=%s", newsBean.getId(), "cz"), newsBean.getTitle(), firstUrl,newsBean.getId());
        }else {
            DongTaiBean dongTaiBean = dongtaiList.get(position);
            // A post opens its detail screen with the whole bean; the result callback ignores
            // whatever comes back.
            Intent intent = new Intent(this, DongTaiDetailActivity.class);
            intent.putExtra("__DongTaiBean__", dongTaiBean);
            startActivityForResult(intent, (resultCode, data) -> {
            });

        }
    }

    /**
     * Saves a new background URL for this organization and sends the school id as deptId. On
     * success it sets this screen's result to RESULT_OK with an empty intent for whoever started
     * it for a result, then viewWillAppear reloads the page with the new image.
     */
    private void changeBg(String url){
        MyApplication application= ActivityStackManager.getInstance().getApplication();
        application.changeRootServer(application);
        showDialog();
        EasyHttp.post(this)
                .api(new OrganizationUpdateApi()
                        .setId(bean.getId())
                        .setPictureUrl(url).setDeptId(DataCenter.getSchoolId())
                )
                .request(new HttpCallback<HttpData<CommonBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<CommonBean> data) {
                        super.onSucceed(data);
                        OrgDetailActivity.this.setResult(Activity.RESULT_OK,new Intent());
                        viewWillAppear();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    /**
     * Saves the badge field the same way changeBg saves the background, with the same result
     * marking and reload.
     */
    private void changeLogo(String url){
        MyApplication application= ActivityStackManager.getInstance().getApplication();
        application.changeRootServer(application);
        showDialog();
        EasyHttp.post(this)
                .api(new OrganizationUpdateApi()
                        .setId(bean.getId())
                        .setBadge(url).setDeptId(DataCenter.getSchoolId())
                )
                .request(new HttpCallback<HttpData<CommonBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<CommonBean> data) {
                        super.onSucceed(data);
                        OrgDetailActivity.this.setResult(Activity.RESULT_OK,new Intent());
                        viewWillAppear();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both pick results read the selected paths from "select_result" and use the first one; a
        // null intent does nothing. The background is not previewed and appears only after the
        // save and reload.
        if (requestCode == REQUEST_CODE && data != null) {
            //背景
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            uploadHead(images.get(0));
        } else if(requestCode == REQUESTHead_CODE && data != null){
            //logo
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            // The logo is drawn from the local file at once, with 20-pixel corners, before the
            // upload finishes. After the reload, refreshUI draws the saved badge with 10-pixel
            // corners.
            Glide.with(this).load(images.get(0)).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners((int) (20)))).into(ivLogo);
            upload(images.get(0));
        }
    }

    /**
     * Switches the application to the update server, uploads the file, and passes the returned URL
     * to changeBg, which switches back to the root server before saving. There is no onFail
     * override, so a failed upload leaves the organization unchanged.
     */
    public void uploadHead(String path) {
        MyApplication application= ActivityStackManager.getInstance().getApplication();
        application.changeUpdateServer(application);
        File file = new File(path);
        EasyHttp.post(this)
                .api(new UpdateImageApi().setFile(file)
                )
                .request(new HttpCallback<HttpData<UpdateImageBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<UpdateImageBean> data) {
                        changeBg(data.getData().getUrl().toString());
                    }
                });
    }


    /**
     * Logo version of uploadHead. It uses the same server switch and upload, then passes the
     * returned URL to changeLogo instead of changeBg.
     */
    public void upload(String path) {
        MyApplication application= ActivityStackManager.getInstance().getApplication();
        application.changeUpdateServer(application);
        File file = new File(path);
        EasyHttp.post(this)
                .api(new UpdateImageApi().setFile(file)
                )
                .request(new HttpCallback<HttpData<UpdateImageBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<UpdateImageBean> data) {
                        changeLogo(data.getData().getUrl().toString());
                    }
                });
    }
}
