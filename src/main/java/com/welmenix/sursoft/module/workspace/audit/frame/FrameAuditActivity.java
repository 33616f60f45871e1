/*
 * Shows two paged lists of frame-member records for the current school and user: pending records
 * (state 0) and passed records (state 1). Only one list shows at a time, picked by mode. Tab
 * clicks and pull-to-refresh go through changeMode, which resets paging and requests page 1 of the
 * chosen list. Load-more requests the next page. Each response handler ignores results whose mode
 * no longer matches, then fills its list and toggles the visible refresh layout and the empty
 * view. The approve and reject buttons on pending rows call actAudit, which reloads the pending
 * list from page 1 once it succeeds.
 */
package com.welmenix.sursoft.module.workspace.audit.frame;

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
import com.welmenix.sursoft.http.request.EditFrameMemberApi;
import com.welmenix.sursoft.http.request.FrameMemberApi;
import com.welmenix.sursoft.http.response.AuditFrameMemberBean;
import com.welmenix.sursoft.http.response.AuditFrameMemberModel;
import com.welmenix.sursoft.http.response.CommonBean;
import com.welmenix.sursoft.utils.DataCenter;
import com.welmenix.widget.layout.WrapRecyclerView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Both refresh layouts report to this one listener, so onRefresh and onLoadMore pick the list to
 * act on by mode.
 */
public class FrameAuditActivity extends MyActivity implements OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener {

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
    private FrameAuditAdapter passAdapter, waitAdapter;
    /**
     * mode 0 means pending and 1 means passed. pageNo is 1-based and shared by both lists.
     * totalPage comes from the last accepted response. paseSize is sent as the page size with
     * every list request.
     */
    private int mode = 0, pageNo = 1, paseSize = 10, totalPage = 1;
    @BindView(R.id.rl_wait_refresh)
    SmartRefreshLayout waitRefreshLayout;
    @BindView(R.id.rl_pass_refresh)
    SmartRefreshLayout passRefreshLayout;

