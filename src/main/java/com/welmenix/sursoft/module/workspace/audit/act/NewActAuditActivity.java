/*
 * Shows activity submissions in two tabs, pending and audited, each with its own list, adapter,
 * refresh layout and recycler view. Both tabs share one empty view and one set of paging counters.
 * A tab tap or pull-to-refresh goes through changeMode, which resets paging and posts the request
 * for the chosen state. The response handler for that state fills its list only if the mode still
 * matches, then swaps which refresh layout is visible. Load-more advances pageNo and fetches the
 * next page of the current tab, and a positive result from a pending item's detail screen reloads
 * the pending tab.
 */
package com.welmenix.sursoft.module.workspace.audit.act;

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
import com.welmenix.sursoft.http.request.GetExamineActList;
import com.welmenix.sursoft.http.response.ExamineActBean;
import com.welmenix.sursoft.http.response.ExamineActModel;
import com.welmenix.sursoft.module.workspace.audit.ActAuditAdapter;
import com.welmenix.sursoft.module.workspace.audit.ActAuditDetailActivity;
import com.welmenix.widget.layout.WrapRecyclerView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class NewActAuditActivity extends MyActivity implements OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener {


    @BindView(R.id.tvpass)
    TextView tvpass;
    @BindView(R.id.tvwait)
    TextView tvwait;
    @BindView(R.id.rl_pass_refresh)
    SmartRefreshLayout passRefreshLayout;
    @BindView(R.id.rl_wait_refresh)
    SmartRefreshLayout waitRefreshLayout;
    @BindView(R.id.passView)
    WrapRecyclerView passView;
    @BindView(R.id.waitView)
    WrapRecyclerView waitView;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;

    // 0: waiting for audit, 1: audited
    private int mode = 0;
    /**
     * One-based page number of the current tab. Both tabs share it, and changeMode resets it to 1,
     * so switching tabs always restarts paging.
     */
    private int pageNo = 1;
    /**
     * Rows requested per page, sent with every list request.
     */
    private int paseSize = 10;
    /**
     * Page count reported by the last accepted response; load-more sends a request only while the
     * next page number does not exceed it.
     */
    private int totalPage = 1;

    private ActAuditAdapter passAdapter;
    private ActAuditAdapter waitAdapter;

    /**
     * These lists are handed to the adapters in initData and then changed in place, so each change
     * needs notifyDataSetChanged on the matching adapter.
     */
    private List<ExamineActBean> passList = new ArrayList<>();
    private List<ExamineActBean> waitList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_act_audit;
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
        passAdapter = new ActAuditAdapter(this);
        passAdapter.setOnItemClickListener(this);
        passView.setAdapter(passAdapter);
        passAdapter.setData(passList);

        waitAdapter = new ActAuditAdapter(this);
        waitAdapter.setOnItemClickListener(this);
        waitView.setAdapter(waitAdapter);
        waitAdapter.setData(waitList);

        LinearLayoutManager passplm = new LinearLayoutManager(this);
        passView.setLayoutManager(passplm);
        LinearLayoutManager waitplm = new LinearLayoutManager(this);
        waitView.setLayoutManager(waitplm);

        // This activity listens to both refresh layouts; onRefresh and onLoadMore tell the tabs
        // apart by mode, not by which layout fired.
        waitRefreshLayout.setOnRefreshLoadMoreListener(this);
        passRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @OnClick({R.id.llwait,R.id.llpass})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llwait:
                changeMode(0);
                break;
            case R.id.llpass:
                changeMode(1);
                break;
        }
    }

    /**
     * Resetting pageNo and totalPage before loading makes the call always fetch page 1, so the
     * handler replaces the list rather than appending to it. onRefresh reuses this method with the
     * current mode to reload.
     */
    void changeMode(int mode){
        this.mode = mode;
        pageNo = 1;
        totalPage = 1;
        if (mode == 0){
            tvwait.setVisibility(View.VISIBLE);
            tvpass.setVisibility(View.INVISIBLE);
            loadUnAuditActList();
        }else{
            tvwait.setVisibility(View.INVISIBLE);
            tvpass.setVisibility(View.VISIBLE);
            loadAuditActList();
        }
    }

    /**
     * Requests one page of state 0 (pending) items at the current pageNo; on success the model
     * goes to initWaitList.
     */
    private void loadUnAuditActList(){
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeRootServer(application);
        showDialog();
        EasyHttp.post(this)
                .api(new GetExamineActList().setState(0).setPageNum(pageNo).setPageSize(paseSize))
                .request(new HttpCallback<HttpData<ExamineActModel>>(this) {

                    @Override
                    public void onSucceed(HttpData<ExamineActModel> data) {
                        initWaitList(data.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Undoes the increment made by onLoadMore so the same page is retried next
                        // time. For example, a failure while pageNo is 2 drops it back to 1, and
                        // the next load-more asks for page 2 again. Page 1 is left alone.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                    }
                });
    }

    /**
     * Works like loadUnAuditActList but for state 1 (audited) items, and sends results to
     * initPassList.
     */
    private void loadAuditActList(){
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeRootServer(application);
        showDialog();
        EasyHttp.post(this)
                .api(new GetExamineActList().setState(1).setPageNum(pageNo).setPageSize(paseSize))
                .request(new HttpCallback<HttpData<ExamineActModel>>(this) {

                    @Override
                    public void onSucceed(HttpData<ExamineActModel> data) {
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

    private void initPassList(ExamineActModel model){
        // Drops a response that arrives after the user switched tabs, so it cannot overwrite or
        // reveal the wrong list. For example, an audited request may still be in flight when the
        // pending tab is chosen.
        if(mode!=1){
            return;
        }
        waitRefreshLayout.setVisibility(View.INVISIBLE);
        passRefreshLayout.setVisibility(View.VISIBLE);
        totalPage = model.getTotalPage();
        // Page 1 replaces the list and sets the empty view from the server's total. Later pages
        // append their rows and always hide the empty view.
        if (pageNo == 1){
            passList.clear();
            passList.addAll(model.getRows());
            passAdapter.notifyDataSetChanged();
            if (model.getTotal() == 0){
                emptyView.setVisibility(View.VISIBLE);
            }else{
                emptyView.setVisibility(View.INVISIBLE);
            }
        }else{
            passList.addAll(model.getRows());
            passAdapter.notifyDataSetChanged();
            emptyView.setVisibility(View.INVISIBLE);
        }
    }

    private void initWaitList(ExamineActModel model){
        // Same mode guard as initPassList, applied to the pending tab.
        if(mode!=0){
            return;
        }
        waitRefreshLayout.setVisibility(View.VISIBLE);
        passRefreshLayout.setVisibility(View.INVISIBLE);
        totalPage = model.getTotalPage();
        if (pageNo == 1){
            waitList.clear();
            waitList.addAll(model.getRows());
            waitAdapter.notifyDataSetChanged();
            if (model.getTotal() == 0){
                emptyView.setVisibility(View.VISIBLE);
            }else{
                emptyView.setVisibility(View.INVISIBLE);
            }
        }else{
            waitList.addAll(model.getRows());
            waitAdapter.notifyDataSetChanged();
            emptyView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Runs after a one-second delay. With pageNo 1 and totalPage 3, pageNo becomes 2, which is
        // at most 3, so page 2 is requested and appended. With totalPage 1, no request is sent.
        // finishLoadMore runs right after the request is posted, or at once when no request is
        // sent.
        postDelayed(() -> {
            pageNo ++;
            if (pageNo <= totalPage){
                if (mode == 0){
                    loadUnAuditActList();
                }else{
                    loadAuditActList();
                }
            }
            refreshLayout.finishLoadMore();
        } , 1000);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        postDelayed(() -> {
            // Reloads the current tab from page 1 after a one-second delay; the refresh spinner
            // stops as soon as the request is posted.
            changeMode(mode);
            refreshLayout.finishRefresh();
        }, 1000);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Both adapters report clicks to this one listener, so the clicked recycler view tells
        // which list the position belongs to.
        if (recyclerView == waitView){

            ExamineActBean item = waitAdapter.getItem(position);
            Intent intent = new Intent(this, ActAuditDetailActivity.class);
            intent.putExtra("__ExamineActBean__", item);
            // When the detail screen finishes with RESULT_OK and returns data, the pending tab is
            // reloaded from page 1.
            startActivityForResult(intent, (resultCode, data) -> {
                if (resultCode == RESULT_OK){
                    if (data != null){
                        changeMode(0);
                    }
                }
            });
        }else{
            ExamineActBean item = passAdapter.getItem(position);
            Intent intent = new Intent(this, ActAuditDetailActivity.class);
            intent.putExtra("__ExamineActBean__", item);
            // Audited items open the same detail screen, but whatever it returns is ignored.
            startActivityForResult(intent, (resultCode, data) -> {

            });
        }
    }
}
