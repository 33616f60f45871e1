/*
 * Shows the user's liked activities in a pull-to-refresh list and reacts to taps on its rows.
 * loadData posts GetMyLikes, and initFruits refills fruitList. GoodListAdapter draws from that
 * same list object, so it sees every change but only redraws on notifyDataSetChanged. Taps come
 * back through the adapter's Cilck callback, which passes the clicked view. A LinearLayout is the
 * like control and sends UpdateLikesByIDApi for the row's pid. A ConstraintLayout is the row body
 * and opens the activity page, or the login screen when no token is stored.
 */
package com.welmenix.sursoft.module.mine.more.good;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welmenix.base.action.HandlerAction;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.model.HttpListData;
import com.welmenix.sursoft.http.request.GetMyLikes;
import com.welmenix.sursoft.http.request.UpdateLikesByIDApi;
import com.welmenix.sursoft.http.response.CommonBean;
import com.welmenix.sursoft.http.response.LikeBean;
import com.welmenix.sursoft.module.browser.SBActActivity;
import com.welmenix.sursoft.module.login.LoginActivity;
import com.welmenix.sursoft.utils.DataCenter;
import com.welmenix.widget.layout.WrapRecyclerView;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class GoodListActivity extends MyActivity implements OnRefreshLoadMoreListener, HandlerAction {

    @BindView(R.id.commonTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.rl_status_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_status_list)
    WrapRecyclerView mRecyclerView;
    @BindView(R.id.emtpyView1)
    LinearLayout emtpyView;

    private List<LikeBean> fruitList = new ArrayList<>();
    GoodListAdapter adapter;
    private int topMargin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_good_list;
    }

    @Override
    protected void initView() {


        loadData();

    }

    @Override
    protected void initData() {

        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL, false));
        adapter = new GoodListAdapter(fruitList);
        mRecyclerView.setAdapter(adapter);

        // The adapter reports the clicked container itself, and the branch below chooses by its
        // class, so the like control and row body must keep these layout types for a tap to reach
        // the right branch.
        adapter.setItemCilck(new GoodListAdapter.Cilck() {
            @Override
            public void onSetCilck(View view, int position) {
                // like button tapped
                if(view instanceof  LinearLayout) {
                    LikeBean bean=fruitList.get(position);
                    int dianzan = Integer.valueOf(bean.getLikes());
                    // Only the pid is sent. The adapter has already flipped the bean's like flag
                    // and count before calling back, and the empty onSucceed adds no update of its
                    // own.
                    EasyHttp.post(GoodListActivity.this)
                            .api(new UpdateLikesByIDApi().setPid( bean.getPid()))

                            .request(new HttpCallback<HttpData<CommonBean>>(GoodListActivity.this) {

                                @Override
                                public void onSucceed(HttpData<CommonBean> data) {

                                }
                            });
                }else if(view instanceof ConstraintLayout){
                    // An empty token string counts as logged out, and the tap then opens
                    // LoginActivity instead of the page.
                    if (DataCenter.getToken().length()!=0){
                        LikeBean bean=fruitList.get(position);
                        // url carries the stored token. shareUrl on the next line is built the
                        // same way but with an empty token, so the link handed on for sharing
                        // holds no login token. The like, discuss and share flags come from
                        // DataCenter's activity settings.
                        String url = String.format("https://h5.example/8082/app/#/pages/activity/activity?token=%s&appAccessToken=%s&pid=%s&schoolId=%s&appName=%s&ifLike=%d&ifDiscuss=%d&ifShare=%d",DataCenter.getToken(),DataCenter.getAppAccessToken(),bean.getPid(),DataCenter.getSchoolId(),"cz",DataCenter.ifActivityLike,DataCenter.ifActivityDiscuss,DataCenter.ifActivityShare);
                        String shareUrl = String.format("https://h5.example/8082/app/#/pages/activity/activity?token=%s&appAccessToken=%s&pid=%s&schoolId=%s&appName=%s&ifLike=%d&ifDiscuss=%d&ifShare=%d","",DataCenter.getAppAccessToken(),bean.getPid(),DataCenter.getSchoolId(),"cz",DataCenter.ifActivityLike,DataCenter.ifActivityDiscuss,DataCenter.ifActivityShare);
                        SBActActivity.start(getActivity(),url,shareUrl,bean.getActivityName(),bean.getActivityCoverPicture());
                    }else {

                        startActivity(new Intent(GoodListActivity.this, LoginActivity.class));
                    }

                }

            }
        });


    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Waits 1000 ms, then ends the refresh indicator and reloads. The indicator ends when the
        // request is sent, not when its answer arrives.
        postDelayed(() -> {
            mRefreshLayout.finishRefresh();
            loadData();
        }, 1000);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The list is not paged: load-more only ends the indicator, and nothing is appended.
        mRefreshLayout.finishLoadMore();
    }


    private void loadData() {
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeRootServer(application);
        // GetMyLikes returns the whole list in one answer, which onSucceed hands to initFruits.
        // onFail keeps the inherited handling and does not touch the current list.
        EasyHttp.post(this)
                .api(new GetMyLikes().getApi())

                .request(new HttpCallback<HttpListData<LikeBean>>(this) {

                    @Override
                    public void onSucceed(HttpListData<LikeBean> data) {
                        initFruits(data.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    private void initFruits(List<LikeBean> fruits) {
        // The list is always cleared first, so a null result empties it. refreshUI runs for every
        // result, so the empty view then shows.
        fruitList.clear();
        if(fruits!=null){
            fruitList.addAll(fruits);
        }
        // refreshUI can run before notifyDataSetChanged because getItemCount reads the size of the
        // shared list directly.
        refreshUI();
        adapter.notifyDataSetChanged();

    }

    void refreshUI(){
        // INVISIBLE rather than GONE keeps the empty view's space in the layout while rows exist.
        if (adapter.getItemCount() == 0){
            emtpyView.setVisibility(View.VISIBLE);
        }else {
            emtpyView.setVisibility(View.INVISIBLE);
        }
    }

}
