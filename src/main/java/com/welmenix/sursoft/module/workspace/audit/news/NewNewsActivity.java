/*
 * Shows news items awaiting review and those already reviewed as two paged lists, each inside its
 * own pull-to-refresh layout, with a tab row that switches between them. changeMode records the
 * tab, resets paging and posts a request with the matching status filter. The success callback
 * passes the page to initWaitList or initPassList, which ignore it if the other tab is now active
 * and otherwise swap which layout is visible and replace or extend the list. Both lists share
 * pageNo and totalPage, so every tab switch, refresh and return from the detail screen goes
 * through changeMode to start again at page 1.
 */
package com.welmenix.sursoft.module.workspace.audit.news;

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
import com.welmenix.sursoft.http.request.GetAuthNewList;
import com.welmenix.sursoft.http.response.NewsBean;
import com.welmenix.sursoft.http.response.NewsModel;
import com.welmenix.sursoft.module.workspace.audit.NewsAuditAdapter;
import com.welmenix.sursoft.module.workspace.audit.NewsDetailActivity;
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
 * One instance listens for refresh and load-more on both layouts and for item clicks on both
 * adapters, so each callback works out the list from mode or from the RecyclerView it is given.
 */
public class NewNewsActivity extends MyActivity implements
        OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener {

    @BindView(R.id.tvwait)
    TextView tvwait;
    @BindView(R.id.tvpass)
    TextView tvpass;
    @BindView(R.id.waitView)
    WrapRecyclerView waitView;
    @BindView(R.id.passView)
    WrapRecyclerView passView;

    private NewsAuditAdapter waitAdapter;
    private NewsAuditAdapter passAdapter;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;

    /**
     * Chooses the load method and the target list in every callback; any value other than 0 is
     * treated as the reviewed tab.
     */
    private int mode = 0; //  0 待审核 1已审核

    @BindView(R.id.rl_wait_refresh)
    SmartRefreshLayout waitRefreshLayout;
    @BindView(R.id.rl_pass_refresh)
    SmartRefreshLayout passRefreshLayout;

    /**
     * One-based page last requested; onLoadMore raises it before asking and onFail lowers it
     * again.
     */
    private int pageNo = 1;
    /**
     * Number of rows asked for in each request.
     */
    private int paseSize = 10;
    /**
     * Page count from the last applied response; onLoadMore sends no request for a page above it.
     */
    private int totalPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_news;
    }

    private List<NewsBean> passList = new ArrayList<>();
    private List<NewsBean> waitList = new ArrayList<>();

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

        passAdapter = new NewsAuditAdapter(this);
        passAdapter.setOnItemClickListener(this);
        passView.setAdapter(passAdapter);
        passAdapter.setData(passList);

        waitAdapter = new NewsAuditAdapter(this);
        waitAdapter.setOnItemClickListener(this);
        waitView.setAdapter(waitAdapter);
        waitAdapter.setData(waitList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        passView.setLayoutManager(layoutManager);

        LinearLayoutManager waitLayout = new LinearLayoutManager(this);
        waitView.setLayoutManager(waitLayout);


        // Both layouts share this listener, and onRefresh and onLoadMore choose the list from mode
        // rather than from the layout that fired.
        waitRefreshLayout.setOnRefreshLoadMoreListener(this);
        passRefreshLayout.setOnRefreshLoadMoreListener(this);
    }



    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

        // The RecyclerView argument tells which list was tapped, and position is an index into
        // that list's backing data.
        if(recyclerView == waitView){
            NewsBean bean = waitList.get(position);
            Intent intent = new Intent(this, NewsDetailActivity.class);
            intent.putExtra("__NewsBean__", bean);
            // When the detail screen returns RESULT_OK with data, the pending tab is made active
            // and reloaded from page 1.
            startActivityForResult(intent, (resultCode, data) -> {
                if (RESULT_OK == resultCode && data != null) {
                    changeMode(0);
                }
            });

        } else{
            NewsBean bean = passList.get(position);
            Intent intent = new Intent(this, NewsDetailActivity.class);
            intent.putExtra("__NewsBean__", bean);
            // Reviewed items open with an empty result callback, so coming back reloads nothing.
            startActivityForResult(intent, (resultCode, data) -> {});
        }
    }

    private void loadUnAuditNewsList() {
        ActivityStackManager instance = ActivityStackManager.getInstance();
        MyApplication application = instance.getApplication();
        application.changeRootServer(application);

        // Saved so that onFail can check whether pageNo still points at the page this request
        // asked for.
        final int requestPage = pageNo;
        showDialog();
        // Status "0" selects pending items, filtered by the school id from DataCenter;
        // loadAuditNewsList sends "1,2" for the reviewed tab.
        EasyHttp.post(this)
                .api(new GetAuthNewList()
                        .setAllStatus("0")
                        .setDeptId(DataCenter.getSchoolId())
                        .setPageNum(pageNo)
                        .setPageSize(paseSize)).request(new HttpCallback<HttpData<NewsModel>>(this) {
            @Override
            public void onSucceed(HttpData<NewsModel> data) {
                initWaitList(data.getData());
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // Undoes a failed load-more so the next one asks for the same page again. For
                // example, a request for page 3 that fails sets pageNo back to 2. Page 1 is never
                // undone, and nothing changes if the tab or the page moved while the request was
                // pending.
                if (mode == 0 && pageNo == requestPage && pageNo > 1) {
                    pageNo--;
                }
            }
        });


    }

    private void loadAuditNewsList() {
        ActivityStackManager instance = ActivityStackManager.getInstance();
        MyApplication application = instance.getApplication();
        application.changeRootServer(application);

        final int requestPage = pageNo;
        showDialog();
        EasyHttp.post(this)
                .api(new GetAuthNewList()
                        .setAllStatus("1,2")
                        .setDeptId(DataCenter.getSchoolId())
                        .setPageNum(pageNo)
                        .setPageSize(paseSize)).request(new HttpCallback<HttpData<NewsModel>>(this) {
            @Override
            public void onSucceed(HttpData<NewsModel> data) {
                initPassList(data.getData());
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // Same rollback as the pending loader, but it applies only while a tab other than
                // pending is active.
                if (mode != 0 && pageNo == requestPage && pageNo > 1) {
                    pageNo--;
                }
            }
        });



    }

    private void initPassList(NewsModel data) {
        // A reviewed page that arrives after the user switched to the pending tab is discarded
        // before anything is shown.
        if (mode == 0) {
            return;
        }
        waitRefreshLayout.setVisibility(View.INVISIBLE);
        passRefreshLayout.setVisibility(View.VISIBLE);

        // totalPage is shared with the pending list, so it holds the count from whichever tab's
        // response was applied last.
        totalPage = data.getTotalPage();

        // Page 1 replaces the rows, and a total of 0 shows the empty view. Later pages are
        // appended, so with 10 rows per page, page 2 takes a 10-row list to 20.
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

    private void initWaitList(NewsModel data) {
        // A pending page that arrives after the user switched to the reviewed tab is discarded.
        if (mode != 0) {
            return;
        }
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
        // llpass selects the reviewed tab (1) and llwait the pending tab (0); any other id is
        // ignored.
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
     * Resetting both paging fields before loading makes the response take the replace branch in
     * initWaitList or initPassList.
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
        // After a one-second delay, pageNo is raised first. With totalPage 3 and pageNo 2, page 3
        // is requested; at pageNo 3 it becomes 4 and no request is sent.
        postDelayed(() -> {
            pageNo++;
            if(pageNo <= totalPage){
                if(mode == 0){
                    loadUnAuditNewsList();
                } else{
                    loadAuditNewsList();
                }
            }

            // The footer closes as soon as the request is sent, not when the response arrives.
            refreshLayout.finishLoadMore();
        }, 1000);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        postDelayed(() -> {
            // A refresh re-enters the current tab, so it starts again at page 1 and replaces the
            // list.
            changeMode(mode);
            refreshLayout.finishRefresh();
        }, 1000);
    }
}