    /**
     * Both lists are given to their adapters once in initData. After that they are only cleared or
     * appended in place, followed by notifyDataSetChanged.
     */
    private List<AuditFrameMemberBean> passList = new ArrayList<>();
    private List<AuditFrameMemberBean> waitList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_frame_audit;
    }

    @Override
    protected void initView() {
        // Requests page 1 of pending records, which matches the default mode 0.
        loadUnAuditActList();

    }

    /**
     * Sends an approve or reject decision for one record. On success it shows the server's message
     * and reloads pending records from page 1, so the list matches the server's state after the
     * change.
     */
    public void actAudit(String actId, int status) {

        //切换环境
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeRootServer(application);
        // Every request in this class calls changeRootServer and showDialog before it is sent.
        showDialog();

        EasyHttp.post(this)
                .api(new EditFrameMemberApi().setPid(actId).setState(status))
                .request(new HttpCallback<HttpData<CommonBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<CommonBean> result) {
                        toast(result.getMessage());
                        pageNo = 1;
                        loadUnAuditActList();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });

    }

    @Override
    protected void initData() {
        passAdapter = new FrameAuditAdapter(this);
        passAdapter.setOnItemClickListener(this);
        passView.setAdapter(passAdapter);
        passAdapter.setData(passList);

        waitAdapter = new FrameAuditAdapter(this);
        waitAdapter.setOnItemClickListener(this);
        waitView.setAdapter(waitAdapter);
        waitAdapter.setData(waitList);

        // Only pending rows get the button callback, so position indexes waitList. The key "ok"
        // sends state 1, and any other key sends -1.
        waitAdapter.setItemCilck(new FrameAuditAdapter.Cilck() {
            @Override
            public void onSetCilck(View view, int position, String viewkey) {
                AuditFrameMemberBean bean = waitList.get(position);
                if (viewkey.equals("ok")) {//通过
                    actAudit(bean.getPid(), 1);
                } else {//拒绝

                    actAudit(bean.getPid(), -1);
                }

            }
        });


        LinearLayoutManager passLayoutManager = new LinearLayoutManager(this);
        passView.setLayoutManager(passLayoutManager);

        LinearLayoutManager waitLayoutManager = new LinearLayoutManager(this);
        waitView.setLayoutManager(waitLayoutManager);

        waitRefreshLayout.setOnRefreshLoadMoreListener(this);
        passRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    private void loadUnAuditActList() {

        //切换环境
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeRootServer(application);
        showDialog();
        /*待审核*/
        EasyHttp.post(this)
                .api(new FrameMemberApi().setDeptId(DataCenter.getSchoolId()).setUserPid(DataCenter.getUserPid()).setState(0).setPageNum(pageNo).setPageSize(paseSize))
                .request(new HttpCallback<HttpData<AuditFrameMemberModel>>(this) {
                    @Override
                    public void onSucceed(HttpData<AuditFrameMemberModel> result) {
                        initWaitList(result.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Undoes the increment made in onLoadMore so the next load-more asks for
                        // the same page again. Page 1 is never decremented.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                    }
                });

    }

    private void loadAuditActList() {
        //切换环境
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeRootServer(application);
        showDialog();


        /*已经通过*/
        EasyHttp.post(this)
                .api(new FrameMemberApi().setDeptId(DataCenter.getSchoolId()).setUserPid(DataCenter.getUserPid()).setState(1).setPageNum(pageNo).setPageSize(paseSize))
                .request(new HttpCallback<HttpData<AuditFrameMemberModel>>(this) {
                    @Override
                    public void onSucceed(HttpData<AuditFrameMemberModel> result) {
                        initPassList(result.getData());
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

    private void initPassList(AuditFrameMemberModel model) {
        // Drops a response that arrives after the user has switched to the other tab, so it cannot
        // overwrite the visible list or totalPage.
        if(mode!=1){
            return;
        }
        waitRefreshLayout.setVisibility(View.INVISIBLE);
        passRefreshLayout.setVisibility(View.VISIBLE);

        // Read before the page check so that onLoadMore can compare the next page against it.
        totalPage = model.getTotalPage();

        // Page 1 replaces the list, and the empty view depends on the server's total. A later page
        // is appended and always hides the empty view.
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

    private void initWaitList(AuditFrameMemberModel model) {
        if(mode!=0){
            return;
        }
        waitRefreshLayout.setVisibility(View.VISIBLE);
        passRefreshLayout.setVisibility(View.INVISIBLE);

        // Same scheme as initPassList, for the pending list and mode 0.
        totalPage = model.getTotalPage();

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

    /**
     * {@link BaseAdapter.OnItemClickListener}
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

    }


    @Override
    protected boolean isStatusBarDarkFont() {
        return false;
    }

    @OnClick({R.id.llwait, R.id.llpass})
    public void onViewClicked(View view) {
        // Each tab header switches mode. Its indicator text and its list load inside changeMode.
        switch (view.getId()) {
            case R.id.llwait:
                changeMode(0);
                break;
            case R.id.llpass:
                changeMode(1);
                break;
        }
    }


    //切换模式
    void changeMode(int _mode) {
        this.mode = _mode;
        pageNo = 1;
        totalPage = 1;

        if (_mode == 0) {
            tvwait.setVisibility(View.VISIBLE);
            tvpass.setVisibility(View.INVISIBLE);

            loadUnAuditActList();
        } else {
            tvwait.setVisibility(View.INVISIBLE);
            tvpass.setVisibility(View.VISIBLE);
            loadAuditActList();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout layout) {
        // Runs after a one-second delay. For example, with totalPage 3 and pageNo 3, pageNo
        // becomes 4, no request is sent, and only finishLoadMore runs. The layout is finished
        // right after the request is sent, not when the response arrives.
        postDelayed(() -> {
            pageNo++;
            if (pageNo <= totalPage) {
                if (mode == 0) {
                    loadUnAuditActList();
                } else {
                    loadAuditActList();
                }
            }
            layout.finishLoadMore();
        }, 1000);
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        // Reloads the current tab from page 1 after a one-second delay. The refresh animation
        // stops before the response comes back.
        postDelayed(() -> {
            changeMode(mode);
            layout.finishRefresh();
        }, 1000);
    }
}
