/*
 * Shows one blog topic as a header with its title, description, post count and picture, above a
 * paged, refreshable list of posts tagged with that topic. initView sets up the adapter over the
 * shared blogList, requests the topic details and the first page, and registers the refresh
 * listener. Every later list request goes through loadNewsList, and initBlogList either puts the
 * result in place of the list or appends it, depending on pageNum. Before each request the
 * application is switched to the server that endpoint needs, so the switch has to come before the
 * post. Liking, reporting and blocking are offered only when a login token exists.
 */
package com.welmenix.sursoft.module.dongtai.topicdetail;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welmenix.base.BaseAdapter;
import com.welmenix.base.BaseDialog;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.dialog.MenuTwoDialog;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.request.AddComplaintApi;
import com.welmenix.sursoft.http.request.BlogListByOrganization;
import com.welmenix.sursoft.http.request.TopicDetailApi;
import com.welmenix.sursoft.http.request.UpdateLikeBlog;
import com.welmenix.sursoft.http.request.UpdateUserBlack;
import com.welmenix.sursoft.http.response.CommonBean;
import com.welmenix.sursoft.http.response.DongTaiBean;
import com.welmenix.sursoft.http.response.DongTaiModel;
import com.welmenix.sursoft.module.browser.SBTitleActivity;
import com.welmenix.sursoft.module.login.LoginActivity;
import com.welmenix.sursoft.module.mine.vedio.VideoPlayActivity;
import com.welmenix.sursoft.module.org.dongtai.DongTaiAdapter;
import com.welmenix.sursoft.utils.DataCenter;
import com.welmenix.widget.layout.WrapRecyclerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailActivity extends MyActivity implements OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener {
    @BindView(R.id.commonTitleBar)
    TitleBar mTitleBar;

    @BindView(R.id.newsView)
    WrapRecyclerView blogView;

    @BindView(R.id.emptyView)
    LinearLayout emptyView;

    @BindView(R.id.rl_status_refresh)
    SmartRefreshLayout mRefreshLayout;
    private int pageNum = 1;          // 当前页
    private int pageSize = 20;         // 每页加载条数
    private int totalPage = 1;         // 总页数

    /**
     * Topic id sent with both the detail and the list requests. initData replaces it with the
     * "blogTopicId" intent extra, which is null if the extra is absent.
     */
    String blogTopicId = "";
    TopicDetailApi.Bean bean = new TopicDetailApi.Bean();

    /**
     * Backing list handed to the adapter. Click handlers index into it with adapter positions, so
     * it has to stay in step with what the adapter shows.
     */
    private List<DongTaiBean> blogList = new ArrayList<>();
    DongTaiAdapter adapter;

    /**
     * Builds the topic header from bean once queryDetail succeeds. The title gets a leading '#',
     * and the count line formats the blog count with a fixed second value of 0. Both images load
     * the same picture, center-cropped, with corner radii 10 and 1.
     */
    void refreshUI() {
        View tv = blogView.addHeaderView(R.layout.head_topic);
        ImageView ivSmall = (ImageView) tv.findViewById(R.id.ivSmall);
        ImageView ivBg = (ImageView) tv.findViewById(R.id.ivBg);

        TextView tvName = (TextView) tv.findViewById(R.id.tvName);
        tvName.setText("#" + bean.getTitle());

        TextView tvDetail = (TextView) tv.findViewById(R.id.tvDetail);
        tvDetail.setText(bean.getContent());

        TextView tvAlert = (TextView) tv.findViewById(R.id.tvAlert);
        tvAlert.setText(String.format("%s 条动态 %d 次浏览", bean.getBlogCount(), 0));

        Glide.with(getContext())
                .load(bean.getPicture())
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(10)))
                .into(ivSmall);

        Glide.with(getContext())
                .load(bean.getPicture())
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(1)))
                .into(ivBg);

        blogView.addHeaderView(tv);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_detail;
    }

    @Override
    protected void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        blogView.setLayoutManager(layoutManager);
        //设置适配器
        adapter = new DongTaiAdapter(getActivity());
        //设置条目点击事件
        adapter.setOnItemClickListener(this);
        blogView.setAdapter(adapter);
        adapter.setData(blogList);

        // The detail request runs alongside the first list page, and the header is added whenever
        // its response arrives.
        queryDetail();

        adapter.setItemCilck(new DongTaiAdapter.Cilck() {
            @Override
            public void onSetCilck(View v, int position) {
                // Liking requires a non-empty token; otherwise the tap is ignored. The success
                // callback is empty, so this handler does not update the list.
                if (DataCenter.getToken().length() != 0) {
                    DongTaiBean item = blogList.get(position);
                    // A report or a block may have left another server selected.
                    MyApplication application = ActivityStackManager.getInstance().getApplication();
                    application.changeRootServer(application);
                    EasyHttp.post(TopicDetailActivity.this)
                            .api(new UpdateLikeBlog().setBlogId(item.getPid()))
                            .request(new HttpCallback<HttpData<CommonBean>>((OnHttpListener) getActivity()) {

                                @Override
                                public void onSucceed(HttpData<CommonBean> data) {

                                }
                            });
                }
            }

            @Override
            public void onDelCilck(View v, int position) {
                DongTaiBean item = blogList.get(position);
                // The report-or-block menu opens only for a logged-in user.
                if (DataCenter.getToken().length() != 0) {
                    selectOption(item);
                }
            }

            @Override
            public void onOpenVideo(View v, int position) {
                DongTaiBean item = blogList.get(position);
                VideoPlayActivity.start(getActivity(), item.getVideoUrl(), "");
            }
        });

        // Starting at page 1 makes initBlogList replace the list rather than append to it.
        pageNum = 1;
        loadNewsList();

        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        blogTopicId = getIntent().getStringExtra("blogTopicId");
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Without a token the user is sent to login. With one, videos open in the player and other
        // posts open as a web page whose query carries the token, the app access token, the post
        // pid, the school id and the app name.
        if (DataCenter.getToken().length() == 0) {
            Intent it = new Intent(getContext(), LoginActivity.class);
            startActivity(it);
        } else {
            DongTaiBean item = blogList.get(position);
            if (item.getIsVideo() == 1) {
                VideoPlayActivity.start(getActivity(), item.getVideoUrl(), "");
            } else {
                // When DataCenter.isAppStroe is set, the query also carries showPinglunBar=false;
                // otherwise the two URLs are built the same way.
                if (DataCenter.isAppStroe) {
                    String url = String.format("https://app.example/8082/sursofth5/#/pages/workspace/orgDetail/dongtaiDetail?token=%s&appAccessToken=%s&pid=%s&deptId=%s&appName=%s&showPinglunBar=%b"
                            , DataCenter.getToken()
                            , DataCenter.getAppAccessToken()
                            , item.getPid()
                            , DataCenter.getSchoolId()
                            , "cz"
                            , false);
                    SBTitleActivity.start(getActivity(), url);
                } else {
                    String url = String.format("https://app.example/8082/sursofth5/#/pages/workspace/orgDetail/dongtaiDetail?token=%s&appAccessToken=%s&pid=%s&deptId=%s&appName=%s"
                            , DataCenter.getToken()
                            , DataCenter.getAppAccessToken()
                            , item.getPid()
                            , DataCenter.getSchoolId()
                            , "cz");
                    SBTitleActivity.start(getActivity(), url);
                }
            }
        }

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // After a one-second delay pageNum advances, and a request is sent only while it stays
        // within totalPage. For example, with totalPage 3 and pageNum 3, pageNum becomes 4 and
        // nothing is requested.
        postDelayed(() -> {
            pageNum++;
            if (pageNum <= totalPage) {
                loadNewsList();
            }
            // finishLoadMore runs right after the request is sent, not when its response arrives.
            mRefreshLayout.finishLoadMore();
        }, 1000);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh resets to page 1 after the same delay, and the returned page replaces blogList.
        postDelayed(() -> {
            pageNum = 1;
            loadNewsList();
            mRefreshLayout.finishRefresh();
        }, 1000);
    }

    private void selectOption(DongTaiBean item) {
        List<String> data = new ArrayList<>();
        data.add("举报这篇文章");
        data.add("拉黑作者：" + item.getCreateUser().getNickname());
        new MenuTwoDialog.Builder(getActivity())
                .setGravity(Gravity.CENTER)
                .setList(data)
                .setListener(new MenuTwoDialog.OnListener<String>() {

                    @Override
                    public void onSelected(BaseDialog dialog, int position, String string) {
                        // Index 0 is the report entry added first in selectOption; any other index
                        // blocks the author.
                        if (position == 0) {
                            reportNews(item);
                        } else {
                            gotoBlack(item);
                        }
                    }

                })
                .show();
    }

    private void reportNews(DongTaiBean item) {
        List<String> data = new ArrayList<>();
        data.add("标题夸张");
        data.add("旧闻重复");
        data.add("封面反感");
        data.add("内容质量差");

        new MenuTwoDialog.Builder(getActivity())
                .setGravity(Gravity.CENTER)
                .setList(data)
                .setListener(new MenuTwoDialog.OnListener<String>() {

                    @Override
                    public void onSelected(BaseDialog dialog, int position, String string) {
                        // The selected label itself is sent as the complaint reason.
                        reportNews(item, string);
                    }

                })
                .show();
    }

    private void reportNews(DongTaiBean item, String reason) {
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        // Complaints go to the news server. loadNewsList and the like handler switch back to the
        // root server before their own requests.
        application.changeNewsServer(application);

        showDialog();
        // 添加投诉
        EasyHttp.post(this)
                .api(new AddComplaintApi()
                        .setNewId(item.getPid())
                        .setComplaintsReason(reason)
                        .setDeptId(DataCenter.getSchoolId())
                        .setType(0))
                .request(new HttpCallback<HttpData<CommonBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<CommonBean> data) {
                        toast("举报成功, 等待后台审核");
                    }
                });
    }

    private void gotoBlack(DongTaiBean item) {
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        // Blocking uses the user server and sends the author's crtUser id rather than the post
        // pid.
        application.changeUserServer(application);

        showDialog();
        // 拉黑人
        EasyHttp.post(this)
                .api(new UpdateUserBlack()
                        .setBlackUserPid(item.getCrtUser())
                        .setDeptId(DataCenter.getSchoolId()))
                .request(new HttpCallback<HttpData<CommonBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<CommonBean> data) {
                        toast("拉黑成功");
                        // On success the list is reloaded from page 1, replacing what is shown.
                        pageNum = 1;
                        loadNewsList();
                    }
                });
    }

    private void initBlogList(DongTaiModel rows) {
        // Page 1 replaces the list and shows the empty view only when no rows came back. Later
        // pages append and keep the empty view hidden, and INVISIBLE keeps its space in the
        // layout.
        if (pageNum == 1) {
            blogList.clear();
            blogList.addAll(rows.getRows());
            adapter.setData(blogList);
            if (blogList.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.INVISIBLE);
            }
        } else {
            blogList.addAll(rows.getRows());
            adapter.setData(blogList);

            emptyView.setVisibility(View.INVISIBLE);
        }
    }

    private void loadNewsList() {
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeRootServer(application);

        EasyHttp.post(this)
                .api(new BlogListByOrganization()
                        .setDeptId(DataCenter.getSchoolId())
                        .setPageNum(pageNum)
                        .setBlogTopicId(blogTopicId)
                        .setPageSize(pageSize))
                .request(new HttpCallback<HttpData<DongTaiModel>>(this) {
                    @Override
                    public void onSucceed(HttpData<DongTaiModel> data) {
                        // totalPage is updated from every response, so the bound in onLoadMore
                        // follows the latest count the server reports.
                        totalPage = data.getData().getTotalPage();
                        initBlogList(data.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A failed later page steps pageNum back so the next load-more asks for
                        // the same page again. For example, a failure on page 3 leaves pageNum at
                        // 2, and the next load-more retries 3. Page 1 is never decremented.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                    }
                });
    }

    private void queryDetail() {
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeRootServer(application);

        EasyHttp.post(this)
                .api(new TopicDetailApi(blogTopicId).setDeptId(DataCenter.getSchoolId()))
                .request(new HttpCallback<HttpData<TopicDetailApi.Bean>>(this) {

                    @Override
                    public void onSucceed(HttpData<TopicDetailApi.Bean> data) {
                        // bean replaces its empty default only on success, so a failed request
                        // adds no header.
                        bean = data.getData();
                        refreshUI();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

}
