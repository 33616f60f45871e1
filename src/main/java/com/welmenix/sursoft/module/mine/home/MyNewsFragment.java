/*
 * Shows one user's published news items as a paged, pull-to-refresh list and lets the viewer open
 * or delete them. initView reads the user pid from the arguments, wires the adapter and the
 * refresh listener, and loads page 1. Refresh, load-more and a successful delete all lead to
 * loadNewsList, which switches the application to the news server, requests the page held in
 * pageNum and hands the rows to initNewsList. pageNum, totalPage and newsList are shared by these
 * callbacks, and initNewsList uses pageNum to choose between replacing and appending rows.
 */
package com.welmenix.sursoft.module.mine.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welmenix.base.BaseAdapter;
import com.welmenix.base.BaseDialog;
import com.welmenix.base.action.HandlerAction;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.common.MyFragment;
import com.welmenix.sursoft.dialog.MessageDialog;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.request.DeleteNews;
import com.welmenix.sursoft.http.request.GetNewsList;
import com.welmenix.sursoft.http.response.CommonBean;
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

public class MyNewsFragment extends MyFragment implements OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener, HandlerAction {
    /**
     * Built in initView over newsList; it must exist before any page result reaches initNewsList.
     */
    private NewsAuditAdapter newsAdapter;
    @BindView(R.id.newsView)
    RecyclerView newsView;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.rl_status_refresh)
    SmartRefreshLayout mRefreshLayout;

    /**
     * One-based page to request next; refresh and delete reset it to 1, load-more moves it forward
     * and a failed request can move it back.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Page count from the last accepted response; load-more stops sending requests once pageNum
     * passes it.
     */
    private int totalPage = 1;
    /**
     * Rows in display order; adapter positions index straight into this list, so it has to stay in
     * step with what the adapter shows.
     */
    private List<NewsBean> newsList = new ArrayList<>();
    /**
     * Id of the user whose items are listed, sent as the creator filter of the list request.
     */
    private String pid;


    /**
     * Package-private, so callers go through newInstance, which also stores pid in the arguments.
     */
    MyNewsFragment(String pid) {
        this.pid = pid;
    }

    /**
     * Leaves `pid` as an empty string until `initView` reads it from the arguments.
     */
    public MyNewsFragment() {
        this.pid = "";
    }

    /**
     * The pid is kept twice: in the field for this instance and under "user_pid" in the arguments.
     * initView reads the arguments back, so a fragment rebuilt through the no-argument constructor
     * still lists the same user.
     */
    public static MyNewsFragment newInstance(String pid) {
        MyNewsFragment fragment = new MyNewsFragment(pid);
        Bundle args = new Bundle();
        args.putString("user_pid", pid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // With no token the user is sent to log in instead of to the detail page.
        if (DataCenter.getToken().length() == 0) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            NewsBean bean = newsList.get(position);
            // App Store builds pass showPinglunBar=false
            if (DataCenter.isAppStroe) {
                // The page address carries the item pid, the token, the app access token and the
                // school id as query values; the two branches differ only in the trailing
                // showPinglunBar flag.
                SBTitleActivity.start(getActivity(),
                        String.format("https://h5.example/8082/sursofth5/#/pages/news/fullnews?pid=%s&token=%s&appAccessToken=%s&deptId=%s&appName=%s&showPinglunBar=%b"
                                , bean.getPid()
                                , DataCenter.getToken()
                                , DataCenter.getAppAccessToken()
                                , DataCenter.getSchoolId()
                                , "cz"
                                , false));
            } else {
                SBTitleActivity.start(getActivity(),
                        String.format("https://h5.example/8082/sursofth5/#/pages/news/fullnews?pid=%s&token=%s&appAccessToken=%s&deptId=%s&appName=%s"
                                , bean.getPid()
                                , DataCenter.getToken()
                                , DataCenter.getAppAccessToken()
                                , DataCenter.getSchoolId()
                                , "cz"));
            }
        }
    }

    @Override
    protected void initView() {
        LinearLayoutManager llManager = new LinearLayoutManager(getActivity());
        newsView.setLayoutManager(llManager);
        newsAdapter = new NewsAuditAdapter(getActivity(), true, true);
        newsAdapter.setOnItemClickListener(this);
        newsView.setAdapter(newsAdapter);
        // Hands the adapter the same list object that initNewsList later fills and passes again.
        newsAdapter.setData(newsList);
        // Delete callback: p indexes newsList. With no token nothing happens; otherwise a
        // confirmation dialog runs deleteNews only when the user confirms.
        newsAdapter.setItemCilck(new NewsAuditAdapter.Cilck() {
            @Override
            public void onSetCilck(View view, int p) {
                NewsBean bean = newsList.get(p);
                if (DataCenter.getToken().length() != 0) {
                    MessageDialog.Builder dialog = new MessageDialog.Builder(getActivity())
                            .setMessage(String.format("是否删除这条文章"))
                            // 确定按钮文本
                            .setConfirm(getString(R.string.common_confirm))
                            .setCancel(getString(R.string.common_cancel))
                            .setListener(new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    deleteNews(bean);
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {
                                }
                            });
                    dialog.show();
                }
            }
        });
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Read before the first load so the request uses the pid from the arguments; the current
        // value is kept when the key is absent.
        if (getArguments() != null) {
            pid = getArguments().getString("user_pid", pid);
        }
        loadNewsList();
    }

    /**
     * Switches to the news server, shows the progress dialog and posts a delete for the item's
     * pid. On success the list reloads from page 1, so positions match the server again; a failure
     * only goes to the base handler.
     */
    private void deleteNews(NewsBean bean) {
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeNewsServer(application);
        showDialog();
        EasyHttp.post(this)
                .api(new DeleteNews().setId(bean.getPid()))
                .request(new HttpCallback<HttpData<CommonBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<CommonBean> result) {
                        super.onSucceed(result);
                        pageNum = 1;
                        loadNewsList();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Runs after a one-second delay. pageNum always moves forward, but a request is sent only
        // while it stays within totalPage: with totalPage 2 and pageNum 2, it becomes 3 and
        // nothing is requested. The footer animation ends either way, without waiting for a
        // response.
        postDelayed(() -> {
            pageNum++;
            if (pageNum <= totalPage) {
                loadNewsList();
            }
                mRefreshLayout.finishLoadMore();
            }
            , 1000);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Back to the first page so initNewsList replaces the list; the refresh indicator closes
        // as soon as the request is sent.
        postDelayed(() -> {
                pageNum = 1;
                loadNewsList();
                mRefreshLayout.finishRefresh();
            }
            , 1000);
    }

    private void loadNewsList() {
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeNewsServer(application);
        showDialog();
        // Captured so the callbacks can tell whether pageNum has moved since this request was
        // sent.
        final int requestPage = pageNum;
        EasyHttp.post(this)
                .api(new GetNewsList()
                        .setStatus(1)
                                .setDeptId(DataCenter.getSchoolId())
                                .setPageNum(pageNum)
                            .setPageSize(pageSize)
                            .setCrtUser(pid)
                )
                .request(new HttpCallback<HttpData<NewsModel>>(this) {

                    @Override
                    public void onSucceed(HttpData<NewsModel> result) {
                        // A later page that answers after a refresh must not replace the list.
                        if (requestPage > pageNum) return;
                        totalPage = result.getData().getTotalPage();
                        initNewsList(result.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Only the newest load-more request is rolled back. If page 3 fails while
                        // pageNum is still 3, pageNum returns to 2, so the next load-more asks for
                        // page 3 again; page 1 is never lowered.
                        if (requestPage > 1 && pageNum == requestPage) {
                            pageNum = requestPage - 1;
                        }
                    }
                });
    }

    /**
     * Chooses by the current pageNum. On page 1 it replaces the rows and shows the empty view only
     * when none came back; on later pages it appends and hides the empty view. INVISIBLE keeps the
     * empty view's layout space.
     */
    private void initNewsList(NewsModel model) {
        if (pageNum == 1) {
            newsList.clear();
            newsList.addAll(model.getRows());
            newsAdapter.setData(newsList);
            if (newsList.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.INVISIBLE);
            }
        } else {
            newsList.addAll(model.getRows());
            newsAdapter.setData(newsList);
            emptyView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    protected void initData() {

    }
}
