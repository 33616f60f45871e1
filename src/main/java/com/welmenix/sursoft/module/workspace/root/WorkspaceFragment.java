/*
 * Drives the workspace tab. Each time the fragment resumes it reloads the banner and then the
 * function grid, and when a token is stored it also fetches the user's review permissions into
 * static flags on DataCenter. The banner request calls getToolsList from both its success and
 * failure callbacks, so the grid still loads when the banner fails. initFruits rebuilds fruitList
 * from the function list, dropping some entries in the app-store build, and the grid shows four
 * items per row. A tap is routed by the item's display name either to a native screen or to a web
 * page built from the item URL plus session query parameters. When no token is stored, a tap goes
 * to login instead.
 */
package com.welmenix.sursoft.module.workspace.root;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.common.MyFragment;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.model.HttpListData;
import com.welmenix.sursoft.http.request.GetExamineUserApi;
import com.welmenix.sursoft.http.request.GetServiceHallFunctionList;
import com.welmenix.sursoft.http.request.GetServiceHallModelList;
import com.welmenix.sursoft.http.response.BannerModel;
import com.welmenix.sursoft.http.response.ExamineUserBean;
import com.welmenix.sursoft.http.response.SchoolFuncBean;
import com.welmenix.sursoft.http.response.ServiceHallFunctionModel;
import com.welmenix.sursoft.module.browser.SBActivity;
import com.welmenix.sursoft.module.browser.SBDataActivity;
import com.welmenix.sursoft.module.browser.SBTitleActivity;
import com.welmenix.sursoft.module.home.NewsBannerAdapter;
import com.welmenix.sursoft.module.login.LoginActivity;
import com.welmenix.sursoft.module.org.orglist.OrgListActivity;
import com.welmenix.sursoft.module.workspace.audit.NewAuditActivity;
import com.welmenix.sursoft.module.workspace.vote.list.VoteListActivity;
import com.welmenix.sursoft.utils.DataCenter;
import com.welmenix.sursoft.utils.DensityUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.config.BannerConfig;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.List;

public class WorkspaceFragment extends MyFragment implements OnRefreshLoadMoreListener {

    /**
     * Backing list for the grid, handed to the adapter in initData. initFruits clears and refills
     * it, and the click handler reads from it by position.
     */
    private List<WorkSpaceHomeItem> fruitList = new ArrayList<WorkSpaceHomeItem>();

    //Adapter  recyclerView
    WorkSpaceAdapter adapter;

    @BindView(R.id.commonTitleBar)
    TitleBar commonTitleBar;

    @BindView(R.id.llworkSpace)
    LinearLayout llworkSpace;

