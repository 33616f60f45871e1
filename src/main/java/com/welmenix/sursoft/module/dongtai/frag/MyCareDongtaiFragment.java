/*
 * Shows a paged feed of posts from followed users, loaded from the server with pull-to-refresh and
 * load-more. Taps on a post lead to login, video playback, a web detail page or a topic page.
 * loadNewsList fetches page pageNum, and initBlogList replaces or extends blogList, which the
 * adapter shows and whose indices the click callbacks read. The like, report and block actions
 * each select a server on the shared application object before posting, and report and block first
 * ask the user through MenuTwoDialog menus. pageNum is the shared cursor: onResume, onRefresh and
 * a successful block reset it to 1, onLoadMore advances it, and a failed later page steps it back.
 */
package com.welmenix.sursoft.module.dongtai.frag;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.welmenix.sursoft.http.request.BlogListByMyCare;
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

public class MyCareDongtaiFragment extends MyFragment implements OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener {

    @BindView(R.id.commonTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.newsView)
    RecyclerView blogView;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.rl_status_refresh)
    SmartRefreshLayout mRefreshLayout;

    /**
     * One-based page cursor for the next request. It is read again inside response callbacks to
     * detect stale answers.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * Stays 1 until the first response, so load-more asks for nothing beyond page 1 before then.
     */
    private int totalPage = 1;
    /**
     * The list handed to the adapter. Every adapter position is used as an index into it, so it
     * must stay in step with what the adapter shows.
     */
    private List<DongTaiBean> blogList = new ArrayList<>();

    DongTaiAdapter adapter;

    /**
     * An empty token means the user is not signed in, so any tap opens login instead. Video posts
     * open the player. Other posts open the web detail page, which gets the token, access token,
     * post pid and school id as query values.
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        //点击事件的处理
        if (DataCenter.getToken().length() == 0) {
            startActivity(new Intent(getContext(), LoginActivity.class));
            return;
        }
        DongTaiBean bean = blogList.get(position);
        if (bean.getIsVideo() == 1) {
            VideoPlayActivity.start(getActivity(), bean.getVideoUrl(), "");
        } else {
            // With isAppStroe set, the detail URL also carries showPinglunBar=false. The %b format
            // writes that value as "false".
            if (DataCenter.isAppStroe) {
                String url = "https://h5.example/8082/sursofth5/#/pages/" +
                        "workspace/orgDetail/dongtaiDetail?token=%s&appAccessToken=%s&pid=%s&deptId=%s&appName=%s&showPinglunBar=%b";
                url = String.format(url, DataCenter.getToken(), DataCenter.getAppAccessToken(), bean.getPid(), DataCenter.getSchoolId(), "cz", false);
                SBTitleActivity.start(getActivity(), url);
                return;
            }
            String url = "https://h5.example/8082/sursofth5/#/pages/workspace/orgDetail/" +
                    "dongtaiDetail?token=%s&appAccessToken=%s&pid=%s&deptId=%s&appName=%s";
            url = String.format(url, DataCenter.getToken(), DataCenter.getAppAccessToken(), bean.getPid(), DataCenter.getSchoolId(), "cz");
            SBTitleActivity.start(getActivity(), url);
        }
    }

    @Override
    protected void initView() {
        //博客列表
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        blogView.setLayoutManager(mLayoutManager);
        adapter = new DongTaiAdapter(getActivity());
        adapter.setOnItemClickListener(this);
        blogView.setAdapter(adapter);
        adapter.setData(blogList);

        // Routes taps on the parts of a row. onSetCilck and onDelCilck do nothing for a signed-out
        // user, but onOpenVideo has no token check.
        adapter.setItemCilck(new DongTaiAdapter.Cilck() {
            @Override
            public void onSetCilck(View view, int position) {
                if (DataCenter.getToken().length() == 0) return;
                DongTaiBean bean = blogList.get(position);
                //如果点击 #话题
                if (view instanceof TextView) {
                    Intent intent = new Intent(getActivity(), TopicDetailActivity.class);
                    startActivity(intent.putExtra("blogTopicId",bean.getBlogTopicId()));
                    return;
                }
                //动态点赞（举报、拉黑会换掉服务器）
                MyApplication application = ActivityStackManager.getInstance().getApplication();
                // The server choice lives on the shared application object, and reportNews and
                // gotoBlack switch it to other servers. So the root server must be selected again
                // before every like.
                application.changeRootServer(application);
                EasyHttp.post(getActivity()).api(new UpdateLikeBlog().setBlogId(bean.getPid())).request(new HttpCallback<HttpData<CommonBean>>((OnHttpListener) getActivity()) {
                    @Override
                    public void onSucceed(HttpData<CommonBean> result) {

                    }
                });
            }


            @Override
            public void onDelCilck(View view, int position) {
                DongTaiBean bean = blogList.get(position);
                if (DataCenter.getToken().length() == 0) return;
                // Reached only after the token check, so the report/block menu is shown only to
                // signed-in users.
                MyCareDongtaiFragment.this.selectOption(bean);
            }

            @Override
            public void onOpenVideo(View view, int position) {
                DongTaiBean mediaEntity = blogList.get(position);
                VideoPlayActivity.start(getActivity(), mediaEntity.getVideoUrl(), "");
            }
        });
    }


    @Override
    protected void initData() {

    }

    /**
     * Reloads page 1 on every resume so the feed is fresh after returning from detail, login or
     * video screens. The refresh listener is attached only here, after the first load has been
     * started.
     */
    @Override
    public void onResume() {
        super.onResume();
        pageNum = 1;
        loadNewsList();
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    /**
     * Two-entry menu. Position 0 reports the post, and every other position blocks the post's
     * creator (the label shows their nickname).
     */
    private void selectOption(DongTaiBean bean) {
        List<String> list = new ArrayList<>();
        list.add("举报这篇文章");
        list.add("拉黑作者：" + bean.getCreateUser().getNickname());

        new MenuTwoDialog.Builder(getActivity())
                .setGravity(Gravity.CENTER)
                .setList(list)
                .setListener(new MenuTwoDialog.OnListener<String>() {
                    @Override
                    public void onSelected(BaseDialog dialog, int position, String string) {
                        if (position == 0) reportNews(bean);
                        else gotoBlack(bean);
                    }
                }).show();
    }

    /**
     * The chosen reason's text itself is sent as the complaint reason. Each selection from this
     * menu sends one complaint.
     */
    private void reportNews(DongTaiBean bean) {
        List<String> reasons = new ArrayList<>();
        reasons.add("标题夸张");
        reasons.add("旧闻重复");
        reasons.add("封面反感");
        reasons.add("内容质量差");
        new MenuTwoDialog.Builder(getActivity())
                .setGravity(Gravity.CENTER)
                .setList(reasons)
                .setListener(new MenuTwoDialog.OnListener<String>() {
                    @Override
                    public void onSelected(BaseDialog dialog, int position, String string) {
                        reportNews(bean, string);
                    }
                }).show();
    }

    //举报动态
    private void reportNews(DongTaiBean bean, String reasons) {
        // Complaints go to the news server, so it is selected before posting.
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeNewsServer(application);
        showDialog();
        EasyHttp.post(this).api(new AddComplaintApi()
                .setNewId(bean.getPid()).setComplaintsReason(reasons)
                .setDeptId(DataCenter.getSchoolId()).setType(0)
        ).request(new HttpCallback<HttpData<CommonBean>>(this) {
            @Override
            public void onSucceed(HttpData<CommonBean> comment) {
                toast("举报成功, 等待后台审核");
            }
        });
    }


    private void gotoBlack(DongTaiBean bean) {
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeUserServer(application);
        showDialog();
        // Blocks the creator by bean.getCrtUser(). On success the feed is reloaded from page 1 so
        // it shows what the server returns after the block.
        EasyHttp.post(this).api(new UpdateUserBlack()
                .setBlackUserPid(bean.getCrtUser())
                .setDeptId(DataCenter.getSchoolId())
        ).request(new HttpCallback<HttpData<CommonBean>>(this) {
            @Override
            public void onSucceed(HttpData<CommonBean> comment) {
                toast("拉黑成功");
                pageNum = 1;
                loadNewsList();
            }
        });
    }


    /**
     * Page 1 replaces the whole list, and the empty view appears only when page 1 has no rows.
     * Later pages are appended and always hide the empty view. INVISIBLE keeps its layout space.
     */
    private void initBlogList(DongTaiModel model) {
        if (pageNum == 1) {
            blogList.clear();
            blogList.addAll(model.getRows());
            adapter.setData(blogList);

            if (blogList.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.INVISIBLE);
            }

        } else {
            blogList.addAll(model.getRows());
            adapter.setData(blogList);
            emptyView.setVisibility(View.INVISIBLE);
        }


    }

    //加载关注的博客列表
    private void loadNewsList() {
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeRootServer(application);
        // Remembers which page this request asked for, because pageNum may change before the
        // answer arrives.
        final int requestPage = pageNum;
        EasyHttp.post(this).api(new BlogListByMyCare()
                .setDeptId(DataCenter.getSchoolId())
                .setPageNum(pageNum)
                .setUserPid(DataCenter.getUserPid())
                .setPageSize(pageSize)
        ).request(new HttpCallback<HttpData<DongTaiModel>>(this) {
            @Override
            public void onSucceed(HttpData<DongTaiModel> m) {
                // A later page that answers after a refresh must not replace the list.
                if (requestPage > pageNum) return;
                totalPage = m.getData().getTotalPage();
                initBlogList(m.getData());
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // Steps back only if this failed request is still the current page and is not page
                // 1. Example: page 2 fails while pageNum is 2, so pageNum returns to 1 and the
                // next load-more asks for page 2 again.
                if (requestPage > 1 && requestPage == pageNum) pageNum--;
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // After a 1000 ms delay the cursor advances, and a request is made only while it is within
        // totalPage. Example: totalPage 3 and pageNum 3 gives 4, so no request is sent. The footer
        // is closed at once, without waiting for the response.
        postDelayed(() -> {
            pageNum++;
            if (pageNum <= totalPage) {
                loadNewsList();
            }
            mRefreshLayout.finishLoadMore();
        }, 1000);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Same 1000 ms delay. The cursor resets to 1 and the header closes without waiting for the
        // response.
        postDelayed(() -> {
            pageNum = 1;
            loadNewsList();
            mRefreshLayout.finishRefresh();
        }, 1000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news;
    }
}
