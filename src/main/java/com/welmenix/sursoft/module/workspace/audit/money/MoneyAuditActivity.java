/*
 * Lists a school's donation records in two tabs, pending (mark 0) and approved (mark 1), and lets
 * the user approve or reject pending ones. Each tab has its own refresh layout, list and adapter,
 * but both share `mode`, `pageNo` and `totalPage`. Tab clicks and pull-to-refresh go through
 * `changeMode`, which resets paging and requests page one, while load-more asks for the next page.
 * Responses reach `initWaitList` or `initPassList`, which drop results meant for the other tab,
 * replace or append rows and toggle the empty view. An approve or reject posts the new mark and
 * then reloads pending page one.
 */
package com.welmenix.sursoft.module.workspace.audit.money;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.request.EditDonationRecordApi;
import com.welmenix.sursoft.http.request.GetDonationRecordListApi;
import com.welmenix.sursoft.http.response.CommonBean;
import com.welmenix.sursoft.http.response.DonationRecordBean;
import com.welmenix.sursoft.http.response.DonationRecordModel;
import com.welmenix.sursoft.utils.DataCenter;
import com.welmenix.widget.layout.WrapRecyclerView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MoneyAuditActivity extends MyActivity implements OnRefreshLoadMoreListener {
    @BindView(R.id.passView)
    WrapRecyclerView passView;
    @BindView(R.id.waitView)
    WrapRecyclerView waitView;
    @BindView(R.id.tvpass)
    TextView tvpass;
    @BindView(R.id.tvwait)
    TextView tvwait;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    private MoneyAuditAdapter waitAdapter, passAdapter;
    @BindView(R.id.rl_wait_refresh)
    SmartRefreshLayout waitRefreshLayout;
    @BindView(R.id.rl_pass_refresh)
    SmartRefreshLayout passRefreshLayout;

    // 0: pending records, 1: approved records
    private int mode = 0;
    /**
     * `pageNo` is 1-based and shared by both tabs. `totalPage` comes from the latest response and
     * bounds how far load-more may go.
     */
    private int pageNo = 1, paseSize = 10, totalPage = 1;
    /**
     * Both lists are given to their adapters in `initData`. The init methods then change them in
     * place and call `notifyDataSetChanged`.
     */
    private List<DonationRecordBean> passList = new ArrayList<>();
    private List<DonationRecordBean> waitList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_money_audit;
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    protected void initView() {
        loadUnAuditActList();

    }

    @Override
    protected void initData() {
        passAdapter = new MoneyAuditAdapter(this);
        passView.setAdapter(passAdapter);
        passAdapter.setData(passList);

        waitAdapter = new MoneyAuditAdapter(this);
        waitView.setAdapter(waitAdapter);
        waitAdapter.setData(waitList);

        LinearLayoutManager passLinearLayoutManager = new LinearLayoutManager(this);
        passView.setLayoutManager(passLinearLayoutManager);
        LinearLayoutManager WaitLinearLayoutManager = new LinearLayoutManager(this);
        waitView.setLayoutManager(WaitLinearLayoutManager);


        // Only pending rows get this listener, so `position` indexes `waitList`. "ok" sends mark 1
        // and any other type sends -1.
        waitAdapter.setItemCilck(new MoneyAuditAdapter.Cilck() {
            @Override
            public void onSetCilck(View v, int position, String type) {
                DonationRecordBean donationRecordBean = waitList.get(position);

                if (type.equals("ok")) {
                    actAudit(donationRecordBean.getPid(), 1);
                } else {
                    actAudit(donationRecordBean.getPid(), -1);
                }
            }
        });

        // One listener serves both layouts, so the callbacks pick the request by `mode` rather
        // than by which layout fired.
        waitRefreshLayout.setOnRefreshLoadMoreListener(this);
        passRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    /**
     * Each request first switches the application's server through `MyApplication`. On success it
     * shows the server message and reloads pending page one so the audited record shows its new
     * state. A failure only gets the default callback handling.
     */
    public void actAudit(String pid, int mark) {
        MyApplication level = ActivityStackManager.getInstance().getApplication();
        level.changeDonateServer(level);
        showDialog();
        EasyHttp.post(this)
                .api(new EditDonationRecordApi()
                        .setPid(pid)
                        .setMark(mark)
                        .setDeptId(DataCenter.getSchoolId()))
                .request(new HttpCallback<HttpData<CommonBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<CommonBean> data) {
                        toast(data.getMessage());
                        pageNo = 1;
                        loadUnAuditActList();

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    /**
     * Requests pending records (mark 0) at `pageNo` with `paseSize` rows. On failure `pageNo`
     * steps back so that a later load-more asks for the same page again, e.g. a failed page 3
     * leaves `pageNo` at 2. Page 1 is never decremented.
     */
    private void loadUnAuditActList() {
        MyApplication level = ActivityStackManager.getInstance().getApplication();
        level.changeDonateServer(level);
        showDialog();
        EasyHttp.post(this)
                .api(new GetDonationRecordListApi().setDeptId(DataCenter.getSchoolId())
                        .setMark(0).setPageNum(pageNo).setPageSize(paseSize))
                .request(new HttpCallback<HttpData<DonationRecordModel>>(this) {
                    @Override
                    public void onSucceed(HttpData<DonationRecordModel> data) {
                        initWaitList(data.getData());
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
     * Same request with mark 1 for approved records, but it switches servers with
     * `changeRootServer` rather than `changeDonateServer`.
     */
    private void loadAuditActList() {
        MyApplication level = ActivityStackManager.getInstance().getApplication();
        level.changeRootServer(level);
        showDialog();
        EasyHttp.post(this)
                .api(new GetDonationRecordListApi().setDeptId(DataCenter.getSchoolId())
                        .setMark(1).setPageNum(pageNo).setPageSize(paseSize))
                .request(new HttpCallback<HttpData<DonationRecordModel>>(this) {
                    @Override
                    public void onSucceed(HttpData<DonationRecordModel> data) {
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
     * A response that arrives after the user has switched to the pending tab is discarded here.
     * Otherwise it would overwrite the visible tab and `totalPage`.
     */
    private void initPassList(DonationRecordModel data) {
        if(mode!=1){
            return;
        }
        waitRefreshLayout.setVisibility(View.INVISIBLE);
        passRefreshLayout.setVisibility(View.VISIBLE);
        totalPage = data.getTotalPage();
        // Page one replaces the rows and decides the empty view from the server's total. Later
        // pages append and always hide the empty view.
        if (pageNo == 1) {
            passList.clear();
            passList.addAll(data.getRows());
            passAdapter.notifyDataSetChanged();
            if (data.getTotal() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.INVISIBLE);

            }

        } else {
            passList.addAll(data.getRows());
            passAdapter.notifyDataSetChanged();
            emptyView.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * Mirror of `initPassList` for the pending tab, guarded on `mode` 0.
     */
    private void initWaitList(DonationRecordModel data) {
        if(mode!=0){
            return;
        }
        waitRefreshLayout.setVisibility(View.VISIBLE);
        passRefreshLayout.setVisibility(View.INVISIBLE);
        totalPage = data.getTotalPage();
        if (pageNo == 1) {
            waitList.clear();
            waitList.addAll(data.getRows());
            waitAdapter.notifyDataSetChanged();
            if (data.getTotal() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.INVISIBLE);

            }
        } else {
            waitList.addAll(data.getRows());
            waitAdapter.notifyDataSetChanged();
            emptyView.setVisibility(View.INVISIBLE);

        }
    }


    @OnClick({R.id.llwait, R.id.llpass})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llpass:
                changeMode(1);
                break;
            case R.id.llwait:
                changeMode(0);
                break;
            default:
                break;
        }
    }

    /**
     * Resetting `pageNo` and `totalPage` to 1 before loading means every tab switch or refresh
     * restarts from the first page. `tvwait` and `tvpass` mark the active tab.
     */
    void changeMode(int mode) {
        this.mode = mode;
        pageNo = 1;
        totalPage = 1;
        if (mode == 0) {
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
     * After a one-second delay `pageNo` is pre-incremented and compared with `totalPage`. With
     * `totalPage` 3, `pageNo` 2 becomes 3 and page 3 is requested, while `pageNo` 3 becomes 4 and
     * nothing is sent. The footer is finished once the request is sent, not when it returns.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        postDelayed(() -> {

            if (++pageNo <= totalPage) {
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
     * Reloads page one of the current tab after the same one-second delay.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        postDelayed(() -> {

            changeMode(this.mode);

            refreshLayout.finishRefresh();
        }, 1000);

    }
}
