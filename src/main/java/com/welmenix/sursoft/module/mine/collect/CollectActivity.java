/*
 * Lists the news items the user has collected as a paged list with pull-to-refresh, and opens or
 * reports an item on tap. The refresh, load-more and resume paths share pageNum, totalPage and
 * newsList. Each path resets or advances pageNum, then loadNewsList posts a request for that page,
 * and initNewsList either replaces or extends newsList, which the adapter shows. Tapping an item
 * opens it in a browser screen with session values in the query. The adapter's extra click leads
 * to a confirm dialog, then a reason menu, then a complaint post.
 */
package com.welmenix.sursoft.module.mine.collect;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welmenix.base.BaseAdapter;
import com.welmenix.base.BaseDialog;
import com.welmenix.base.action.HandlerAction;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.dialog.MenuTwoDialog;
import com.welmenix.sursoft.dialog.MessageDialog;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.request.AddComplaintApi;
import com.welmenix.sursoft.http.request.CollectNewsApi;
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

public class CollectActivity extends MyActivity implements OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener, HandlerAction {

    @BindView(R.id.newsView)
    RecyclerView newsView;

    @BindView(R.id.emptyView)
    LinearLayout emptyView;

    @BindView(R.id.rl_status_refresh)
    SmartRefreshLayout mRefreshLayout;

    private NewsAuditAdapter newsAdapter;

    /**
     * pageNum is one-based: page 1 replaces the list and higher pages append to it.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    /**
     * Starts at 1 and is overwritten by each successful response, so load-more stops requesting
     * once pageNum passes the server's page count.
     */
    private int totalPage = 1;

    private List<NewsBean> newsList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect;
    }

    @Override
    protected void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        newsView.setLayoutManager(layoutManager);

        newsAdapter = new NewsAuditAdapter(getActivity(), true);
        newsAdapter.setOnItemClickListener(this);
        newsView.setAdapter(newsAdapter);
        // The adapter is given the same list object that later loads fill, so newsList starts
        // empty until the resume load arrives.
        newsAdapter.setData(newsList);
        newsAdapter.setItemCilck(new NewsAuditAdapter.Cilck() {
            @Override
            public void onSetCilck(View v, int position) {
                NewsBean bean = newsList.get(position);

                String token = DataCenter.getToken();
                // Without a token the report tap is ignored silently, unlike an item tap, which
                // opens the login screen.
                if (token.length() == 0) {
                    return;
                }

                new MessageDialog.Builder(getActivity())
                        .setMessage(String.format("举报这篇文章"))
                        // 确定按钮文本
                        .setConfirm(getString(R.string.common_confirm))
                        .setCancel(getString(R.string.common_cancel))
                        .setListener(new MessageDialog.OnListener() {

                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                reportNews(bean);
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                            }
                        })
                        .show();
            }
        });

        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    private void reportNews(NewsBean bean) {
        List<String> list = new ArrayList<>();
        list.add("标题夸张");
        list.add("旧闻重复");
        list.add("封面反感");
        list.add("内容质量差");

        new MenuTwoDialog.Builder(getActivity())
                .setGravity(Gravity.CENTER)
                // 设置数据
                .setList(list)
                .setListener(new MenuTwoDialog.OnListener<String>() {

                    @Override
                    public void onSelected(BaseDialog dialog, int position, String data) {
                        reportNews(bean, data);
                    }

                })
                .show();
    }

    /**
     * The chosen menu text is sent as the reason exactly as listed, together with the item's pid,
     * the school id and type 0.
     */
    private void reportNews(NewsBean bean, String data) {
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeNewsServer(application);

        showDialog();
        EasyHttp.post(this)
                .api(new AddComplaintApi()
                        .setNewId(bean.getPid())
                        .setComplaintsReason(data)
                        .setDeptId(DataCenter.getSchoolId())
                        .setType(0)
                )
                .request(new HttpCallback<HttpData<CommonBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<CommonBean> data) {
                        toast("举报成功, 等待后台审核");
                    }

                });

    }




    @Override
    protected void onResume() {
        super.onResume();

        // Resetting to page 1 on every resume means returning to this screen always rebuilds the
        // list from the first page instead of appending.
        pageNum = 1;
        loadNewsList();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The one-second delay comes before the page is advanced. With totalPage 3 and pageNum 3,
        // pageNum becomes 4, nothing is requested and the loading indicator just closes.
        postDelayed(() -> {
            pageNum++;
            if (pageNum > totalPage) {
            } else  {
                loadNewsList();
            }
            mRefreshLayout.finishLoadMore();
        }, 1000);

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // finishRefresh runs right after the request starts, not when its response arrives.
        postDelayed(() -> {
            pageNum = 1;
            loadNewsList();
            mRefreshLayout.finishRefresh();
        }, 1000);
    }

    private void loadNewsList() {
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeNewsServer(application);

        // Captured so the callbacks act on the page this request asked for, even if pageNum
        // changes before the response.
        final int requestPage = pageNum;
        showDialog();
        EasyHttp.post(this)
                .api(new CollectNewsApi().setDeptId(DataCenter.getSchoolId())
                        .setPageNum(pageNum)
                        .setPageSize(pageSize)
                )
                .request(new HttpCallback<HttpData<NewsModel>>(this) {

                    @Override
                    public void onSucceed(HttpData<NewsModel> data) {
                        totalPage = data.getData().getTotalPage();
                        initNewsList(data.getData(), requestPage);

                    }
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Rolls back a failed load-more so the next one asks for the same page, so
                        // pageNum 3 failing becomes 2. If a refresh has since set pageNum to 1,
                        // the check fails and nothing is rolled back; a failed page 1 is never
                        // changed.
                        if (requestPage > 1 && pageNum == requestPage) {
                            pageNum = requestPage - 1;
                        }
                    }
                });

    }

    private void initNewsList(NewsModel model, int page) {

        // On page 1 the empty view appears only when the response has no rows; later pages hide it
        // even if they add nothing, since earlier rows are already shown.
        if (page == 1) {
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
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

        // An empty token sends the user to the login screen instead of opening the item.
        String token = DataCenter.getToken();
        if (token.length() == 0) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivity(intent);
            return;
        }

        NewsBean bean = newsList.get(position);
        // Both branches open the same page with the item pid, token, app access token, school id
        // and app name; the isAppStroe branch adds showPinglunBar=false.
        if (DataCenter.isAppStroe) {
            SBTitleActivity.start(getActivity(), String.format("https://app.example/8082/sursofth5/#/pages/news/fullnews?pid=%s&token=%s&appAccessToken=%s&deptId=%s&appName=%s&showPinglunBar=%b", bean.getPid(), DataCenter.getToken(), DataCenter.getAppAccessToken(),DataCenter.getSchoolId(), "cz",false));
        } else {
            SBTitleActivity.start(getActivity(), String.format("https://app.example/8082/sursofth5/#/pages/news/fullnews?pid=%s&token=%s&appAccessToken=%s&deptId=%s&appName=%s", bean.getPid(), DataCenter.getToken(), DataCenter.getAppAccessToken(),DataCenter.getSchoolId(), "cz"));
        }
    }
}
