/*
 * Shows a paged feed of the current school's posts, loaded through BlogListByOrganization into a
 * RecyclerView with pull-to-refresh and load-more. pageNum, totalPage and blogList are shared by
 * the loader, the refresh callbacks and the block action. Page 1 replaces blogList, later pages
 * append to it, and the adapter is given the same list each time. Item taps play a video or open a
 * web detail page, and row actions send a like, open a topic, or offer report and block menus.
 * Each request first switches the application's server to the one its API uses.
 */
package com.welmenix.sursoft.module.dongtai.frag;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welmenix.base.BaseAdapter;
import com.welmenix.base.BaseDialog;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.common.MyFragment;
import com.welmenix.sursoft.dialog.MenuTwoDialog;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.request.AddComplaintApi;
import com.welmenix.sursoft.http.request.BlogListByOrganization;
import com.welmenix.sursoft.http.request.UpdateLikeBlog;
import com.welmenix.sursoft.http.request.UpdateUserBlack;
import com.welmenix.sursoft.http.response.CommonBean;
import com.welmenix.sursoft.http.response.DongTaiBean;
import com.welmenix.sursoft.http.response.DongTaiModel;
import com.welmenix.sursoft.module.browser.SBTitleActivity;
import com.welmenix.sursoft.module.dongtai.topicdetail.TopicDetailActivity;
import com.welmenix.sursoft.module.login.LoginActivity;
import com.welmenix.sursoft.module.mine.vedio.VideoPlayActivity;
import com.welmenix.sursoft.module.org.dongtai.DongTaiAdapter;
import com.welmenix.sursoft.utils.DataCenter;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章列表
 * */
public class DongtaiFragment extends MyFragment implements OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener {

