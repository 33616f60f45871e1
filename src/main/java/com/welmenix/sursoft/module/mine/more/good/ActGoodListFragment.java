/*
 * Shows a paged list of activities the user has liked. initView wires the adapter to fruitList and
 * loads page 1. Pull-to-refresh resets pageNum to 1, and load-more advances it. loadData posts
 * GetMyLikes for the current page and stores the server's totalPage. initFruits then replaces or
 * appends rows. A failed later page rolls pageNum back so that the same page can be requested
 * again.
 */
package com.welmenix.sursoft.module.mine.more.good;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welmenix.base.action.HandlerAction;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.common.MyFragment;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.request.GetMyLikes;
import com.welmenix.sursoft.http.response.LikeBean;
import com.welmenix.sursoft.module.browser.SBActActivity;
import com.welmenix.sursoft.module.login.LoginActivity;
import com.welmenix.sursoft.utils.DataCenter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ActGoodListFragment extends MyFragment implements OnRefreshLoadMoreListener, HandlerAction {

    @BindView(R.id.newsView)
    RecyclerView mRecyclerView;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;

    // 刷新布局
    @BindView(R.id.rl_status_refresh)
    SmartRefreshLayout mRefreshLayout;

    public static ActGoodListFragment newInstance() {
        return new ActGoodListFragment();
    }
    private ActGoodListAdapter adapter;
    /**
     * This same list object is given to the adapter. It must be changed in place and followed by
     * notifyDataSetChanged, never reassigned.
     */
    private List<LikeBean> fruitList = new ArrayList<>();

    /**
     * pageNum is the page most recently asked for. totalPage starts at 1, so load-more sends no
     * request until a response reports more pages.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private int totalPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    protected void initView() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        adapter = new ActGoodListAdapter(fruitList);
        mRecyclerView.setAdapter(adapter);
        adapter.setItemCilck(new ActGoodListAdapter.Cilck() {
            @Override
            public void onSetCilck(View view, int position) {
                // Only taps delivered with the card's ConstraintLayout open a detail page.
                if(view instanceof ConstraintLayout){
                    // With a non-empty token the activity page opens; otherwise the login screen
                    // starts.
                    if (DataCenter.getToken().length()!=0) {
                        LikeBean bean = fruitList.get(position);
                        // The three ifActivity flags are formatted with %d, so they must be
                        // integer types, or String.format throws IllegalFormatConversionException.
                        String url = String.format("https://h5.example/8082/h5app/#/pages/activity/activity?token=%s&appAccessToken=%s&pid=%s&schoolId=%s&appName=%s&ifLike=%d&ifDiscuss=%d&ifShare=%d",DataCenter.getToken(),DataCenter.getAppAccessToken(),bean.getPid(), DataCenter.getSchoolId(),"cz",DataCenter.ifActivityLike,DataCenter.ifActivityDiscuss,DataCenter.ifActivityShare);
                        // Same address as url, but with an empty token, so the link handed on for
                        // sharing carries no user token.
                        String shareUrl = String.format("https://h5.example/8082/h5app/#/pages/activity/activity?token=%s&appAccessToken=%s&pid=%s&schoolId=%s&appName=%s&ifLike=%d&ifDiscuss=%d&ifShare=%d","",DataCenter.getAppAccessToken(),bean.getPid(), DataCenter.getSchoolId(),"cz",DataCenter.ifActivityLike,DataCenter.ifActivityDiscuss,DataCenter.ifActivityShare);
                        SBActActivity.start(getActivity(), url,shareUrl, bean.getActivityName(),bean.getActivityCoverPicture());
                    }else{
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                }
            }
        });

        mRefreshLayout.setOnRefreshLoadMoreListener(this);

        // Page 1 loads as soon as the views are set up.
        loadData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // After a one-second delay pageNum is advanced before the check. For example, with pageNum
        // 3 and totalPage 3 it becomes 4, no request is sent, and it stays past the last page
        // until a refresh. finishLoadMore runs without waiting for the response.
        postDelayed(() -> {
            pageNum++;
            if ( pageNum <= totalPage) {
                loadData();
            }
            mRefreshLayout.finishLoadMore();
        }, 1000);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        postDelayed(() -> {
            // A refresh always restarts at page 1. The spinner is dismissed before the reply
            // arrives.
            pageNum = 1;
            loadData();
            mRefreshLayout.finishRefresh();

        }, 1000);
    }

    @Override
    protected void initData() {
    }

    private void loadData(){
        MyApplication app = ActivityStackManager.getInstance().getApplication();
        // Reselects the application's root server before each request.
        app.changeRootServer(app);
        // Snapshot of the page this request is for, compared with pageNum when the reply arrives.
        final int requestPage = pageNum;
        EasyHttp.post(this)
                .api(new GetMyLikes().setPageNum(pageNum).setPageSize(pageSize))
                .request(new HttpCallback<HttpData<MyLikeModel>>(this) {
                    @Override
                    public void onSucceed(HttpData<MyLikeModel> data) {
                        // A later page that answers after a refresh must not replace the list.
                        if (requestPage > pageNum) {
                            return;
                        }
                        totalPage = data.getData().getTotalPage();
                        List<LikeBean> beans = data.getData().getRows();
                        initFruits(beans);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Rolls back only a later page that is still current. For example, a
                        // failed page 3 sets pageNum back to 2, so the next load-more asks for 3
                        // again. A refresh made in the meantime has already changed pageNum, so
                        // nothing is rolled back.
                        if (requestPage > 1 && requestPage == pageNum) {
                            pageNum--;
                        }
                    }
                });

    }

    private void initFruits(List<LikeBean> types) {

        // Page 1 replaces the whole list and shows the empty view when there are no rows. Later
        // pages append, and the empty view stays hidden even if they bring no rows.
        if(pageNum==1) {
            fruitList.clear();
            fruitList.addAll(types);
            if(fruitList.size()==0){
                emptyView.setVisibility(View.VISIBLE);
            }else{
                emptyView.setVisibility(View.INVISIBLE);
            }
        }else{
            fruitList.addAll(types);
            emptyView.setVisibility(View.INVISIBLE);
        }

        // A full notify is used because the list may have been cleared or appended to.
        adapter.notifyDataSetChanged();

    }

    void refreshUI(){
        // Sets the empty view from the adapter's current count instead of a response.
        if(adapter.getItemCount()==0){
            emptyView.setVisibility(View.VISIBLE);
        }else{
            emptyView.setVisibility(View.INVISIBLE);
        }
    }
}
