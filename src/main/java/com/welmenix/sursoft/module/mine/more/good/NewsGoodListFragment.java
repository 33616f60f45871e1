/*
 * Pages through the news returned by UserLikeNewsApi, ten rows per request, and opens an article
 * on tap. loadNewsList posts the request for the current pageNum. Its callback records totalPage
 * and passes the rows to initNewsList, which replaces the list for page 1 and appends for later
 * pages. pageNum is the shared cursor: onResume and refresh reset it to 1, and load-more advances
 * it. The callback compares the page it sent with pageNum to drop late answers and roll back
 * failed pages.
 */
package com.welmenix.sursoft.module.mine.more.good;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welmenix.base.BaseAdapter;
import com.welmenix.base.action.HandlerAction;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.common.MyFragment;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.request.UserLikeNewsApi;
import com.welmenix.sursoft.http.response.NewsBean;
import com.welmenix.sursoft.http.response.NewsModel;
import com.welmenix.sursoft.module.browser.SBTitleActivity;
import com.welmenix.sursoft.module.login.LoginActivity;
import com.welmenix.sursoft.module.workspace.audit.NewsAuditAdapter;
import com.welmenix.sursoft.utils.DataCenter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 新闻列表
 */
public class NewsGoodListFragment extends MyFragment implements OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener,
        HandlerAction {

    @BindView(R.id.newsView)
    RecyclerView newsView;
    @BindView(R.id.rl_status_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    /**
     * 1-based page cursor. initNewsList reads its current value, not the page that was requested,
     * to choose between replacing and appending.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Page count from the last successful answer. Starting at 1 means load-more sends nothing
     * until an answer reports more pages.
     */
    private int totalPage = 1;

    private List<NewsBean> newsList = new ArrayList<>();
    private NewsAuditAdapter newsAdapter;

    public static NewsGoodListFragment newInstance() {
        return new NewsGoodListFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        //布局管理器垂直
        newsView.setLayoutManager(linearLayoutManager);
        newsAdapter = new NewsAuditAdapter(getActivity(),false, true);
        newsAdapter.setOnItemClickListener(this);
        newsView.setAdapter(newsAdapter);
        // The adapter is given newsList before any load, and initNewsList passes it again after
        // each change.
        newsAdapter.setData(newsList);

        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }


    @Override
    protected void initData() {


    }

    @Override
    public void onResume(){
        super.onResume();
        // Every resume restarts from page 1, so coming back to the screen reloads the first page
        // and replaces whatever was paged in.
        pageNum = 1;
        loadNewsList();
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // After 1000 ms the cursor advances, and a request goes out only while it is within
        // totalPage. With totalPage 3, pulls load pages 2 and 3, and a third pull sets pageNum to
        // 4 and sends nothing. The indicator ends right after sending, not when the answer
        // arrives.
        postDelayed(() -> {
            pageNum += 1;
            if (pageNum <= totalPage){
                loadNewsList();
            }
            mRefreshLayout.finishLoadMore();
        }, 1000);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        postDelayed(() -> {
            pageNum = 1;

            loadNewsList();
            mRefreshLayout.finishRefresh();
        }, 1000);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // An empty token counts as logged out and opens LoginActivity. Otherwise the article page
        // gets the pid and the stored credentials, and when DataCenter.isAppStroe is set the URL
        // also carries showPinglunBar=false.
        if (DataCenter.getToken().length()!=0){
            NewsBean bean=newsList.get(position);
            if (DataCenter.isAppStroe){
                SBTitleActivity.start(getActivity(),String.format("https://h5.example/8082/app/#/pages/news/fullnews?pid=%s&token=%s&appAccessToken=%s&deptId=%s&appName=%s&showPinglunBar=%b",bean.getPid(),DataCenter.getToken(),DataCenter.getAppAccessToken(),DataCenter.getSchoolId(),"cz",false));
            }else{
                SBTitleActivity.start(getActivity(),String.format("https://h5.example/8082/app/#/pages/news/fullnews?pid=%s&token=%s&appAccessToken=%s&deptId=%s&appName=%s",bean.getPid(),DataCenter.getToken(),DataCenter.getAppAccessToken(),DataCenter.getSchoolId(),"cz"));
            }

        }else {

            startActivity(new Intent(getContext(), LoginActivity.class));
        }

    }

    private void loadNewsList() {
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeNewsServer(application);
        showDialog();
        // The page sent is kept so the callback can compare it with pageNum, which refresh or
        // load-more may change while the request is in flight.
        final int requestPage = pageNum;
        EasyHttp.post(this)
                .api(new UserLikeNewsApi()
                        .setDeptId(DataCenter.getSchoolId())
                        .setPageNum(pageNum)
                        .setPageSize(pageSize)
                )

                .request(new HttpCallback<HttpData<NewsModel>>(this) {

                    @Override
                    public void onSucceed(HttpData<NewsModel> data) {
                        // A later page that answers after a refresh must not replace the list.
                        if (requestPage > pageNum) return;
                            totalPage = data.getData().getTotalPage();
                        initNewsList(data.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A failed later page steps the cursor back if nothing has moved it since,
                        // so the next load-more asks for the same page again. For example, page 3
                        // failing while pageNum is 3 sets it to 2. A failed page 1 leaves it at 1.
                        if (requestPage > 1 && pageNum == requestPage) {
                            pageNum = requestPage - 1;
                        }
                    }
                });
    }

    private void initNewsList(NewsModel newsModel){
        if (pageNum == 1){
            newsList.clear();
            newsList.addAll(newsModel.getRows());
            newsAdapter.setData(newsList);
            // Only a first page can show the empty view. Later pages always hide it, even when
            // they bring no rows.
            if (newsList.size() == 0){
                emptyView.setVisibility(View.VISIBLE);
            }else{
                emptyView.setVisibility(View.INVISIBLE);
            }
        }else{
            newsList.addAll(newsModel.getRows());
            newsAdapter.setData(newsList);
            emptyView.setVisibility(View.INVISIBLE);
        }
    }

}
