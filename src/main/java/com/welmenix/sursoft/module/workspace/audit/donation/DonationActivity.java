/*
 * Lists a school's donation records in two tabs, pending and approved, each with its own list,
 * adapter and pull-to-refresh layout. Tapping a tab header calls changeMode, which resets paging
 * and requests page 1 of that tab; the response handlers fill the matching list only if that tab
 * is still selected. Both tabs share mode, pageNo and TotalPageCount, so paging follows the
 * visible tab. Load-more and refresh run after a one-second delay, and tapping a row opens its
 * details in a web page titled with the project name.
 */
package com.welmenix.sursoft.module.workspace.audit.donation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmenix.base.BaseAdapter;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.request.GetDonationListApi;
import com.welmenix.sursoft.http.response.DonationBean;
import com.welmenix.sursoft.http.response.DonationModel;
import com.welmenix.sursoft.module.browser.SBTitleActivity;
import com.welmenix.sursoft.utils.DataCenter;
import com.welmenix.widget.layout.WrapRecyclerView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class DonationActivity extends MyActivity implements OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener {

    //已审批
    @BindView(R.id.passView)
    WrapRecyclerView passView;
    //待审批
    @BindView(R.id.waitView)
    WrapRecyclerView waitView;
    @BindView(R.id.tvpass)
    TextView tvpass;
    @BindView(R.id.tvwait)
    TextView tvwait;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    /**
     * Each adapter is bound in initData to the list of its own tab; the response handlers change
     * that list in place and then notify the adapter.
     */
    private DonationAdapter passAdapter;

    private DonationAdapter waitAdapter;
    @BindView(R.id.rl_wait_refresh)
    SmartRefreshLayout waitRefreshLayout;


    @BindView(R.id.rl_pass_refresh)
    SmartRefreshLayout passRefreshLayout;

    //    类型，0代办 1已办
    private int mode = 0;


    /**
     * One page counter serves both tabs: changeMode resets it to 1 and a failed request steps it
     * back.
     */
    private int pageNo = 1;

    private int paseSize = 10;

    /**
     * Page count from the last response, reset to 1 on every tab change; onLoadMore stops
     * requesting once pageNo passes it.
     */
    private int TotalPageCount = 1;
    private List<DonationBean> passList = new ArrayList<>();

    private List<DonationBean> waitList = new ArrayList<>();

    @Override
    protected int getLayoutId() {

        return R.layout.activity_donation;
    }


    @Override
    protected boolean isStatusBarDarkFont() {
        return false;
    }

    /**
     * The pending tab is the starting one, matching the initial mode of 0.
     */
    @Override
    protected void initView() {
        loadUnAuditActList();
    }

    @Override
    protected void initData() {
        passAdapter = new DonationAdapter(this);
        passAdapter.setOnItemClickListener(this);
        passView.setAdapter(passAdapter);
        passAdapter.setData(passList);


        waitAdapter = new DonationAdapter(this);
        waitAdapter.setOnItemClickListener(this);
        waitView.setAdapter(waitAdapter);
        waitAdapter.setData(waitList);


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        passView.setLayoutManager(layoutManager);


        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        waitView.setLayoutManager(layoutManager1);
        // Both refresh layouts report to this activity, and onRefresh and onLoadMore act on
        // whichever tab mode names.
        waitRefreshLayout.setOnRefreshLoadMoreListener(this);
        passRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    /**
     * 待审批捐赠列表
     */
    private void loadUnAuditActList() {

        // Points the application at the donation server before every request, because other
        // screens switch it elsewhere.
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeDonateServer(application);

        showDialog();

        // Status 0 asks for pending records, and the school id doubles as the department id.
        GetDonationListApi api = new GetDonationListApi()
                .setStatus(0)
                .setDeptId(DataCenter.getSchoolId())
                .setPageNum(pageNo)
                .setPageSize(paseSize);

        EasyHttp.post(this)
                .api(api)
                .request(new HttpCallback<HttpData<DonationModel>>(this) {
                    @Override
                    public void onSucceed(HttpData<DonationModel> data) {

                        initWaitList(data.getData());

                    }


                    // A failed load-more steps pageNo back so the next load-more asks for the same
                    // page. For example, a failed page 3 leaves pageNo at 2 and the next
                    // onLoadMore raises it to 3 again, while page 1 never drops below 1.
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        if (pageNo > 1) {
                            pageNo--;
                        }
                    }
                });

    }

    /**
     * 已审批捐赠列表
     */
    private void loadAuditActList() {

        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeDonateServer(application);

        showDialog();

        // Same request as the pending list except status 1, which asks for approved records.
        GetDonationListApi api = new GetDonationListApi()
                .setStatus(1)
                .setDeptId(DataCenter.getSchoolId())
                .setPageNum(pageNo)
                .setPageSize(paseSize);

        EasyHttp.post(this)
                .api(api)
                .request(new HttpCallback<HttpData<DonationModel>>(this) {
                    @Override
                    public void onSucceed(HttpData<DonationModel> data) {

                        initPassList(data.getData());


                    }


                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        if (pageNo > 1) {
                            pageNo--;
                        }
                    }
                });

    }

    /**
     * Fills the approved tab from a response, but ignores it if the user switched to the pending
     * tab while the request was in flight.
     */
    private void initPassList(DonationModel model) {
        if(mode!=1){
            return;
        }
        waitRefreshLayout.setVisibility(View.INVISIBLE);
        passRefreshLayout.setVisibility(View.VISIBLE);

        TotalPageCount = model.getTotalPage();
        // Page 1 replaces the list and shows the empty view only when the server reports a total
        // of 0; later pages append and always hide it.
        if (pageNo == 1) {
            passList.clear();
            passList.addAll(model.getRows());
            passAdapter.notifyDataSetChanged();
            if (model.getTotal() == 0) {

                emptyView.setVisibility(View.VISIBLE);
            } else {

                emptyView.setVisibility(View.INVISIBLE);
            }
        } else {
            passList.addAll(model.getRows());
            passAdapter.notifyDataSetChanged();
            emptyView.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Counterpart of initPassList for the pending tab, discarded unless mode is still 0.
     */
    private void initWaitList(DonationModel model) {
        if(mode!=0){
            return;
        }
        waitRefreshLayout.setVisibility(View.VISIBLE);
        passRefreshLayout.setVisibility(View.INVISIBLE);
        TotalPageCount = model.getTotalPage();
        if (pageNo == 1) {
            waitList.clear();
            waitList.addAll(model.getRows());
            waitAdapter.notifyDataSetChanged();
            if (model.getTotal() == 0) {

                emptyView.setVisibility(View.VISIBLE);
            } else {

                emptyView.setVisibility(View.INVISIBLE);
            }
        } else {
            waitList.addAll(model.getRows());
            waitAdapter.notifyDataSetChanged();
            emptyView.setVisibility(View.INVISIBLE);
        }

    }


    @OnClick({R.id.llwait, R.id.llpass})
    public void onViewClicked(View view) {
        switch (view.getId()) {
//            待审批
            case R.id.llwait:
                changeMode(0);
                break;
            case R.id.llpass:
                changeMode(1);
                break;
        }
    }

    /**
     * Switches the visible tab and starts over from page 1, with type 0 meaning pending and any
     * other value meaning approved. tvwait and tvpass mark the selected tab, and only one is shown
     * at a time.
     */
    void changeMode(int type) {
        mode = type;
        pageNo = 1;
        TotalPageCount = 1;
        if (type == 0) {
            tvwait.setVisibility(View.VISIBLE);
            tvpass.setVisibility(View.INVISIBLE);
            loadUnAuditActList();
        } else {
            tvwait.setVisibility(View.INVISIBLE);
            tvpass.setVisibility(View.VISIBLE);
            loadAuditActList();
        }

    }

    /**
     * After a one-second delay, advances pageNo and requests that page only if it is within
     * TotalPageCount. With 3 pages and pageNo at 3, pageNo becomes 4 and nothing is requested. The
     * spinner stops right away, not when the response arrives.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        postDelayed(() -> {
            pageNo++;
            if (pageNo <= TotalPageCount) {
                if (mode == 0) {
                    loadUnAuditActList();
                } else {
                    loadAuditActList();
                }
            }
            refreshLayout.finishLoadMore();
        }, 1000);
    }

    /**
     * Reloads page 1 of the current tab by reapplying the same mode, after the same one-second
     * delay.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

        postDelayed(() -> {
            changeMode(mode);
            refreshLayout.finishRefresh();
        }, 1000);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int intValue) {
        DonationBean item;

        // Both lists report to this listener, so the sending RecyclerView decides which adapter
        // the position belongs to.
        if (recyclerView == waitView) {
            item = waitAdapter.getItem(intValue);
        } else {
            item = passAdapter.getItem(intValue);
        }

        // The detail page receives the session token, the app access token and the record's pid as
        // query parameters, with the school id passed as both schoolId and deptId.
        String url = String.format("https://h5.example/8082/sursofth5/#/pages/workspace/donate/donate_detail?token=%s&schoolId=%s&deptId=%s&appAccessToken=%s&appName=%s&pid=%s",
                DataCenter.getToken(),
                DataCenter.getSchoolId(),
                DataCenter.getSchoolId(),
                DataCenter.getAppAccessToken(),
                "cz",
                item.getPid());

        SBTitleActivity.start(getActivity(), url, item.getProjectName());

    }
}