    //刷新布局，并声明 基类实现接口
    @BindView(R.id.rl_status_refresh)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.rv_main)
    RecyclerView recyclerView;

    private int schoolId;
    /**
     * Banner models from the last successful hall request; the banner click listener reads from
     * this field by position.
     */
    private List<BannerModel> dataSource;
    private String title;

    @BindView(R.id.mybanner)
    Banner banner;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_workspace;
    }




    @Override
    protected void initView() {

    }

    /**
     * Sets up the grid and its click routing once; data is loaded later from onResume, not here.
     */
    @Override
    protected void initData() {
        //设置精确的一行四列布局
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),4);
        recyclerView.setLayoutManager(layoutManager);
        //实例化适配器
        adapter = new WorkSpaceAdapter(fruitList);

        //给recyclerView设置适配器
        recyclerView.setAdapter(adapter);
        // Converts the status bar height from px to dp. For example, a 24dp status bar yields
        // navBarHeight=68.000000 in the query, since 44 is added and %f prints six decimals.
        float theStateBarHeight = DensityUtil.getStatusBarHeight(getActivity());
        float dpSt = DensityUtil.px2dip(getActivity(), theStateBarHeight);

        //条目的点击事件
        adapter.setItemCilck(new WorkSpaceAdapter.Cilck() {
            @Override
            public void onSetCilck(View v, int position) {
                // An empty token sends every tap to LoginActivity instead.
                if (DataCenter.getToken().length() != 0){
                    // Shared query for web items. deptId is filled with the school id as well, and
                    // appName is always "cz".
                    String concectUrl1 = String.format("?token=%s&schoolId=%s&deptId=%s&appAccessToken=%s&appName=%s&userPid=%s&navBarHeight=%f",
                            DataCenter.getToken(), DataCenter.getSchoolId(), DataCenter.getSchoolId(),
                            DataCenter.getAppAccessToken(), "cz", DataCenter.getUserPid(), dpSt + 44.0F);
                    WorkSpaceHomeItem fruitClick = fruitList.get(position);
                    // Routing is by exact display name, so any name not matched here falls through
                    // to the generic branch at the end.
                    if (fruitClick.getItemName().equals("添加")){
                        toast("等待接口更新");
                    }else if(fruitClick.getItemName().equals("组织") || fruitClick.getItemName().equals("协会"))
                    {
                        startActivity(new Intent(getActivity(), OrgListActivity.class));
                    }else if(fruitClick.getItemName().equals("审核管理")){
                        startActivity(new Intent(getActivity(), NewAuditActivity.class));
                    }else if(fruitClick.getItemName().equals("校内通讯录")){

                        // The address-book page gets the same query without navBarHeight, plus a
                        // name parameter only when a real name is stored.
                        String mUrl = String.format("?token=%s&schoolId=%s&deptId=%s&appAccessToken=%s&appName=%s&userPid=%s",
                        DataCenter.getToken(), DataCenter.getSchoolId(), DataCenter.getSchoolId(),
                                DataCenter.getAppAccessToken(), "cz", DataCenter.getUserPid());
                        if (DataCenter.getRealname().length() != 0) {
                            mUrl = mUrl + String.format("&name=%s", DataCenter.getRealname());
                        }
                        SBTitleActivity.start(getActivity(), fruitClick.getFunctionUrl() + mUrl, fruitClick.getItemName());

                    } else if(fruitClick.getItemName().equals("投票")){
                        startActivity(new Intent(getActivity(), VoteListActivity.class));
                    }
                    else if(fruitClick.getItemName().equals("资产管理")){
                        // Type 2 items open their stored content in SBDataActivity; any other type
                        // opens functionUrl plus the query in a browser screen.
                        if (!(fruitClick.getType() == 2)){
                            SBActivity.start(getActivity(), fruitClick.getFunctionUrl() + concectUrl1);
                        }else{
                            SBDataActivity.start(getActivity(), fruitClick.getContent(), fruitClick.getItemName());
                        }

                    } else{


                        if (!(fruitClick.getType() == 2)){
                            SBTitleActivity.start(getActivity(), fruitClick.getFunctionUrl() + concectUrl1, fruitClick.getItemName());
                        } else {
                            SBDataActivity.start(getActivity(), fruitClick.getContent(), fruitClick.getItemName());
                        }
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

            }
        });

        // Registers this fragment for both the refresh and the load-more callbacks.
        mRefreshLayout.setOnRefreshLoadMoreListener(this);

    }


    /**
     * Reloads the banner, grid and permissions each time the fragment resumes, including after
     * returning from a screen it opened.
     */
    @Override
    public void onResume() {
        super.onResume();
        viewWillAppear();
    }

    public void viewWillAppear() {

        //初始化沉浸式
        ImmersionBar.with(this)
                .titleBar(R.id.commonTitleBar)
                .statusBarDarkFont(true)
                .init();

        LoadHallModelList();

        // Permission flags are fetched only when a token is stored; otherwise DataCenter's flags
        // keep their previous values.
        if (DataCenter.getToken().length() != 0) {
            checkAuthStatus();
        }
    }

    /**
     * Switches to the root server, shows a progress dialog and asks for the current school's
     * review permissions; the dialog is hidden in the success callback.
     */
    private void checkAuthStatus() {
        ActivityStackManager manager = ActivityStackManager.getInstance();
        MyApplication application = manager.getApplication();
        application.changeRootServer(application);
        showDialog();
        EasyHttp.post(this)
                .api(new GetExamineUserApi()
                .setDeptId(DataCenter.getSchoolId())
                )
                .request(new HttpCallback<HttpData<ExamineUserBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<ExamineUserBean> data) {
                        hideDialog();
                        System.out.println(data.getMessage());
                        // Copies six permission flags into static DataCenter fields, so they are
                        // readable outside this fragment.
                        DataCenter.ifActivity = data.getData().getIfActivity();
                        DataCenter.ifOrganization = data.getData().getIfOrganization();
                        DataCenter.ifNews = data.getData().getIfNews();
                        DataCenter.ifChannel = data.getData().getIfChannel();
                        DataCenter.ifInformation = data.getData().getIfInformation();
                        DataCenter.ifAddActivity = data.getData().getIfAddActivity();
                    }

                    @Override
                    public void onFail(Exception e){
                        super.onFail(e);
                    }
                });
    }

    /**
     * Fetches the banner list, and getToolsList runs after it in both outcomes, so the two
     * requests run one after the other.
     */
    private void LoadHallModelList()
    {
        ActivityStackManager manager = ActivityStackManager.getInstance();
        MyApplication application = manager.getApplication();
        application.changeRootServer(application);

        EasyHttp.post(this)
                .api(new GetServiceHallModelList()
                        .getApi())
        .request(new HttpCallback<HttpData<SchoolFuncBean>>(this) {

            @Override
            public void onSucceed(HttpData<SchoolFuncBean> data){
                dataSource = data.getData().getBanner();
                // The field is assigned before useBanner, because the banner click listener reads
                // this.dataSource rather than its parameter.
                useBanner(dataSource);

                getToolsList();
            }

            @Override
            public void onFail(Exception e){
                super.onFail(e);
                getToolsList();
            }
        });
    }

    //设置轮播图
    public void useBanner(List<BannerModel> dataSource) {
        // Binds the banner to the models and ties it to this fragment's lifecycle. On a tap it
        // opens the model's modelValue as a web page, skipping entries whose value is empty.
        banner.setAdapter(new NewsBannerAdapter(dataSource))
                .addBannerLifecycleObserver(this)//添加生命周期观察者
                .setIndicator(new CircleIndicator(getContext()))
        .setOnBannerListener((data, position) -> {
            String str = this.dataSource.get(position).getModelValue();
            if (str.length() != 0){
                SBTitleActivity.start(getContext(), str);
            }

        });
        banner.setIndicator(new CircleIndicator(getContext()));
        banner.setIndicatorGravity(2);	// 设置指示器位置（左、中、右）
        // Only the bottom indicator margin is set: 12dp converted to pixels.
        banner.setIndicatorMargins(new IndicatorConfig.Margins(0,0, BannerConfig.INDICATOR_MARGIN, BannerUtils.dp2px(12)));
    }


    /**
     * Loads the function list and passes it to initFruits; on failure initFruits is not called, so
     * the previous grid contents stay in place.
     */
    private void getToolsList() {
        ActivityStackManager manager = ActivityStackManager.getInstance();
        MyApplication application = manager.getApplication();
        application.changeRootServer(application);

        EasyHttp.post(this)
                .api(new GetServiceHallFunctionList().getApi())
                .request(new HttpCallback<HttpListData<ServiceHallFunctionModel>>(this) {

                    @Override
                    public void onSucceed(HttpListData<ServiceHallFunctionModel> data){
                        List<ServiceHallFunctionModel> list = data.getData();
                        initFruits(list);
                    }

                    @Override
                    public void onFail(Exception e){
                        super.onFail(e);
                    }
                });
    }

    //设置数据
    private void initFruits(List<ServiceHallFunctionModel> list) {
        // Clearing first stops repeated loads from stacking duplicates; a null or empty list
        // leaves the grid empty.
        fruitList.clear();
        if (list != null && list.size() > 0){
            for (int i=0;i < list.size();i++) {
                ServiceHallFunctionModel model = list.get(i);
                //应用商店版本隐藏部分功能
                if (DataCenter.isAppStroe)
                {
                    // In the app-store build, any function whose name contains one of these
                    // substrings is skipped. For example, a name containing "投票" is dropped, so
                    // its tap branch is never reached in that build.
                    if (model.getFunctionName().contains("爱心捐赠") || model.getFunctionName().contains("招聘")
                            || model.getFunctionName().contains("审核管理") || model.getFunctionName().contains("投票") || model.getFunctionName().contains("捐赠项目")
                    )
                    {
                        continue;
                    }
                    WorkSpaceHomeItem item = new WorkSpaceHomeItem(model.getFunctionName(),
                            model.getFunctionIcon(), 0, 0,
                            model.getFunctionUrl(),
                            model.getType(),
                            model.getContent());
                    fruitList.add(item);

                }else{
                    WorkSpaceHomeItem item = new WorkSpaceHomeItem(model.getFunctionName(),
                            model.getFunctionIcon(), 0, 0,
                            model.getFunctionUrl(),
                            model.getType(),
                            model.getContent());
                    fruitList.add(item);
                }
            }
        }
        // Redraws the whole grid after the list is rebuilt.
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more has nothing to fetch; it only ends the animation after one second.
        postDelayed(() -> mRefreshLayout.finishLoadMore(), 1000);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        postDelayed(() -> {

            // Re-requests the banner and grid, then ends the refresh animation at once without
            // waiting for the responses.
            LoadHallModelList();

            mRefreshLayout.finishRefresh();
        }, 1000);
    }
}
