/*
 * Shows a paged list of voting activities and lets the user cast a vote, like an entry, delete
 * their own vote, open its detail, create a new vote, or, in picker mode, hand the tapped vote
 * back to the caller. Every list request goes through loadNewsList, which remembers the page it
 * asked for so that stale or failed replies can be told apart. initNewsList then either replaces
 * or extends newsList, depending on pageNum. Most actions that change server data reset pageNum to
 * 1 and reload, so the list is rebuilt from the first page.
 */
package com.welmenix.sursoft.module.workspace.vote.list;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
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
import com.welmenix.sursoft.dialog.MessageDialog;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.request.GetVotingActivityList;
import com.welmenix.sursoft.http.request.RemoveVote;
import com.welmenix.sursoft.http.request.UpdateUserLikeVote;
import com.welmenix.sursoft.http.request.VotingApi;
import com.welmenix.sursoft.http.response.CommonBean;
import com.welmenix.sursoft.http.response.MyVotingBean;
import com.welmenix.sursoft.http.response.MyVotingModel;
import com.welmenix.sursoft.http.response.VotingActivityBean;
import com.welmenix.sursoft.module.workspace.vote.SendVoteActivity;
import com.welmenix.sursoft.module.workspace.vote.detail.VoteDetailActivity;
import com.welmenix.sursoft.utils.DataCenter;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class VoteListActivity extends MyActivity
        implements OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener {

    @BindView(R.id.commonTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.newsView)
    RecyclerView newsView;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.rl_status_refresh)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Page the next request will ask for, counted from 1. onLoadMore raises it, a refresh or any
     * change resets it to 1, and a failed later page lowers it again.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * Page count from the latest accepted response. Load-more stops requesting once pageNum passes
     * it: with 3 pages, the fourth pull-up sends nothing.
     */
    private int totalPage = 1;

    /**
     * When true the screen acts as a picker, and a tapped vote is returned to the caller instead
     * of opening its detail.
     */
    private Boolean sendVote = false;

    VoteListAdapter adapter;

    /**
     * The one list the adapter shows. It is cleared or extended in place and handed to the adapter
     * again after each change.
     */
    private List<MyVotingBean> newsList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vote_list2;
    }

    @Override
    protected void initView() {
        // The right title view shows a glyph from an icon font loaded from assets. The glyph code
        // only has meaning within that font.
        Typeface iconfont = Typeface.createFromAsset(getActivity().getAssets(), "iconfont.ttf");
        TextView titleRightView = mTitleBar.getRightView();
        titleRightView.setTypeface(iconfont);
        titleRightView.setText("\ue6a0");
        titleRightView.setTextSize(20);
        titleRightView.setTextColor(getColor(R.color.colorAccent));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        //设置布局管理器
        newsView.setLayoutManager(layoutManager);
        adapter = new VoteListAdapter(this);
        adapter.setOnItemClickListener(this);
        newsView.setAdapter(adapter);
        adapter.setData(newsList);
        adapter.setItemCilck(new VoteListAdapter.Cilck() {
            @Override
            public void onSetCilck(View view, int parentPosition, int childPosition) {
                // Only taps on a TextView inside an entry cast a vote; other child views are
                // ignored.
                if (view instanceof TextView) {
                    showAlert(parentPosition, childPosition);
                }
            }

            @Override
            public void deleteItem(View view, int parentPosition) {
                deleteVote(parentPosition);
            }

            @Override
            public void onGoodClick(View view, int parentPosition) {
                // A like is sent only while a login token is stored. Its success handler does
                // nothing, so the list is not reloaded after a like.
                if (DataCenter.getToken().length() != 0) {
                    MyVotingBean myVotingBean = newsList.get(parentPosition);
                    EasyHttp.post(VoteListActivity.this)
                            .api(new UpdateUserLikeVote()
                                    .setActivityPid(myVotingBean.getPid()))
                            .request(new HttpCallback<HttpData<CommonBean>>(VoteListActivity.this) {

                                @Override
                                public void onSucceed(HttpData<CommonBean> data) {

                                }
                            });
                }

            }
        });

        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen always reloads from the first page, which drops any pages
        // that were appended.
        pageNum = 1;
        loadNewsList();
    }

    /**
     * Asks for confirmation before deleting. The model is read from newsList at tap time and
     * captured for the dialog callback, so a reload while the dialog is open does not change which
     * vote is deleted.
     */
    private void deleteVote(int parentPosition) {
        MyVotingBean model = newsList.get(parentPosition);
        new MessageDialog.Builder(this)
                .setMessage(String.format("是否要删除 '%s' 该投票活动呢", model.getTitle()))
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
                })
                .show();
    }

    private void deleteVote(MyVotingBean model) {
        // Deletion is only requested when the vote's creator pid equals the logged-in user's pid.
        // Otherwise a toast refuses it and no request is sent.
        if (model.getUserPid().equals(DataCenter.getUserPid())) {
            EasyHttp.post(this)
                    .api(new RemoveVote()
                            .setIds(model.getPid()))
                    .request(new HttpCallback<HttpData<String>>(this) {

                        @Override
                        public void onSucceed(HttpData<String> data) {
                            toast("删除成功");
                            pageNum = 1;
                            loadNewsList();
                        }
                    });
        } else {
            toast("只能删除自己发的投票哟");
        }
    }


    // 给该投票打分
    private void showAlert(int parentPosition, int childPosition) {
        // The vote request uses the option at childPosition in the entry's involved list, sending
        // both its activity pid and its own pid. On success the list reloads from page 1 to show
        // the updated entry.
        MyVotingBean model = newsList.get(parentPosition);
        EasyHttp.post(this)
                .api(new VotingApi()
                        .setActivityPid(model.getVotingActivityInvolvedList().get(childPosition).getActivityPid())
                        .setInvolvedPid(model.getVotingActivityInvolvedList().get(childPosition).getPid()))
                .request(new HttpCallback<HttpData<String>>(this) {

                    @Override
                    public void onSucceed(HttpData<String> data) {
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
        // Opens the create-vote screen and reloads from page 1 only when it returns RESULT_OK.
        startActivityForResult(new Intent(this, SendVoteActivity.class), (resultCode, data) -> {

            if (resultCode == RESULT_OK) {
                pageNum = 1;
                loadNewsList();
            }

        });
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        MyVotingBean model = newsList.get(position);
        // In picker mode the tapped vote is returned under the __sendVote__ extra and this screen
        // closes.
        if (sendVote) {
            setResult(RESULT_OK, new Intent().putExtra("__sendVote__", model));
            finish();
        } else {

            Intent intent = new Intent(this, VoteDetailActivity.class);
            intent.putExtra("__MyVotingBean__", model);
            // The detail screen triggers a reload only when it reports RESULT_OK with a data
            // intent. A bare RESULT_OK leaves the list as it is.
            startActivityForResult(intent, (resultCode, data) -> {

                if (resultCode == RESULT_OK && data != null) {
                    pageNum = 1;
                    loadNewsList();
                }

            });
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // After a one second delay the page number is advanced, and the next page is requested
        // only if it is still within totalPage. The footer closes right away, before any response
        // arrives.
        postDelayed(() -> {
            if (++pageNum <= totalPage) {
                loadNewsList();
            }
            mRefreshLayout.finishLoadMore();
        }, 1000);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh waits one second, resets to page 1 and closes the header as soon as the request
        // is sent, not when it answers.
        postDelayed(() -> {
            pageNum = 1;
            loadNewsList();
            mRefreshLayout.finishRefresh();
        }, 1000);
    }

    /**
     * 加载投票活动列表
     */
    private void loadNewsList() {
        // Snapshot of the requested page. The callbacks compare it with pageNum, because pageNum
        // may change while the request is in flight.
        final int requestPage = pageNum;
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeRootServer(application);
        EasyHttp.post(this)
                .api(new GetVotingActivityList()
                        .setDeptId(DataCenter.getSchoolId())
                        .setPageNum(requestPage)
                        .setPageSize(pageSize))
                .request(new HttpCallback<HttpData<MyVotingModel>>(this) {

                    @Override
                    public void onSucceed(HttpData<MyVotingModel> data) {
                        // A later page that answers after a refresh must not replace the list.
                        if (requestPage > pageNum) {
                            return;
                        }
                        // totalPage is taken from every accepted page, so the limit follows the
                        // server if the count changes.
                        totalPage = data.getData().getTotalPage();
                        initNewsList(data.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A failed load-more rolls pageNum back so the next pull-up asks for the
                        // same page. For example, page 3 failing while pageNum is still 3 leaves
                        // pageNum at 2, and the next onLoadMore raises it to 3 again. A failed
                        // first page, or one superseded by a refresh, is left alone.
                        if (requestPage > 1 && requestPage == pageNum) {
                            pageNum--;
                        }
                    }
                });
    }


    private void initNewsList(MyVotingModel userInfoModel) {
        // The choice depends on the current pageNum. Page 1 replaces the list and shows emptyView
        // only if it came back without rows. Later pages append and always hide it, and INVISIBLE
        // keeps the placeholder's layout space.
        if (pageNum == 1) {
            newsList.clear();
            newsList.addAll(userInfoModel.getRows());
            adapter.setData(newsList);
            if (newsList.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.INVISIBLE);
            }
        } else {
            newsList.addAll(userInfoModel.getRows());
            adapter.setData(newsList);
            emptyView.setVisibility(View.INVISIBLE);
        }
    }
}
