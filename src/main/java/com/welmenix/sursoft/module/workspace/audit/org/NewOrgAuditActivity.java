/*
 * Shows two paged lists of organization audit entries, one still awaiting audit (request state 0)
 * and one already audited (state 1), and switches between them with two clickable controls. Both
 * lists share one page cursor (pageNo, totalPage) and the mode field. changeMode resets the cursor
 * and fetches page 1 of the chosen list, while pull-to-refresh and load-more go back through the
 * same loaders. initWaitList or initPassList applies a response only if mode still matches, and
 * also sets which refresh layout and whether the empty view is shown.
 */
package com.welmenix.sursoft.module.workspace.audit.org;

import android.content.Intent;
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
import com.welmenix.sursoft.http.request.GetExamineOrgList;
import com.welmenix.sursoft.http.response.ExamineOrgBean;
import com.welmenix.sursoft.http.response.ExamineOrgModel;
import com.welmenix.sursoft.module.workspace.audit.OrgAuditAdapter;
import com.welmenix.sursoft.module.workspace.audit.OrgAuditDetailActivity;
import com.welmenix.widget.layout.WrapRecyclerView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class NewOrgAuditActivity extends MyActivity implements OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener {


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
    @BindView(R.id.rl_wait_refresh)
    SmartRefreshLayout waitRefreshLayout;
    @BindView(R.id.rl_pass_refresh)
    SmartRefreshLayout passRefreshLayout;


    /**
     * 0 selects the awaiting list and 1 the audited list; responses are applied only to the list
     * matching this value.
     */
    private int mode = 0;
    /**
     * Page cursor shared by both lists, starting at 1; changeMode sets it back to 1, and a failed
     * request steps it down so the same page is asked for again.
     */
    private int pageNo = 1;
    private int paseSize = 10;
    /**
     * Page count from the latest response of whichever list is shown; onLoadMore sends no request
     * once pageNo passes it.
     */
    private int totalPage = 1;

    private OrgAuditAdapter passAdapter;
    private OrgAuditAdapter waitAdapter;

    /**
     * Backing lists passed to the adapters in initData; the init methods change them in place and
     * then call notifyDataSetChanged.
     */
    private List<ExamineOrgBean> passList = new ArrayList<>();
    private List<ExamineOrgBean> waitList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_org_audit;
    }



    @Override
    protected void initView() {
        loadUnAuditActList();
    }

    @Override
    protected void initData() {
        passAdapter = new OrgAuditAdapter(this);
        passAdapter.setOnItemClickListener(this);
        passView.setAdapter(passAdapter);
        passAdapter.setData(passList);
        waitAdapter = new OrgAuditAdapter(this);
        waitAdapter.setOnItemClickListener(this);
        waitView.setAdapter(waitAdapter);
        waitAdapter.setData(waitList);

        // Each RecyclerView gets its own LayoutManager, because one instance cannot be attached to
        // two views.
        LinearLayoutManager lm = new LinearLayoutManager(this);
        passView.setLayoutManager(lm);
        LinearLayoutManager lm1 = new LinearLayoutManager(this);
        waitView.setLayoutManager(lm1);

        waitRefreshLayout.setOnRefreshLoadMoreListener(this);
        passRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Tells the lists apart by the identity of the RecyclerView passed in; a RESULT_OK result
        // with data from the detail screen reloads the awaiting list from page 1.
        if (recyclerView == waitView) {
            ExamineOrgBean bean = waitAdapter.getItem(position);
            Intent intent = new Intent(NewOrgAuditActivity.this, OrgAuditDetailActivity.class);
            intent.putExtra("__ExamineOrgBean__", bean);
            startActivityForResult(intent, (resultCode, data) -> {
                if (resultCode == RESULT_OK && data != null) {
                    changeMode(0);
                }
            });
        } else {
            ExamineOrgBean bean = passAdapter.getItem(position);
            Intent intent = new Intent(NewOrgAuditActivity.this, OrgAuditDetailActivity.class);
            intent.putExtra("__ExamineOrgBean__", bean);
            startActivityForResult(intent, (resultCode, data) -> {

            });
        }
    }

    /**
     * 未审核
     */
    private void loadUnAuditActList() {
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeRootServer(application);
        showDialog();
        // Asks for page pageNo of size paseSize with state 0; initWaitList handles the response
        // and drops it if the user has since switched to mode 1.
        EasyHttp.post(NewOrgAuditActivity.this)
                .api(new GetExamineOrgList().setState(0).setPageNum(pageNo).setPageSize(paseSize))
                .request(new HttpCallback<HttpData<ExamineOrgModel>>(NewOrgAuditActivity.this) {
                    @Override
                    public void onSucceed(HttpData<ExamineOrgModel> result) {
                        initWaitList(result.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Undoes the step made by onLoadMore: if page 3 fails, pageNo falls back
                        // to 2, so the next load-more asks for 3 again; page 1 is never
                        // decremented.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        super.onFail(e);
                    }
                });
    }

    /**
     * 已审核
     */
    private void loadAuditActList() {
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeRootServer(application);
        showDialog();
        // Same flow as the awaiting request but with state 1, feeding initPassList.
        EasyHttp.post(NewOrgAuditActivity.this)
                .api(new GetExamineOrgList().setState(1).setPageNum(pageNo).setPageSize(paseSize))
                .request(new HttpCallback<HttpData<ExamineOrgModel>>(NewOrgAuditActivity.this) {
                    @Override
                    public void onSucceed(HttpData<ExamineOrgModel> result) {
                        initPassList(result.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        super.onFail(e);
                    }
                });
    }

    private void initPassList(ExamineOrgModel info) {
        // A response for the list not currently selected is dropped, so a late reply after a tab
        // switch cannot overwrite the visible list.
        if(mode!=1){
            return;
        }
        waitRefreshLayout.setVisibility(View.INVISIBLE);
        passRefreshLayout.setVisibility(View.VISIBLE);
        this.totalPage = info.getTotalPage();
        // Page 1 replaces the list and shows the empty view when total is 0; later pages append
        // and always hide it.
        if (pageNo == 1) {
            passList.clear();
            passList.addAll(info.getRows());
            passAdapter.notifyDataSetChanged();
            if (info.getTotal() == 0)
                emptyView.setVisibility(View.VISIBLE);
            else
                emptyView.setVisibility(View.INVISIBLE);
        } else {
            passList.addAll(info.getRows());
            passAdapter.notifyDataSetChanged();
            emptyView.setVisibility(View.INVISIBLE);
        }

    }

    private void initWaitList(ExamineOrgModel info){
        if(mode!=0){
            return;
        }
        // Mirror of initPassList for the awaiting list: shows its refresh layout and hides the
        // audited one.
        waitRefreshLayout.setVisibility(View.VISIBLE);
        passRefreshLayout.setVisibility(View.INVISIBLE);
        this.totalPage = info.getTotalPage();
        if (pageNo == 1) {
            waitList.clear();
            waitList.addAll(info.getRows());
            waitAdapter.notifyDataSetChanged();
            if (info.getTotal() == 0)
                emptyView.setVisibility(View.VISIBLE);
            else
                emptyView.setVisibility(View.INVISIBLE);
        } else {
            waitList.addAll(info.getRows());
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
        }
    }

    /**
     * Resets paging before loading so the init methods take the page-1 branch and replace rather
     * than append the list; tvwait and tvpass mark which list is selected.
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

    @Override
    protected boolean isStatusBarDarkFont() {
        return false;
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Waits one second, then advances the page; e.g. with totalPage 3 and pageNo 3 the cursor
        // becomes 4, no request is sent and only the load-more animation ends.
        postDelayed(() -> {
            pageNo = pageNo + 1;
            if (pageNo <= totalPage) {
                if (mode == 0)
                    loadUnAuditActList();
                else
                    loadAuditActList();
            }
            // finishLoadMore runs right after the request is sent, not when its response arrives.
            refreshLayout.finishLoadMore();
        }, 1000);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        postDelayed(() -> {
            // Refresh reloads the current list from page 1 through changeMode after the same
            // one-second delay.
            changeMode(mode);
            refreshLayout.finishRefresh();
        }, 1000);
    }

}