    @BindView(R.id.commonTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.newsView)
    RecyclerView blogView;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.rl_status_refresh)
    SmartRefreshLayout mRefreshLayout;
    DongTaiAdapter adapter;

    /**
     * pageNum is the page most recently asked for, starting at 1, and totalPage comes from the
     * latest successful response and caps load-more.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    private int totalPage = 1;

    /**
     * The list the adapter is fed. Every load changes it in place and then passes it to the
     * adapter again.
     */
    private List<DongTaiBean> blogList = new ArrayList<>();

    /**
     * Without a token the user is sent to login instead. Otherwise a post with isVideo 1 plays
     * directly, and any other post opens a detail URL in SBTitleActivity built from the token, app
     * access token, post pid and school id. The isAppStroe branch also adds showPinglunBar=false
     * to that URL.
     */
    @Override
    public void onItemClick(RecyclerView parent, View itemView, int position) {
        if (DataCenter.getToken().length() == 0){
            startActivity(new Intent(getContext(), LoginActivity.class));
        }else {
            // position is read against blogList, so it depends on the adapter showing rows in
            // blogList's order.
            DongTaiBean item = blogList.get(position);
            if (item.getIsVideo() == 1){
                VideoPlayActivity.start(getActivity(), item.getVideoUrl(), "");
            }else {
                if (DataCenter.isAppStroe){
                    String url = "";
                    url = String.format("https://portal.example/8082/h5/#/pages/workspace/orgDetail/dongtaiDetail?token=%s&appAccessToken=%s&pid=%s&deptId=%s&appName=%s&showPinglunBar=%b",
                            DataCenter.getToken(),DataCenter.getAppAccessToken(), item.getPid(), DataCenter.getSchoolId(), "cz",false);
                    SBTitleActivity.start(getActivity(), url);
                }else {
                    String url = String.format("https://portal.example/8082/h5/#/pages/workspace/orgDetail/dongtaiDetail?token=%s&appAccessToken=%s&pid=%s&deptId=%s&appName=%s",
                            DataCenter.getToken(),DataCenter.getAppAccessToken(), item.getPid(), DataCenter.getSchoolId(), "cz");
                    SBTitleActivity.start(getActivity(), url);
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    protected void initView() {
        // Sets up the list once with an empty blogList, and rows arrive later from loadNewsList,
        // which onResume starts.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        blogView.setLayoutManager(layoutManager);
        adapter = new DongTaiAdapter(getActivity());
        adapter.setOnItemClickListener(this);
        blogView.setAdapter(adapter);
        adapter.setData(blogList);
        // Row-level actions from the adapter, whose positions also index blogList.
        adapter.setItemCilck(new DongTaiAdapter.Cilck() {
            @Override
            public void onSetCilck(View view, int position) {
                if (DataCenter.getToken().length() == 0){
                    return;
                }
                DongTaiBean item = blogList.get(position);
                // A tap on a TextView counts as a topic tap and passes the post's blogTopicId on.
                // Any other view sends a like request whose success result is ignored.
                if (view instanceof TextView){
                    Intent intent = new Intent(getActivity(), TopicDetailActivity.class);
                    startActivity(intent.putExtra("blogTopicId", item.getBlogTopicId()));
                }else {
                    // A report or a block may have left another server selected.
                    MyApplication application = ActivityStackManager.getInstance().getApplication();
                    application.changeRootServer(application);
                    EasyHttp.post(getActivity())
                            .api(new UpdateLikeBlog().setBlogId(item.getPid()))
                            .request(new HttpCallback<HttpData<CommonBean>>((OnHttpListener)getActivity()) {
                                @Override
                                public void onSucceed(HttpData<CommonBean> result) {

                                }
                            });
                }
            }

            // Does nothing without a token, and otherwise offers a report or block menu for the
            // post.
            @Override
            public void onDelCilck(View view, int position) {
                DongTaiBean item = blogList.get(position);
                if (DataCenter.getToken().length() == 0){
                    return;
                }
                selectOption(item);
            }

            @Override
            public void onOpenVideo(View view, int position) {
                // Plays the post's video with no token check, unlike the other row actions.
                DongTaiBean item = blogList.get(position);
                VideoPlayActivity.start(getActivity(), item.getVideoUrl(), "");
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Reloads from page 1 each time the fragment resumes, so coming back from login or a detail
     * screen refreshes the feed.
     */
    @Override
    public void onResume() {
        super.onResume();
        pageNum = 1;
        loadNewsList();
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    /**
     * Position 0 reports the post and any other position blocks the author named in the second
     * item. bean.getCreateUser() must be non-null, or building the menu fails.
     */
    private void selectOption(DongTaiBean bean){
        List<String> items = new ArrayList<>();
        items.add("举报这篇文章");
        items.add("拉黑作者：" + bean.getCreateUser().getNickname());
        new MenuTwoDialog.Builder(getActivity())
                .setGravity(Gravity.CENTER)
                .setList(items)
                .setListener(new MenuTwoDialog.OnListener<String>() {
                    @Override
                    public void onSelected(BaseDialog dialog, int position, String data) {
                        if (position == 0){
                            reportNews(bean);
                        }else {
                            gotoBlack(bean);
                        }
                    }
                })
                .show();
    }

    /**
     * Offers a second menu of fixed reasons, and the chosen item's text is sent as the reason
     * itself.
     */
    private void reportNews(DongTaiBean bean){
        List<String> items = new ArrayList<>();
        items.add("标题夸张");
        items.add("旧闻重复");
        items.add("封面反感");
        items.add("内容质量差");
        new MenuTwoDialog.Builder(getActivity())
                .setGravity(Gravity.CENTER)
                .setList(items)
                .setListener(new MenuTwoDialog.OnListener<String>() {
                    @Override
                    public void onSelected(BaseDialog dialog, int position, String data) {
                        reportNews(bean, data);
                    }
                })
                .show();
    }

    /**
     * Files a complaint of type 0 for the post's pid under the school id against the news server.
     * Only success is handled here, and a failure falls to the callback's default handling.
     */
    private void reportNews(DongTaiBean bean, String reson){
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeNewsServer(application);
        showDialog();
        EasyHttp.post(this)
                .api(new AddComplaintApi().setNewId(bean.getPid()).setComplaintsReason(reson).setDeptId(DataCenter.getSchoolId()).setType(0))
                .request(new HttpCallback<HttpData<CommonBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<CommonBean> result) {
                        toast("举报成功, 等待后台审核");
                    }
                });
    }


    /**
     * Blocks the post's author by crtUser on the user server. On success the feed reloads from
     * page 1, and loadNewsList switches back to the root server itself.
     */
    private void gotoBlack(DongTaiBean bean){
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeUserServer(application);
        showDialog();
        EasyHttp.post(this)
                .api(new UpdateUserBlack().setBlackUserPid(bean.getCrtUser()).setDeptId(DataCenter.getSchoolId()))
                .request(new HttpCallback<HttpData<CommonBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<CommonBean> result) {
                        toast("拉黑成功");
                        pageNum = 1;
                        loadNewsList();
                    }
                });
    }

    /**
     * For example, with 20 rows loaded, a page-2 response of 5 rows gives 25 rows, while a page-1
     * response with 0 rows empties the list and shows emptyView. A later page always hides the
     * empty view, even if it adds nothing. getRows must not be null, because addAll throws on
     * null.
     */
    private void initBlogList(DongTaiModel value) {
        if (pageNum == 1) {
            blogList.clear();
            blogList.addAll(value.getRows());
            adapter.setData(blogList);
            if (blogList.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.INVISIBLE);
            }
        } else {
            blogList.addAll(value.getRows());
            adapter.setData(blogList);
            emptyView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * requestPage records pageNum at send time so that both callbacks can compare it with pageNum
     * when the answer comes back.
     */
    private void loadNewsList(){
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeRootServer(application);
        final int requestPage = pageNum;
        EasyHttp.post(this)
                .api(new BlogListByOrganization().setDeptId(DataCenter.getSchoolId()).setPageNum(pageNum).setPageSize(pageSize))
                .request(new HttpCallback<HttpData<DongTaiModel>>(this) {
                    @Override
                    public void onSucceed(HttpData<DongTaiModel> data) {
                        // A later page that answers after a refresh must not replace the list.
                        if (requestPage > pageNum) return;
                        // totalPage is updated before the rows are applied, so the next onLoadMore
                        // checks against the newest count.
                        totalPage = data.getData().getTotalPage();
                        initBlogList(data.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A failed later page rolls pageNum back so the next load-more asks for
                        // the same page again. For example, page 3 failing while pageNum is still
                        // 3 sets pageNum to 2, and the next load-more raises it back to 3.
                        // Failures of page 1, or of a page no longer current, leave pageNum alone.
                        if (requestPage > 1 && pageNum == requestPage) {
                            pageNum = requestPage - 1;
                        }
                    }
                });
    }

    /**
     * After one second pageNum is raised, and the next page is requested only while pageNum stays
     * within totalPage. For example, with totalPage 2 and pageNum 2, pageNum becomes 3 and nothing
     * is requested. finishLoadMore runs right after the request is sent, not on its response.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        postDelayed(()->{
            pageNum++;
            if (pageNum <= totalPage){
                loadNewsList();
            }
            mRefreshLayout.finishLoadMore();
        },1000);
    }

    /**
     * Resets to page 1 after the same delay. Any higher page still in flight is dropped on arrival
     * by the check in onSucceed.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        postDelayed(()->{
            pageNum = 1;
            loadNewsList();
            mRefreshLayout.finishRefresh();
        },1000);
    }
}
