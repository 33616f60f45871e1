/*
 * Lists the blog posts the user has liked, page by page. Each onResume reloads page 1, and
 * pull-to-refresh does the same after a delay, while load-more advances pageNum up to totalPage.
 * loadNewsList posts MyBlogLikesApi and hands rows to initNewsList, which marks them liked and
 * gives newsList to the adapter. A tap on a row opens the video player or an H5 detail page. The
 * adapter's like callback posts UpdateLikeBlog for the tapped post.
 */
package com.welmenix.sursoft.module.mine.more.good;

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
import com.welmenix.sursoft.http.request.MyBlogLikesApi;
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

/*
 * 动态列表
 */
public class DongtaiGoodListFragment extends MyFragment
        implements OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener, HandlerAction {

    @BindView(R.id.dongtaiView)
    RecyclerView dongtaiView;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    /**
     * The adapter receives newsList through setData, and click positions index into that same
     * list.
     */
    private DongtaiGoodAdapter newsAdapter;

    // 刷新布局
    @BindView(R.id.rl_status_refresh)
    SmartRefreshLayout mRefreshLayout;

    /**
     * pageNum is the page most recently requested. totalPage comes from the latest successful
     * response.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private int totalPage = 1;

    /**
     * The list given to the adapter. It is cleared on page 1 and appended to for later pages.
     */
    private List<DongTaiBean> newsList = new ArrayList<>();

    /**
     * 获取要展示的页卡
     *
     * @return fragment
     */
    public static DongtaiGoodListFragment newInstance() {
        return new DongtaiGoodListFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dongtai;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // The position indexes newsList, which matches the adapter's rows because each setData
        // call passes this list.
        DongTaiBean newsBean = newsList.get(position);
        // An isVideo value of 1 opens the video player with the post's video URL. Any other value
        // opens the H5 detail page.
        if(newsBean.getIsVideo()==1){
            VideoPlayActivity.start(getActivity(),newsBean.getVideoUrl(),"");
        }else{
            // When isAppStroe is set, the URL gains showPinglunBar=false through %b. Otherwise
            // that parameter is left out.
            if(DataCenter.isAppStroe){
                String url = String.format("https://h5.example/8082/h5app/#/pages/workspace/orgDetail/dongtaiDetail?token=%s&appAccessToken=%s&pid=%s&deptId=%s&appName=%s&showPinglunBar=%b",DataCenter.getToken(),DataCenter.getAppAccessToken(),newsBean.getPid(), DataCenter.getSchoolId(),"cz",false);

                SBTitleActivity.start(getActivity(), url);
            }else{
                String url = String.format("https://h5.example/8082/h5app/#/pages/workspace/orgDetail/dongtaiDetail?token=%s&appAccessToken=%s&pid=%s&deptId=%s&appName=%s",DataCenter.getToken(),DataCenter.getAppAccessToken(),newsBean.getPid(), DataCenter.getSchoolId(),"cz");
                SBTitleActivity.start(getActivity(), url);
            }
        }

    }

    @Override
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        dongtaiView.setLayoutManager(linearLayoutManager);
        newsAdapter = new DongtaiGoodAdapter(getActivity());
        // The row click listener is set before the adapter is attached, so it is in place for the
        // first rows.
        newsAdapter.setOnItemClickListener(this);
        dongtaiView.setAdapter(newsAdapter);

        // The adapter starts empty. The first rows arrive from onResume.
        newsAdapter.setData(newsList);

        newsAdapter.setItemCilck(new DongtaiGoodAdapter.Cilck() {
            @Override
            public void onSetCilck(View view, int position) {

                // With an empty token the like tap does nothing.
                if (DataCenter.getToken().length()!=0) {

                    DongTaiBean dongTaiBean = newsList.get(position);
                    // The callback casts the host activity to OnHttpListener, so an activity that
                    // does not implement it throws ClassCastException. A successful response does
                    // not change the list. The news tab may have left its server selected.
                    MyApplication app = ActivityStackManager.getInstance().getApplication();
                    app.changeRootServer(app);
                    EasyHttp.post(getActivity())
                            .api(new UpdateLikeBlog().setBlogId(dongTaiBean.getPid()))
                            .request(new HttpCallback<HttpData<CommonBean>>((OnHttpListener) getActivity()) {

                                @Override
                                public void onSucceed(HttpData<CommonBean> data) {

                                }
                            });
                }
            }

            // Delete taps are ignored on this list.
            @Override
            public void onDelCilck(View view, int position) {

            }

            // Long presses are ignored on this list.
            @Override
            public void onLongClick(View view, int position) {

            }
        });

        // No load starts here, because onResume always runs after view setup and loads page 1.
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume, including the first one, resets to page 1, so the list is reloaded when
        // the user comes back from a detail or video page.
        pageNum = 1;
        loadNewsList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Same delayed step as in the other lists: pageNum is advanced before the bound check and
        // stays past totalPage if the check fails. finishLoadMore does not wait for the reply.
        postDelayed(() -> {
            pageNum++;
            if ( pageNum <= totalPage) {
                loadNewsList();
            }
            mRefreshLayout.finishLoadMore();
        }, 1000);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        postDelayed(() -> {
            // Restarts at page 1; the spinner closes before the response arrives.
            pageNum = 1;
            loadNewsList();
            mRefreshLayout.finishRefresh();

        }, 1000);
    }

    private void loadNewsList(){
        MyApplication app = ActivityStackManager.getInstance().getApplication();
        // Reselects the application's root server before the request.
        app.changeRootServer(app);
        showDialog();
        // Saved so that the reply can be checked against the page that is current when it arrives.
        final int requestPage = pageNum;
        EasyHttp.post(this)
                .api(new MyBlogLikesApi().setStatus(2).setPageNum(pageNum).setPageSize(pageSize))
                .request(new HttpCallback<HttpData<DongTaiModel>>(this) {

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
                        // For example, a failed page 4 sets pageNum to 3, so the next load-more
                        // asks for 4 again. A page-1 failure, or one overtaken by a refresh,
                        // leaves pageNum alone.
                        if (requestPage > 1 && pageNum == requestPage) {
                            pageNum = requestPage - 1;
                        }
                    }
                });

    }

    /**
     * On page 1, every row is marked as liked because this list holds the user's likes, and the
     * whole list is handed back to the adapter. Later pages are marked the same way and appended.
     */
    private void initNewsList(DongTaiModel types) {
        // A null rows list in the response throws a NullPointerException in either branch.
        if(pageNum==1) {
            newsList.clear();
            for(int i=0;i<types.getRows().size();i++){
                DongTaiBean bean = types.getRows().get(i);
                bean.setIfLike(true);
                newsList.add(bean);
            }

            newsAdapter.setData(newsList);
            if(newsList.size()==0){
                emptyView.setVisibility(View.VISIBLE);
            }else{
                emptyView.setVisibility(View.INVISIBLE);
            }
        }else{
            for(int i=0;i<types.getRows().size();i++){
                DongTaiBean bean = types.getRows().get(i);
                bean.setIfLike(true);
                newsList.add(bean);
            }
            newsAdapter.setData(newsList);
            // Once a later page is appended, the empty view is hidden even if that page had no
            // rows.
            emptyView.setVisibility(View.INVISIBLE);
        }

    }

}
