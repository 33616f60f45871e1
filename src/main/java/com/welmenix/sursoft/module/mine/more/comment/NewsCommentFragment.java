/*
 * Shows a paged list of news items fetched with UserCommentNewsApi for the current school id, with
 * pull-to-refresh and load-more. loadNewsList switches the application to the news server and
 * requests the current pageNum. It then passes the rows, together with the page they were
 * requested for, to initNewsList, which replaces or extends newsList, the list the adapter shows.
 * Refresh and load-more move pageNum as in DongtaiCommentFragment. Tapping a row requires a token:
 * without one the login screen opens, and with one a news web page for that row opens.
 */
package com.welmenix.sursoft.module.mine.more.comment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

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
import com.welmenix.sursoft.http.request.UserCommentNewsApi;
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

public class NewsCommentFragment extends MyFragment
        implements OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener, HandlerAction {

    @BindView(R.id.rl_status_refresh)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.newsView)
    RecyclerView newsView;

    @BindView(R.id.emptyView)
    LinearLayout emptyView;


    private  NewsAuditAdapter newsAdapter;

    private int pageNum = 1;
    private  int pageSize = 10;
    /**
     * Page count from the last successful response. Starting at 1 keeps load-more from asking for
     * page 2 before any reply.
     */
    private int totalPage = 1;

    private List<NewsBean> newsList = new ArrayList<>();

    public static NewsCommentFragment newInstance() {
        NewsCommentFragment fragment = new NewsCommentFragment();

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    protected void initView() {
        LinearLayoutManager mLinearVideoLayoutManager = new LinearLayoutManager(getActivity());
        newsView.setLayoutManager(mLinearVideoLayoutManager);
        //事件监听
        newsAdapter = new NewsAuditAdapter(getActivity(),false,true);
        newsAdapter.setOnItemClickListener(this);
        newsView.setAdapter(newsAdapter);
        newsAdapter.setData(newsList);

        mRefreshLayout.setOnRefreshLoadMoreListener(this);

        // The first page loads here, once per view creation, rather than on every resume.
        loadNewsList();
    }

    @Override
    protected void initData() {

    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        postDelayed(() -> {

            // pageNum advances before the check, so once it is past totalPage no request is sent;
            // the spinner closes without waiting for a reply.
            pageNum++;
            if(pageNum<=totalPage) {

                loadNewsList();
            }
            mRefreshLayout.finishLoadMore();


        }, 1000);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        postDelayed(() -> {
            // Page 1 makes initNewsList clear and refill the list; finishRefresh runs right after
            // the request is sent.
            pageNum = 1;
            loadNewsList();
            mRefreshLayout.finishRefresh();

        }, 1000);

    }



    private void loadNewsList() {
        MyApplication app = ActivityStackManager.getInstance().getApplication();
        // Switches the shared application object to the news server; DongtaiCommentFragment
        // switches it back to the root server before its own requests.
        app.changeNewsServer(app);
            showDialog();
            // Remembered so the response is filed under the page it answers, even if pageNum has
            // moved on in the meantime.
            final int requestPage = pageNum;
            EasyHttp.post(this)
                    .api(new UserCommentNewsApi()
                            .setDeptId(DataCenter.getSchoolId())
                            .setPageNum(pageNum)
                            .setPageSize(pageSize)
                    ).request(new HttpCallback<HttpData<NewsModel>>(this) {
                        @Override
                        public void onSucceed(HttpData<NewsModel> data) {
                            totalPage = data.getData().getTotalPage();
                            initNewsList(data.getData(), requestPage);

                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                            // Rolls pageNum back one page only if nothing changed it meanwhile, so
                            // the next load-more retries the failed page; a failed page 1 changes
                            // nothing.
                            if (requestPage > 1 && pageNum == requestPage) {
                                pageNum = requestPage - 1;
                            }
                        }
                    });

    }

    /**
     * page is the requested page: page 1 replaces all rows, any other page appends them, and the
     * empty view shows only when page 1 returns no rows.
     */
    private void initNewsList(NewsModel news, int page) {
        if(page==1){
            newsList.clear();
            newsList.addAll(news.getRows());
            newsAdapter.setData(newsList);
            if(newsList.size()==0)
                emptyView.setVisibility(View.VISIBLE);
            else
                emptyView.setVisibility(View.INVISIBLE);
        }else{
            newsList.addAll(news.getRows());
            newsAdapter.setData(newsList);
            emptyView.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // An empty token opens the login screen instead of the item.
        if (DataCenter.getToken().length() == 0) {

            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            NewsBean news = newsList.get(position);
            // With isAppStroe set, the page address also carries showPinglunBar, written as false.
            // Both variants carry pid, token, access token, school id and app name.
            if(DataCenter.isAppStroe){
               String url=String.format("https://h5.example/8082/sursofth5/#/pages/news/fullnews?pid=%s&token=%s&appAccessToken=%s&deptId=%s&appName=%s&showPinglunBar=%b",
                        news.getPid(), DataCenter.getToken(),
                        DataCenter.getAppAccessToken(), DataCenter.getSchoolId(), "cz",false);
                SBTitleActivity.start(getActivity(),url);
            }else {
                String url=String.format("https://h5.example/8082/sursofth5/#/pages/news/fullnews?pid=%s&token=%s&appAccessToken=%s&deptId=%s&appName=%s",
                        news.getPid(), DataCenter.getToken(),
                        DataCenter.getAppAccessToken(), DataCenter.getSchoolId(), "cz");
                SBTitleActivity.start(getActivity(),url);
            }

        }
    }
}
