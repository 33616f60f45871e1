/*
 * Lists one user's voting activities in a paged, pull-to-refresh list and lets the viewer cast a
 * vote, delete their own activity, open an activity's detail or create a new one. initView reads
 * the user pid, wires the adapter callbacks and loads page 1. Voting, deleting, returning from the
 * create or detail screen with a result, refresh and load-more all lead to loadNewsList, which
 * switches to the root server and requests the page held in pageNum. pageNum, totalPage and
 * newsList are shared state, and initNewsList replaces the rows on page 1 and appends them on
 * later pages.
 */
package com.welmenix.sursoft.module.mine.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welmenix.base.BaseAdapter;
import com.welmenix.base.BaseDialog;
import com.welmenix.base.action.HandlerAction;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.common.MyFragment;
import com.welmenix.sursoft.dialog.MessageDialog;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.request.GetVotingActivityList;
import com.welmenix.sursoft.http.request.RemoveVote;
import com.welmenix.sursoft.http.request.VotingApi;
import com.welmenix.sursoft.http.response.MyVotingBean;
import com.welmenix.sursoft.http.response.MyVotingModel;
import com.welmenix.sursoft.module.workspace.vote.SendVoteActivity;
import com.welmenix.sursoft.module.workspace.vote.detail.VoteDetailActivity;
import com.welmenix.sursoft.module.workspace.vote.list.VoteListAdapter;
import com.welmenix.sursoft.utils.DataCenter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MyVoteFragment extends MyFragment implements OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener, HandlerAction {
    @BindView(R.id.newsView)
    RecyclerView newsView;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.rl_status_refresh)
    SmartRefreshLayout mRefreshLayout;

    VoteListAdapter adapter;
    private int pageNum = 1;
    /**
     * Twenty rows per request.
     */
    private int pageSize = 20;
    private int totalPage = 1;
    private Boolean sendVote = false;
    /**
     * Voting activities in display order; adapter positions index straight into this list.
     */
    private List<MyVotingBean> newsList = new ArrayList<>();
    private String pid;

    public MyVoteFragment() {
        pid = "";
    }

    /**
     * Package-private; newInstance also writes pid to the arguments, so the no-argument
     * constructor path can recover it in initView.
     */
    MyVoteFragment(String pid) {
        this.pid = pid;
    }

    public static MyVoteFragment newInstance(String pid) {
        MyVoteFragment fragment = new MyVoteFragment(pid);
        Bundle args = new Bundle();
        args.putString("user_pid", pid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        LinearLayoutManager llManager = new LinearLayoutManager(getActivity());
        newsView.setLayoutManager(llManager);
        adapter = new VoteListAdapter(getActivity());
        adapter.setOnItemClickListener(this);
        newsView.setAdapter(adapter);
        adapter.setData(newsList);
        adapter.setItemCilck(new VoteListAdapter.Cilck() {
            @Override
            public void onSetCilck(View view, int p, int voteTo) {
                if (view instanceof TextView) {
                    showAlert(p, voteTo);
                }
            }

            @Override
            public void deleteItem(View view, int p) {
                deleteVote(p);
            }

            @Override
            public void onGoodClick(View view, int p) {
            }
        });
        // Read before the first load so the request uses the pid from the arguments; the refresh
        // listener is attached only after that load is sent.
        if (getArguments() != null) {
            pid = getArguments().getString("user_pid", pid);
        }
        pageNum = 1;
        loadNewsList();
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    /**
     * Looks up the row by position before the dialog opens, so the activity deleted on confirm is
     * the one named in the message.
     */
    private void deleteVote(int p) {
        MyVotingBean model = newsList.get(p);
        MessageDialog.Builder dialog = new MessageDialog.Builder(getActivity())
                .setMessage(String.format("是否要删除 '%s' 该投票活动呢", model.getTitle()))
                // 确定按钮文本
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        deleteVote(model);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                });
        dialog.show();
    }

    /**
     * Only the creator may delete: the row's user pid must equal the signed-in user's pid,
     * otherwise just a toast appears. On success the list reloads from page 1.
     */
    private void deleteVote(MyVotingBean model) {
        if (model.getUserPid().equals(DataCenter.getUserPid())) {
            MyApplication application = ActivityStackManager.getInstance().getApplication();
            application.changeRootServer(application);
            EasyHttp.post(getActivity())
                    .api(new RemoveVote().setIds(model.getPid()))
                    .request(new HttpCallback<HttpData<String>>(this) {
                        @Override
                        public void onSucceed(HttpData<String> result) {
                            toast("删除成功");
                            pageNum = 1;
                            loadNewsList();
                        }
                    });
        } else {
            toast("只能删除自己发的投票哟");
        }
    }

    /**
     * Despite its name, posts a vote for option c of row p at once, with no dialog, sending that
     * option's activity pid and its own pid; on success the list reloads from page 1.
     */
    private void showAlert(int p, int c) {
        MyVotingBean model = newsList.get(p);
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeRootServer(application);
        EasyHttp.post(getActivity())
                .api(new VotingApi()
                        .setActivityPid(model.getVotingActivityInvolvedList().get(c).getActivityPid())
                        .setInvolvedPid(model.getVotingActivityInvolvedList().get(c).getPid())
                )
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> result) {
                        toast("投票成功");
                        pageNum = 1;
                        loadNewsList();
                    }
                });
    }

    @Override
    protected void initData() {
        sendVote = getBoolean("sendVote");
    }

    @Override
    public void onRightClick(View view) {
        // Opens the create screen; only a RESULT_OK return reloads the list.
        startActivityForResult(new Intent(getActivity(), SendVoteActivity.class), (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                pageNum = 1;
                loadNewsList();
            }
        });
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        MyVotingBean bean = newsList.get(position);
        Intent intent = new Intent(getActivity(), VoteDetailActivity.class);
        // The whole bean goes to the detail screen under this key; a reload needs both RESULT_OK
        // and non-null data.
        intent.putExtra("__MyVotingBean__", bean);
        startActivityForResult(intent, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    pageNum = 1;
                    loadNewsList();
                }
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // After one second pageNum moves forward. A request is sent only while it stays within
        // totalPage, and the footer closes without waiting for the answer.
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
        // Back to page 1 so the rows are replaced; the indicator closes as soon as the request is
        // sent.
        postDelayed(() -> {
            pageNum = 1;
            loadNewsList();
            mRefreshLayout.finishRefresh();
        }, 1000);
    }

    private void loadNewsList() {
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeRootServer(application);
        // Captured so the callbacks can compare the page requested with the current pageNum.
        // Unlike deleteNews in the news list, no progress dialog is shown here.
        final int requestPage = pageNum;
        EasyHttp.post(this)
                .api(new GetVotingActivityList()
                        .setUserPid(pid)
                        .setPageNum(pageNum)
                        .setPageSize(pageSize)
                )
                .request(new HttpCallback<HttpData<MyVotingModel>>(this) {

                    @Override
                    public void onSucceed(HttpData<MyVotingModel> result) {
                        // A later page that answers after a refresh must not replace the list.
                        if (requestPage > pageNum) return;
                        totalPage = result.getData().getTotalPage();
                        initNewsList(result.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Rolls back only the latest load-more: if page 2 fails while pageNum is
                        // still 2, it becomes 1, so the next pull asks for page 2 again.
                        if (requestPage > 1 && pageNum == requestPage) {
                            pageNum = requestPage - 1;
                        }
                    }
                });
    }

    /**
     * Page 1 replaces the rows and shows the empty view only for an empty answer; later pages
     * append and hide it.
     */
    private void initNewsList(MyVotingModel model) {
        if (pageNum == 1) {
            newsList.clear();
            newsList.addAll(model.getRows());
            adapter.setData(newsList);
            if (newsList.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.INVISIBLE);
            }
        } else {
            newsList.addAll(model.getRows());
            adapter.setData(newsList);
            emptyView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vote_list3;
    }


}
