/*
 * Shows one channel's news as a paged, pull-to-refresh list, with a carousel header built from the
 * first articles of page one. Loading goes through loadNewsList, whose reply lands in
 * initNewsList: page one replaces the list, the empty view and the carousel, while later pages
 * only append. The shared counters pageNum and totalPage steer paging, and refresh, load-more,
 * blocking an author and failed requests all adjust pageNum. Tapping an article or a carousel page
 * opens the article in a web view, and signed-in users can also report an article or block its
 * author from a per-item menu. Every request first switches the application's server before it is
 * sent.
 */
package com.welmenix.sursoft.module.home;

import android.content.Intent;
import android.os.Bundle;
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
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.common.MyFragment;
import com.welmenix.sursoft.dialog.MenuTwoDialog;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.request.AddComplaintApi;
import com.welmenix.sursoft.http.request.DeleteNews;
import com.welmenix.sursoft.http.request.GetNewsList;
import com.welmenix.sursoft.http.request.UpdateUserBlack;
import com.welmenix.sursoft.http.response.BannerModel;
import com.welmenix.sursoft.http.response.CommonBean;
import com.welmenix.sursoft.http.response.NewsBean;
import com.welmenix.sursoft.http.response.NewsModel;
import com.welmenix.sursoft.module.browser.SBTitleActivity;
import com.welmenix.sursoft.module.login.LoginActivity;
import com.welmenix.sursoft.module.workspace.audit.NewsAuditAdapter;
import com.welmenix.sursoft.utils.DataCenter;
import com.welmenix.widget.layout.WrapRecyclerView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.config.BannerConfig;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends MyFragment
        implements OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener, HandlerAction {
    @BindView(R.id.newsView)
    WrapRecyclerView newsView;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.rl_status_refresh)
    SmartRefreshLayout mRefreshLayout;

    private NewsAuditAdapter newsAdapter;

    /**
     * Page to ask for next. It starts at 1, is reset to 1 by refresh and after blocking or
     * deleting, is raised by load-more, and is lowered again when a later page fails.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Page count from the latest accepted reply; load-more stops sending requests once pageNum
     * passes it.
     */
    private int totalPage = 1;

    /**
     * Carousel entries built from page one; the click handler set in useBanner reads from this
     * very list.
     */
    private List<BannerModel> dataSource = new ArrayList<>();

    private List<NewsBean> newsList = new ArrayList<>();

    /**
     * Channel id sent with every list request; it is empty until set by the constructor or by the
     * arguments read in initView.
     */
    private String pid;
    private Banner banner;

    /**
     * Used by newInstance. The id is also stored in the arguments, because a fragment rebuilt by
     * the system goes through the public no-argument constructor and would otherwise lose it.
     */
    NewsFragment(String id) {
        this.pid = id;
    }

    public NewsFragment() {
        this.pid = "";
    }

    public static NewsFragment newInstance(String id) {
        NewsFragment fragment = new NewsFragment(id);
        Bundle args = new Bundle();
        args.putString("channel_id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Without a token, the user is sent to log in instead of opening the article.
        if (DataCenter.getToken().length() == 0) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivity(intent);
            return;
        }
        NewsBean news = newsList.get(position);
        // Both branches open the same article page with the same query values; the isAppStroe
        // branch adds one more flag, showPinglunBar, set to false.
        if (DataCenter.isAppStroe) {
            String htmlUrl = String.format("https://h5.news.example/8082/h5/#/pages/news/fullnews?pid=%s&token=%s&appAccessToken=%s&deptId=%s&appName=%s&showPinglunBar=%b",
                    news.getPid(),
                    DataCenter.getToken(),
                    DataCenter.getAppAccessToken(),
                    DataCenter.getSchoolId(),
                    "cz", false);
            SBTitleActivity.start(getActivity(), htmlUrl);
        } else {
            String url = "https://h5.news.example/8082/h5/#/pages/news/fullnews?pid=%s&token=%s&appAccessToken=%s&deptId=%s&appName=%s";
            String htmlUrl = String.format(url,
                    news.getPid(),
                    DataCenter.getToken(),
                    DataCenter.getAppAccessToken(),
                    DataCenter.getSchoolId(),
                    "cz");
            SBTitleActivity.start(getActivity(), htmlUrl);
        }
    }

    @Override
    protected void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        newsView.setLayoutManager(manager);
        newsAdapter = new NewsAuditAdapter(getActivity(), true);
        newsAdapter.setOnItemClickListener(this);
        newsView.setAdapter(newsAdapter);
        // The adapter is given newsList itself, and initNewsList passes it again after each
        // change.
        newsAdapter.setData(newsList);
        // Per-item option tap: the report/block menu is offered only when signed in, and without a
        // token the tap does nothing.
        newsAdapter.setItemCilck(new NewsAuditAdapter.Cilck() {
            @Override
            public void onSetCilck(View view, int position) {
                NewsBean news = newsList.get(position);
                if (DataCenter.getToken().length() != 0) {
                    selectOption(news);
                }
            }
        });

        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // The carousel is a header row of the list, so it scrolls away with the articles; banner
        // must be found here before the first reply reaches initNewsList.
        View view = newsView.addHeaderView(R.layout.item_banner);
        banner = view.findViewById(R.id.mybanner);
        // Arguments take precedence over the constructor value, and the first page is loaded only
        // after pid is settled.
        if (getArguments() != null) {
            pid = getArguments().getString("channel_id", pid);
        }
        loadNewsList();
    }

    /**
     * Rebuilds the carousel with a fresh adapter each time page one loads. A tap opens the entry's
     * article address, and entries with an empty address ignore the tap. The indicator is placed
     * on the right with a bottom margin of 12 dp.
     */
    public void useBanner(List<BannerModel> list) {
        banner.setAdapter(new NewsBannerAdapter(list))
                .addBannerLifecycleObserver(this)//添加生命周期观察者
                .setIndicator(new CircleIndicator(getContext()))
                .setOnBannerListener((data, position) -> {
                    //item点击
                    BannerModel bannerModel = list.get(position);
                    String model = bannerModel.getModelValue();
                    if (model.length() != 0) {
                        SBTitleActivity.start(getContext(), model);
                    }
                });
        banner.setIndicator(new CircleIndicator(getContext()));
        banner.setIndicatorGravity(IndicatorConfig.Direction.RIGHT);
        banner.setIndicatorMargins(new IndicatorConfig.Margins(0, 0, BannerConfig.INDICATOR_MARGIN, BannerUtils.dp2px(12)));
    }

    /**
     * Two-entry menu for one article: the first entry reports it, and any other entry blocks its
     * author, whose nickname is shown in the label.
     */
    private void selectOption(NewsBean news) {
        List<String> list = new ArrayList<>();
        list.add("举报这篇文章");
        list.add("拉黑作者：" + news.getCreateUser().getNickname());
        new MenuTwoDialog.Builder(getActivity())
                .setGravity(Gravity.CENTER)
                .setList(list)
                .setListener(new MenuTwoDialog.OnListener<String>() {
                    @Override
                    public void onSelected(BaseDialog dialog, int position, String item) {
                        if (position == 0) {
                            reportNews(news);
                        } else {
                            gotoBlack(news);
                        }
                    }

                }).show();
    }

    /**
     * Offers fixed report reasons; the text of the chosen entry is sent as the complaint reason.
     */
    private void reportNews(NewsBean news) {
        List<String> list = new ArrayList<>();
        list.add("标题夸张");
        list.add("旧闻重复");
        list.add("封面反感");
        list.add("内容质量差");
        new MenuTwoDialog.Builder(getActivity())
                .setGravity(Gravity.CENTER)
                .setList(list)
                .setListener(new MenuTwoDialog.OnListener<String>() {
                    @Override
                    public void onSelected(BaseDialog dialog, int position, String item) {
                        reportNews(news, item);
                    }

                }).show();
    }

    /**
     * Blocks the article's author, taken from getCrtUser, for the current school. Unlike the news
     * calls, this call goes to the user server. On success the list is fetched again from page
     * one.
     */
    private void gotoBlack(NewsBean news) {
        MyApplication myApplication = ActivityStackManager.getInstance().getApplication();
        myApplication.changeUserServer(myApplication);
        showDialog();
        EasyHttp.post(this)
                .api(new UpdateUserBlack().setBlackUserPid(news.getCrtUser()).setDeptId(DataCenter.getSchoolId()))
                .request(new HttpCallback<HttpData<CommonBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<CommonBean> data) {
                        toast("拉黑成功");
                        pageNum = 1;
                        loadNewsList();
                    }
                });
    }

    /**
     * Files a complaint of type 0 for the article with the chosen reason; the list is not changed,
     * and only a toast is shown.
     */
    private void reportNews(NewsBean news, String item) {

        MyApplication myApplication = ActivityStackManager.getInstance().getApplication();
        myApplication.changeNewsServer(myApplication);
        showDialog();
        EasyHttp.post(this)
                .api(new AddComplaintApi()
                        .setNewId(news.getPid())
                        .setComplaintsReason(item)
                        .setDeptId(DataCenter.getSchoolId())
                        .setType(0))
                .request(new HttpCallback<HttpData<CommonBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<CommonBean> data) {
                        toast("举报成功, 等待后台审核");
                    }
                });
    }

    /**
     * Deletes the article by its pid and, on success, reloads from page one.
     */
    private void deleteNews(NewsBean news) {
        MyApplication myApplication = ActivityStackManager.getInstance().getApplication();
        myApplication.changeNewsServer(myApplication);
        showDialog();
        EasyHttp.post(this)
                .api(new DeleteNews().setId(news.getPid()))
                .request(new HttpCallback<HttpData<CommonBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<CommonBean> data) {
                        super.onSucceed(data);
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
        // After a one-second delay, the next page is requested only while it is within totalPage.
        // For example, with totalPage 3 and pageNum 3 the counter becomes 4 and nothing is sent.
        // The loading indicator is closed either way, before any reply arrives.
        this.postDelayed(() -> {
            pageNum = pageNum + 1;
            if (pageNum <= totalPage) {
                loadNewsList();
            }
            mRefreshLayout.finishLoadMore();
        }, 1000);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets to page one after a one-second delay; setting pageNum first also makes any later
        // page still in flight be dropped when it answers.
        this.postDelayed(() -> {
            pageNum = 1;
            loadNewsList();
            mRefreshLayout.finishRefresh();
        }, 1000);
    }

    private void loadNewsList() {
        MyApplication myApplication = ActivityStackManager.getInstance().getApplication();
        myApplication.changeNewsServer(myApplication);
        showDialog();
        // The page this request asks for, kept so that the callbacks can compare it with pageNum,
        // which may have moved while waiting.
        final int requestPage = pageNum;
        EasyHttp.post(this)
                .api(new GetNewsList()
                        .setStatus(1)
                        .setDeptId(DataCenter.getSchoolId())
                        .setPageNum(pageNum)
                        .setPageSize(pageSize)
                        .setChannelId(pid))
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
                        // Gives back the page that a failed load-more took, so the next load-more
                        // asks for it again. If page 4 fails while pageNum is still 4, pageNum
                        // becomes 3 and the next load-more sends 4. Page one, or a request
                        // overtaken by a refresh, leaves pageNum alone.
                        if (requestPage > 1 && pageNum == requestPage) {
                            pageNum = requestPage - 1;
                        }
                    }
                });
    }

    private void initNewsList(NewsModel news) {
        // Page one replaces the list and rebuilds the carousel; other pages append.
        if (pageNum == 1) {
            newsList.clear();
            newsList.addAll(news.getRows());
            newsAdapter.setData(newsList);
            // INVISIBLE keeps the empty view's space in the layout, which GONE would give up.
            if (newsList.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.INVISIBLE);
            }

            dataSource.clear();
            int bannerCount = 0;
            // At most the first five rows are candidates: 8 rows give 5, and 3 rows give 3.
            if (news.getRows().size() > 5) {
                bannerCount = 5;
            } else {
                bannerCount = news.getRows().size();
            }
            if (bannerCount > 0) {
                for (int i = 0; i < bannerCount; i++) {
                    NewsBean newsBean = news.getRows().get(i);
                    BannerModel bannerModel = new BannerModel();
                    bannerModel.setModel(newsBean.getTitle());
                    // The same article address that onItemClick builds, stored as the carousel
                    // entry's value for its tap.
                    String htmlUrl = "";
                    if (DataCenter.isAppStroe) {
                        String url = "https://h5.news.example/8082/h5/#/pages/news/fullnews?pid=%s&token=%s&appAccessToken=%s&deptId=%s&appName=%s&showPinglunBar=%b";
                        htmlUrl = String.format(url,
                                newsBean.getPid(),
                                DataCenter.getToken(),
                                DataCenter.getAppAccessToken(),
                                DataCenter.getSchoolId(),
                                "cz", false);
                    } else {
                        String url = "https://h5.news.example/8082/h5/#/pages/news/fullnews?pid=%s&token=%s&appAccessToken=%s&deptId=%s&appName=%s";
                        htmlUrl = String.format(url,
                                newsBean.getPid(),
                                DataCenter.getToken(),
                                DataCenter.getAppAccessToken(),
                                DataCenter.getSchoolId(),
                                "cz");
                    }
                    bannerModel.setModelValue(htmlUrl);
                    // Only the first comma-separated image is used; an empty images string splits
                    // into one empty entry, which the check below rejects.
                    String[] imagesUrl = newsBean.getImages().split(",");
                    // only news with a cover image go into the banner
                    if (imagesUrl.length != 0 && !imagesUrl[0].equals("")) {
                        String url = imagesUrl[0];
                        bannerModel.setImg(url);
                        dataSource.add(bannerModel);
                    }
                }
                // Called even when no entry has an image; the visibility check below then hides
                // the carousel.
                useBanner(dataSource);

                if (dataSource.size() != 0) {
                    banner.setVisibility(View.VISIBLE);
                } else {
                    banner.setVisibility(View.GONE);
                }
            } else {
                banner.setVisibility(View.GONE);
            }

        } else {
            // Later pages append without touching the carousel, and the empty view is hidden
            // however many rows came back.
            newsList.addAll(news.getRows());
            newsAdapter.setData(newsList);
            emptyView.setVisibility(View.INVISIBLE);
        }
    }
}
