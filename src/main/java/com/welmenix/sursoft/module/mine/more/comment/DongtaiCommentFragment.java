/*
 * Shows a paged list of posts fetched with MyBlogCommentApi for status 2 and the current school
 * id, inside a pull-to-refresh layout. All loading goes through loadNewsList. It sends the current
 * pageNum and hands the response to initNewsList, which replaces or extends newsList, the one list
 * the adapter shows. Refresh resets pageNum to 1, load-more advances it up to totalPage, and every
 * resume reloads page 1. Tapping a row opens a video player or a detail web page, and a row's like
 * control posts a like for that row.
 */
package com.welmenix.sursoft.module.mine.more.comment;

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
import com.welmenix.sursoft.http.request.MyBlogCommentApi;
import com.welmenix.sursoft.http.request.UpdateLikeBlog;
import com.welmenix.sursoft.http.response.CommonBean;
import com.welmenix.sursoft.http.response.DongTaiBean;
import com.welmenix.sursoft.http.response.DongTaiModel;
import com.welmenix.sursoft.module.browser.SBTitleActivity;
import com.welmenix.sursoft.module.mine.vedio.VideoPlayActivity;
import com.welmenix.sursoft.utils.DataCenter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class DongtaiCommentFragment extends MyFragment
        implements OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener, HandlerAction {

    @BindView(R.id.rl_status_refresh)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.dongtaiView)
    RecyclerView dongtaiView;

    @BindView(R.id.emptyView)
    LinearLayout emptyView;


    private  DongtaiCommentAdapter newsAdapter;

    /**
     * The 1-based page that the next request asks for; a failed later page steps it back in
     * onFail.
     */
    private int pageNum = 1;
    private  int pageSize = 10;
    /**
     * Page count from the last successful response. Because it starts at 1, load-more requests
     * nothing beyond page 1 before any response has arrived.
     */
    private int totalPage = 1;

    /**
     * The same list object is handed to the adapter through setData, so clearing or appending here
     * changes what the list shows.
     */
    private List<DongTaiBean> newsList = new ArrayList<>();

    public static DongtaiCommentFragment newInstance() {
        DongtaiCommentFragment fragment = new DongtaiCommentFragment();

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dongtai;
    }

    @Override
    protected void initView() {
        LinearLayoutManager mLinearVideoLayoutManager = new LinearLayoutManager(getActivity());
        dongtaiView.setLayoutManager(mLinearVideoLayoutManager);
        //事件监听
        newsAdapter = new DongtaiCommentAdapter(getActivity());
        newsAdapter.setOnItemClickListener(this);
        dongtaiView.setAdapter(newsAdapter);
        newsAdapter.setData(newsList);
        //Item子View 的点击和长按事件
        newsAdapter.setItemCilck(new DongtaiCommentAdapter.Cilck() {
            @Override
            public void onLongClick(View view, int position) {

            }

            @Override
            public void onDelCilck(View view, int position) {

            }

            @Override
            public void onSetCilck(View view, int position) {
                // Without a token the tap does nothing; with one, a like is posted for the row's
                // pid.
                if (DataCenter.getToken().length() == 0){

                }else {
                    DongTaiBean dongtai = newsList.get(position);
                    //点赞（资讯页会换掉服务器）
                    MyApplication app = ActivityStackManager.getInstance().getApplication();
                    // The server is selected before each call because NewsCommentFragment switches
                    // the same application object to the news server.
                    app.changeRootServer(app);
                    EasyHttp.post(getActivity())
                            .api(new UpdateLikeBlog().setBlogId(dongtai.getPid()))
                            .request(new HttpCallback<HttpData<CommonBean>>((OnHttpListener) getActivity()) {
                                @Override
                                public void onSucceed(HttpData<CommonBean> model) {


                                }
                            });

                }
            }
        });

        mRefreshLayout.setOnRefreshLoadMoreListener(this);


    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume restarts at page 1 and reloads, so any extra pages loaded earlier are
        // replaced by a fresh first page.
        pageNum = 1;
        loadNewsList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // After a one-second delay, pageNum is advanced first and a request is sent only while it
        // stays within totalPage. For example, with totalPage 3 and pageNum 3 it becomes 4 and
        // nothing loads. The spinner closes either way, without waiting for a reply.
        postDelayed(() -> {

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
            // Page 1 makes initNewsList clear the list instead of appending; finishRefresh runs
            // right after the request is sent.
            pageNum = 1;
            loadNewsList();
            mRefreshLayout.finishRefresh();

        }, 1000);

    }



    private void loadNewsList() {
        MyApplication app = ActivityStackManager.getInstance().getApplication();
        app.changeRootServer(app);
            showDialog();
            // Captures the page this request asks for, because a refresh or another load-more can
            // change pageNum before the answer comes back.
            final int requestPage = pageNum;
            EasyHttp.post(this)
                    .api(new MyBlogCommentApi()
                            .setStatus(2).setDeptId(DataCenter.getSchoolId())
                            .setPageNum(pageNum)
                            .setPageSize(pageSize)
                    ).request(new HttpCallback<HttpData<DongTaiModel>>(this) {
                        @Override
                        public void onSucceed(HttpData<DongTaiModel> data) {
                            // A later page that answers after a refresh must not replace the list.
                            if (requestPage > pageNum) return;
                            totalPage = data.getData().getTotalPage();
                            initNewsList(data.getData());

                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                            // Steps back only if nothing moved pageNum since, so the next
                            // load-more asks for the same page again: a failed page 3 leaves
                            // pageNum at 2. A failed page 1, or one overtaken by a refresh, leaves
                            // it untouched.
                            if (requestPage > 1 && pageNum == requestPage) {
                                pageNum = requestPage - 1;
                            }

                        }
                    });

    }

    /**
     * Replaces newsList when pageNum is 1 and appends otherwise; the empty view shows only when
     * page 1 brings zero rows.
     */
    private void initNewsList(DongTaiModel dongtai) {

        if(pageNum==1){
            newsList.clear();
            for(int i=0;i<dongtai.getRows().size();i++) {

                DongTaiBean item = dongtai.getRows().get(i);
                newsList.add(item);
            }
            newsAdapter.setData(newsList);
            if(newsList.size()==0)
                emptyView.setVisibility(View.VISIBLE);
            else
                emptyView.setVisibility(View.INVISIBLE);
        }else{
            newsList.addAll(dongtai.getRows());
            newsAdapter.setData(newsList);
            emptyView.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        DongTaiBean news = newsList.get(position);
        // Video rows (isVideo 1) go to the player with only their video URL; all other rows open
        // the detail web page keyed by pid.
        if(news.getIsVideo()==1){
            VideoPlayActivity.start(getActivity(), news.getVideoUrl(),"");
            return;
        } else {
            // Both page addresses carry the token, access token, pid, school id and app name. With
            // isAppStroe set, showPinglunBar is added, and %b writes it as the text false.
            if(DataCenter.isAppStroe){
                String url=String.format("https://h5.example/8082/sursofth5/#/pages/workspace/orgDetail/dongtaiDetail?token=%s&appAccessToken=%s&pid=%s&deptId=%s&appName=%s&showPinglunBar=%b",
                        DataCenter.getToken(), DataCenter.getAppAccessToken(),
                        news.getPid(), DataCenter.getSchoolId(), "cz",false);
                SBTitleActivity.start(getActivity(),url);
            }else {
                String url=String.format("https://h5.example/8082/sursofth5/#/pages/workspace/orgDetail/dongtaiDetail?token=%s&appAccessToken=%s&pid=%s&deptId=%s&appName=%s",
                        DataCenter.getToken(), DataCenter.getAppAccessToken(),
                        news.getPid(), DataCenter.getSchoolId(), "cz");
                SBTitleActivity.start(getActivity(),url);
            }
        }
    }
}
