/*
 * Shows the system messages in a pull-to-refresh list. initView connects the adapter, the refresh
 * listener and the back button, then calls loadData. loadData shows a dialog, calls
 * changeRootServer on the application and posts the GetSysmessage request through EasyHttp. A
 * successful reply replaces the rows in mDataSource. Pull-to-refresh waits one second and then
 * reloads, while load-more only ends its animation after a second and fetches nothing.
 */
package com.welmenix.sursoft.module.bugu.notice;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welmenix.base.BaseAdapter;
import com.welmenix.base.action.HandlerAction;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpListData;
import com.welmenix.sursoft.http.request.GetSysmessage;
import com.welmenix.sursoft.http.response.SysmessageModel;
import com.welmenix.widget.layout.WrapRecyclerView;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class NoticeActivity extends MyActivity
        implements OnRefreshLoadMoreListener,
        BaseAdapter.OnItemClickListener,
        HandlerAction {

    @BindView(R.id.commonTitleBar)
    TitleBar mTitleBar;

    @BindView(R.id.rl_status_refresh)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.rv_status_list)
    WrapRecyclerView mRecyclerView;

    /**
     * initFruits clears and refills this same list object and then notifies the adapter. The list
     * is never reassigned.
     */
    List<SysmessageModel> mDataSource = new ArrayList<>();
    private NoticeAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice;
    }

    @Override
    protected void initView() {
        mAdapter = new NoticeAdapter(this);
        mAdapter.setOnItemClickListener(this);
        // The adapter receives the list before any data arrives, so the first frame shows an empty
        // list.
        mAdapter.setData(mDataSource);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onRightClick(View v) {
            }
        });
        // Loads as soon as the views are wired, without waiting for a refresh gesture.
        loadData();
    }

    @Override
    protected void initData() {

    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // 模拟加载
        postDelayed(() -> mRefreshLayout.finishLoadMore(), 1000);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // finishRefresh runs right after loadData starts the request, so the spinner stops before
        // the reply arrives.
        postDelayed(() -> {
            loadData();
            mRefreshLayout.finishRefresh();
        }, 1000);
    }


    public void loadData() {
        showDialog();
        MyApplication app = ActivityStackManager.getInstance().getApplication();
        // Runs before every request, including each refresh.
        app.changeRootServer(app);

        EasyHttp.post(this)
                .api(new GetSysmessage().getApi())
                .request(new HttpCallback<HttpListData<SysmessageModel>>(this) {
                    @Override
                    public void onSucceed(HttpListData<SysmessageModel> data) {
                        // Every success replaces the whole list. There is no paging, which is why
                        // load-more has nothing to fetch.
                        initFruits(data.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Falls back to the callback's default failure handling. The rows from the
                        // last success stay on screen.
                        super.onFail(e);
                    }
                });
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

    }

    /**
     * A null list from the server clears the rows instead of keeping the old ones.
     */
    private void initFruits(List<SysmessageModel> list) {
        mDataSource.clear();
        if (list != null) {
            mDataSource.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
    }
}
