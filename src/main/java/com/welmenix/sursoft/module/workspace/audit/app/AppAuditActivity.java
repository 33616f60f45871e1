/*
 * Lists service-hall functions awaiting audit and those already audited in two tabs, each with its
 * own list, adapter, refresh layout and recycler view. Both tabs share one empty view and one set
 * of paging counters. changeMode resets paging and requests page 1 for the chosen tab. Each
 * success handler checks that its tab is still selected before filling its list and showing its
 * refresh layout. Load-more fetches later pages of the current tab, and tapping an item opens a
 * detail screen chosen by the item's type.
 */
package com.welmenix.sursoft.module.workspace.audit.app;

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
import com.welmenix.sursoft.http.request.GetServiceHallFunctionListApi;
import com.welmenix.sursoft.http.response.AuditFuncBean;
import com.welmenix.sursoft.http.response.AuditFuncModel;
import com.welmenix.sursoft.module.browser.AuditDetailActivity;
import com.welmenix.widget.layout.WrapRecyclerView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class AppAuditActivity extends MyActivity implements OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener {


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
     * One-based page of the current tab. Both tabs share it, and changeMode resets it to 1.
     */
    private int pageNo = 1;
    /**
     * Rows per page, sent with every request.
     */
    private int paseSize = 10;
    /**
     * Page count from the last accepted response; load-more stops requesting once pageNo goes past
     * it.
     */
    private int totalPage = 1;

    private AppAuditAdapter passAdapter;
    private AppAuditAdapter waitAdapter;

    /**
     * These lists are handed to the adapters in initData and changed in place afterwards, so each
     * change is followed by notifyDataSetChanged.
     */
    private List<AuditFuncBean> passList = new ArrayList<>();
    private List<AuditFuncBean> waitList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_audit;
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
        passAdapter = new AppAuditAdapter(this);
        passAdapter.setOnItemClickListener(this);
        passView.setAdapter(passAdapter);
        passAdapter.setData(passList);

        waitAdapter = new AppAuditAdapter(this);
        waitAdapter.setOnItemClickListener(this);
        waitView.setAdapter(waitAdapter);
        waitAdapter.setData(waitList);

        LinearLayoutManager passplm = new LinearLayoutManager(this);
        passView.setLayoutManager(passplm);
        LinearLayoutManager waitplm = new LinearLayoutManager(this);
        waitView.setLayoutManager(waitplm);

        // One listener serves both refresh layouts; the current mode decides which tab is reloaded
        // or extended.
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
     * Always starts the chosen tab from page 1, so the handler replaces its list instead of
     * appending. onRefresh calls this method with the current mode to reload.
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
     * Requests pending items with state 2, while the audited tab uses state 1; the returned page
     * goes to initWaitList.
     */
    private void loadUnAuditActList(){
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeRootServer(application);
        showDialog();
        EasyHttp.post(this)
                .api(new GetServiceHallFunctionListApi().setState(2).setPageNum(pageNo).setPageSize(paseSize))
                .request(new HttpCallback<HttpData<AuditFuncModel>>(this) {

                    @Override
                    public void onSucceed(HttpData<AuditFuncModel> data) {
                        initWaitList(data.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Rolls back the load-more increment so the same page is tried again; page
                        // 1 is left as it is.
                        if (pageNo > 1) pageNo--;
                    }
                });
    }

    /**
     * Requests audited items with state 1 at the current page; results go to initPassList.
     */
    private void loadAuditActList(){
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeRootServer(application);
        showDialog();
        EasyHttp.post(this)
                .api(new GetServiceHallFunctionListApi().setState(1).setPageNum(pageNo).setPageSize(paseSize))
                .request(new HttpCallback<HttpData<AuditFuncModel>>(this) {

                    @Override
                    public void onSucceed(HttpData<AuditFuncModel> data) {
                        initPassList(data.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        if (pageNo > 1) pageNo--;
                    }
                });
    }

    private void initPassList(AuditFuncModel model){
        // Ignores a response whose tab is no longer selected, so the wrong list is not shown. For
        // example, an audited page may arrive after the user has gone back to pending.
        if(mode!=1){
            return;
        }
        waitRefreshLayout.setVisibility(View.INVISIBLE);
        passRefreshLayout.setVisibility(View.VISIBLE);
        totalPage = model.getTotalPage();
        // On page 1 the list is replaced and the empty view follows the server total, so a total
        // of 0 shows it. Appended pages always hide it.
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

    private void initWaitList(AuditFuncModel model){
        // Same guard for the pending tab: the response is dropped unless mode is still 0.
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
        // After a one-second delay pageNo advances. With pageNo 2 and totalPage 2 it becomes 3,
        // and no request is sent. finishLoadMore runs right after the request is posted, before
        // its response arrives.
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
        // Reloads the current tab from page 1 after one second; the spinner stops as soon as the
        // request is posted.
        postDelayed(() -> {
            changeMode(mode);
            refreshLayout.finishRefresh();
        }, 1000);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // The clicked recycler view, not the position, tells which adapter to read the item from.
        if (recyclerView == waitView){
            AuditFuncBean item = waitAdapter.getItem(position);
            // Type 1, and any type other than 2, opens AuditDetailActivity; type 2 opens
            // AppAuditDetailActivity. Every branch passes the item under the same extra key.
            if (item.getType() == 1){
                Intent intent = new Intent(this, AuditDetailActivity.class);
                intent.putExtra("__AuditFuncBean__", item);
                startActivityForResult(intent, (resultCode, data) -> {
                    // A RESULT_OK with data from the detail screen reloads the pending tab from
                    // page 1.
                    if (resultCode == RESULT_OK){
                        if (data != null){
                            changeMode(0);
                        }
                    }
                });
            }else if (item.getType() == 2){
                Intent intent = new Intent(this, AppAuditDetailActivity.class);
                intent.putExtra("__AuditFuncBean__", item);
                startActivityForResult(intent, (resultCode, data) -> {
                    if (resultCode == RESULT_OK){
                        if (data != null){
                            changeMode(0);
                        }
                    }
                });
            }else{
                Intent intent = new Intent(this, AuditDetailActivity.class);
                intent.putExtra("__AuditFuncBean__", item);
                startActivityForResult(intent, (resultCode, data) -> {
                    if (resultCode == RESULT_OK){
                        if (data != null){
                            changeMode(0);
                        }
                    }
                });
            }

        }else{
            // Audited items open the same detail as pending ones of their type, and the result
            // is ignored.
            AuditFuncBean item = passAdapter.getItem(position);
            Intent intent = new Intent(this, item.getType() == 2 ? AppAuditDetailActivity.class : AuditDetailActivity.class);
            intent.putExtra("__AuditFuncBean__", item);
            startActivityForResult(intent, (resultCode, data) -> {

            });
        }
    }
}
