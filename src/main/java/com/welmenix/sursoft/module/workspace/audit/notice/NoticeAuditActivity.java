/*
 * Shows notices awaiting review and notices already reviewed as two paged lists, each inside its
 * own pull-to-refresh layout, with a tab row that switches between them. changeMode records the
 * tab, resets the shared paging fields and posts a request with status 0 or 1. Each success
 * callback checks the tab and the requested page against the current state before it passes the
 * page to initWaitList or initPassList, which show the right layout and replace or extend the
 * rows. Tapping a row opens the notice detail screen, and an accepted result there reloads the
 * pending tab.
 */
package com.welmenix.sursoft.module.workspace.audit.notice;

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
import com.welmenix.sursoft.http.request.GetNoticeList;
import com.welmenix.sursoft.http.response.OrgNewsBean;
import com.welmenix.sursoft.http.response.OrgNewsModel;
import com.welmenix.sursoft.module.org.news.OrgNewsAdapter;
import com.welmenix.sursoft.module.workspace.audit.NoticeAuditDetailActivity;
import com.welmenix.widget.layout.WrapRecyclerView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves both refresh layouts and both adapters, so callbacks choose the list from
 * mode or from the RecyclerView they are given.
 */
public class NoticeAuditActivity extends MyActivity implements
        OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener {

    @BindView(R.id.tvwait)
    TextView tvwait;
    @BindView(R.id.tvpass)
    TextView tvpass;
    @BindView(R.id.waitView)
    WrapRecyclerView waitView;
    @BindView(R.id.passView)
    WrapRecyclerView passView;

    private OrgNewsAdapter waitAdapter;
    private OrgNewsAdapter passAdapter;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;

    /**
     * Read by the success callbacks and onLoadMore; any value other than 0 means the reviewed tab.
     */
    private int mode = 0; //  0 待审核 1已审核

    @BindView(R.id.rl_wait_refresh)
    SmartRefreshLayout waitRefreshLayout;
    @BindView(R.id.rl_pass_refresh)
    SmartRefreshLayout passRefreshLayout;

    /**
     * Paging state is shared by both lists and reset by changeMode. totalPage takes the value from
     * the latest response applied to the current list.
     */
    private int pageNo = 1;
    /**
     * Number of rows asked for in each request.
     */
    private int paseSize = 10;
    /**
     * Updated by each applied response; onLoadMore requests no page beyond it.
     */
    private int totalPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_audit;
    }

    private List<OrgNewsBean> passList = new ArrayList<>();
    private List<OrgNewsBean> waitList = new ArrayList<>();

    @Override
    protected boolean isStatusBarDarkFont() {
        return false;
    }


    @Override
    protected void initView() {
        loadUnAuditNewsList();
    }

    @Override
    protected void initData() {

        passAdapter = new OrgNewsAdapter(this);
        passAdapter.setOnItemClickListener(this);
        passView.setAdapter(passAdapter);
        passAdapter.setData(passList);

        waitAdapter = new OrgNewsAdapter(this);
        waitAdapter.setOnItemClickListener(this);
        waitView.setAdapter(waitAdapter);
        waitAdapter.setData(waitList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        passView.setLayoutManager(layoutManager);

        LinearLayoutManager waitLayout = new LinearLayoutManager(this);
        waitView.setLayoutManager(waitLayout);


        // Both layouts share one listener, so a pull on either one acts on the tab that mode
        // names.
        waitRefreshLayout.setOnRefreshLoadMoreListener(this);
        passRefreshLayout.setOnRefreshLoadMoreListener(this);
    }



    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

        // The tapped RecyclerView selects the backing list, and position indexes into it.
        if(recyclerView == waitView){
            OrgNewsBean bean = waitList.get(position);
            Intent intent = new Intent(this, NoticeAuditDetailActivity.class);
            intent.putExtra("__OrgNewsBean__", bean);
            // A RESULT_OK with data from the detail screen switches to the pending tab and reloads
            // it from page 1.
            startActivityForResult(intent, (resultCode, data) -> {
                if (RESULT_OK == resultCode && data != null) {
                    changeMode(0);
                }
            });

        } else{
            OrgNewsBean bean = passList.get(position);
            Intent intent = new Intent(this, NoticeAuditDetailActivity.class);
            intent.putExtra("__OrgNewsBean__", bean);
            // Reviewed notices open with an empty result callback, so nothing reloads on return.
            startActivityForResult(intent, (resultCode, data) -> {});
        }
    }

    private void loadUnAuditNewsList() {
        // Captured before the request is sent so that both callbacks can compare it with pageNo
        // after it answers.
        final int requestPage = pageNo;
        ActivityStackManager instance = ActivityStackManager.getInstance();
        MyApplication application = instance.getApplication();
        application.changeRootServer(application);

        showDialog();
        // Status 0 asks for notices awaiting review; loadAuditNewsList asks with status 1.
        EasyHttp.post(this)
                .api(new GetNoticeList()
                        .setStatus(0)
                        .setPageNum(pageNo)
                        .setPageSize(paseSize)).request(new HttpCallback<HttpData<OrgNewsModel>>(this) {
            @Override
            public void onSucceed(HttpData<OrgNewsModel> data) {
                // A page past the current one answers from before a refresh or a tab change; a
                // page 1 that answers after a load-more was asked still replaces the list.
                if (mode == 0 && requestPage <= pageNo) {
                    // If a load-more raised pageNo to 2 before this page-1 response arrived,
                    // resetting pageNo to 1 makes initWaitList clear and refill the list instead
                    // of appending to it.
                    if (requestPage == 1) {
                        pageNo = 1;
                    }
                    initWaitList(data.getData());
                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // A failed load-more lowers pageNo so the next one asks for the same page again;
                // for example, a failed page 3 leaves pageNo at 2. Page 1 is never lowered, and if
                // pageNo moved in the meantime it is left alone.
                if (requestPage > 1 && requestPage == pageNo) {
                    pageNo--;
                }
            }
        });


    }

    private void loadAuditNewsList() {
        // Same capture as the pending loader, checked against pageNo in both callbacks.
        final int requestPage = pageNo;
        ActivityStackManager instance = ActivityStackManager.getInstance();
        MyApplication application = instance.getApplication();
        application.changeRootServer(application);

        showDialog();
        EasyHttp.post(this)
                .api(new GetNoticeList()
                        .setStatus(1)
                        .setPageNum(pageNo)
                        .setPageSize(paseSize)).request(new HttpCallback<HttpData<OrgNewsModel>>(this) {
            @Override
            public void onSucceed(HttpData<OrgNewsModel> data) {
                // A page past the current one answers from before a refresh or a tab change; a
                // page 1 that answers after a load-more was asked still replaces the list.
                if (mode != 0 && requestPage <= pageNo) {
                    // Resets pageNo for the same reason as the pending loader, so a late page-1
                    // answer takes the replace branch in initPassList.
                    if (requestPage == 1) {
                        pageNo = 1;
                    }
                    initPassList(data.getData());
                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // Rolls back a failed reviewed page so the next load-more asks for it again.
                if (requestPage > 1 && requestPage == pageNo) {
                    pageNo--;
                }
            }
        });



    }

    /**
     * This method has no tab check of its own; the caller in loadAuditNewsList applies it only
     * while the reviewed tab is active.
     */
    private void initPassList(OrgNewsModel data) {
        waitRefreshLayout.setVisibility(View.INVISIBLE);
        passRefreshLayout.setVisibility(View.VISIBLE);

        totalPage = data.getTotalPage();

        // Page 1 replaces the rows, and the empty view shows only when the total is 0. Later pages
        // are appended, so with 10 rows per page, page 3 takes 20 rows to 30.
        if(pageNo == 1){
            passList.clear();
            passList.addAll(data.getRows());
            passAdapter.notifyDataSetChanged();

            if(data.getTotal() == 0){
                this.emptyView.setVisibility(View.VISIBLE);
            } else{
                this.emptyView.setVisibility(View.INVISIBLE);
            }
        } else{

            passList.addAll(data.getRows());
            passAdapter.notifyDataSetChanged();
            this.emptyView.setVisibility(View.INVISIBLE);

        }

    }

    /**
     * This method relies on loadUnAuditNewsList to call it only while mode is 0.
     */
    private void initWaitList(OrgNewsModel data) {
        waitRefreshLayout.setVisibility(View.VISIBLE);
        passRefreshLayout.setVisibility(View.INVISIBLE);

        totalPage = data.getTotalPage();

        if(pageNo == 1){
            waitList.clear();
            waitList.addAll(data.getRows());
            waitAdapter.notifyDataSetChanged();

            if(data.getTotal() == 0){
                this.emptyView.setVisibility(View.VISIBLE);
            } else{
                this.emptyView.setVisibility(View.INVISIBLE);
            }
        } else{
            waitList.addAll(data.getRows());
            waitAdapter.notifyDataSetChanged();
            this.emptyView.setVisibility(View.INVISIBLE);
        }
    }





    @OnClick({R.id.llwait, R.id.llpass})
    public void onViewClicked(View view) {
        // llpass switches to the reviewed tab and llwait to the pending tab; other ids change
        // nothing.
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
     * Shared entry point for tab taps, refresh and detail results. Setting pageNo to 1 first makes
     * the response replace the list rather than append to it.
     */
    void changeMode(int newMode){
        mode = newMode;

        pageNo = 1;
        totalPage = 1;
        if(mode == 0){
            this.tvwait.setVisibility(View.VISIBLE);
            this.tvpass.setVisibility(View.INVISIBLE);
            loadUnAuditNewsList();
        } else{
            this.tvwait.setVisibility(View.INVISIBLE);
            this.tvpass.setVisibility(View.VISIBLE);
            loadAuditNewsList();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // After one second, pageNo is raised and a request is sent only if it is still within
        // totalPage. For example, 2 becomes 3 with totalPage 3 and page 3 is requested, while 3
        // becomes 4 and no request is sent.
        postDelayed(() -> {
            pageNo++;
            if(pageNo <= totalPage){
                if(mode == 0){
                    loadUnAuditNewsList();
                } else{
                    loadAuditNewsList();
                }
            }

            // The footer closes once the request is sent, before any answer arrives.
            refreshLayout.finishLoadMore();
        }, 1000);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        postDelayed(() -> {
            // Re-entering the current tab starts again at page 1.
            changeMode(mode);
            refreshLayout.finishRefresh();
        }, 1000);
    }
}
