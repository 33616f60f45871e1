/*
 * Shows a paged list of one user's posts, fetched from the server 20 at a time, with
 * pull-to-refresh and load-more. initView wires the adapter to the shared newsList, restores the
 * user pid from the arguments and loads page 1. The refresh and load-more callbacks move pageNum
 * and call loadNewsList, whose success handler hands the rows to initNewsList to replace or extend
 * the list. pageNum and totalPage are shared between these callbacks and the network responses.
 * Tapping a row opens a video player or a web detail page, and the delete button asks for
 * confirmation, deletes the post, then reloads page 1.
 */
package com.welmenix.sursoft.module.mine.home;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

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
import com.welmenix.sursoft.http.request.DeleteOrgDongtai;
import com.welmenix.sursoft.http.request.MyBlogList;
import com.welmenix.sursoft.http.response.CommonBean;
import com.welmenix.sursoft.http.response.DongTaiBean;
import com.welmenix.sursoft.http.response.DongTaiModel;
import com.welmenix.sursoft.module.browser.SBTitleActivity;
import com.welmenix.sursoft.module.mine.vedio.VideoPlayActivity;
import com.welmenix.sursoft.module.org.dongtai.DongTaiAdapter;
import com.welmenix.sursoft.utils.DataCenter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MyDongTaiFragment extends MyFragment implements OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener,
        HandlerAction {
    @BindView(R.id.newsView)
    RecyclerView newsView;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.rl_status_refresh)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Given newsList through setData after every change to the list, so its rows follow newsList
     * order.
     */
    DongTaiAdapter adapter;
    /**
     * 1-based page most recently requested; initNewsList reads it to decide between replacing and
     * appending.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * Page count from the last accepted response; load-more stops requesting once pageNum passes
     * it.
     */
    private int totalPage = 1;
    /**
     * Rows of every loaded page in display order; adapter positions index straight into it.
     */
    private List<DongTaiBean> newsList = new ArrayList<>();
    /**
     * User whose posts are listed, sent as crtUser; empty when built by the no-arg constructor
     * until initView reads the arguments.
     */
    private String pid;

    /**
     * Used when the system recreates the fragment; pid is then restored from the "user_pid"
     * argument in initView.
     */
    public MyDongTaiFragment() {
        pid = "";

    }

    MyDongTaiFragment(String userPid) {
        pid = userPid;
    }

    /**
     * Stores the pid both in the field and under "user_pid", so a recreated instance gets the same
     * user back.
     */
    public static MyDongTaiFragment newInstance(String userPid) {
        MyDongTaiFragment fragment = new MyDongTaiFragment(userPid);
        Bundle args = new Bundle();
        args.putString("user_pid", userPid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dong_tai2;
    }

    @Override
    protected void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        newsView.setLayoutManager(manager);
        adapter = new DongTaiAdapter(getActivity());
        adapter.setOnItemClickListener(this);
        newsView.setAdapter(adapter);
        adapter.setData(newsList);
        adapter.setItemCilck(new DongTaiAdapter.Cilck() {


            @Override
            public void onSetCilck(View view, int position) {


            }

            @Override
            public void onDelCilck(View view, int position) {
                // Position indexes newsList, which is in the same order as the adapter.
                DongTaiBean model = newsList.get(position);

                new MessageDialog.Builder(getActivity())
                        .setMessage(String.format("是否删除该条动态"))
                        .setConfirm(getString(R.string.common_confirm))
                        .setCancel(getString(R.string.common_cancel))
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                deleteDongTai(model);
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }
                        })
                        .show();

            }

            @Override
            public void onOpenVideo(View view, int position) {
                DongTaiBean bean = newsList.get(position);
                VideoPlayActivity.start(getActivity(), bean.getVideoUrl(), "");
            }
        });
        // Keeps the current pid if the "user_pid" key is absent.
        if (getArguments() != null) {
            pid = getArguments().getString("user_pid", pid);
        }
        // Page 1 makes initNewsList replace the list instead of appending.
        pageNum = 1;
        loadNewsList();

        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    /**
     * Deletes one post by its pid and, on success, reloads page 1 so the removed row disappears;
     * on failure the list is left unchanged.
     */
    public void deleteDongTai(DongTaiBean bean) {
        MyApplication context = ActivityStackManager.getInstance().getApplication();
        // Called before every request in this class, as in loadNewsList.
        context.changeRootServer(context);
        showDialog();
        EasyHttp.post(this)
                .api(new DeleteOrgDongtai()
                        .setPid(bean.getPid())
                )
                .request(new HttpCallback<HttpData<CommonBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<CommonBean> data) {
                        super.onSucceed(data);

                        pageNum = 1;
                        loadNewsList();

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);

                    }
                });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

        // pageNum moves before the check, so with totalPage 3 and pageNum 3 it becomes 4, no
        // request is sent and only the spinner is closed. finishLoadMore runs right after sending,
        // not when the response arrives.
        postDelayed(() -> {
            ++pageNum;
            if (pageNum <= totalPage) {
                loadNewsList();
            }

            mRefreshLayout.finishLoadMore();
        }, 1000);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        postDelayed(() -> {
            // Back to page 1 so the response replaces the whole list.
            pageNum = 1;
            loadNewsList();
            mRefreshLayout.finishRefresh();
        }, 1000);
    }


    private void loadNewsList() {

        MyApplication context = ActivityStackManager.getInstance().getApplication();
        context.changeRootServer(context);
        // Captured at send time so both callbacks can tell whether pageNum has moved since.
        final int requestPage = pageNum;

        EasyHttp.post(this)
                .api(new MyBlogList()
                        .setPageNum(pageNum)
                        .setPageSize(pageSize)
                        .setDeptId(DataCenter.getSchoolId())
                        .setCrtUser(pid)
                )
                .request(new HttpCallback<HttpData<DongTaiModel>>(this) {
                    @Override
                    public void onSucceed(HttpData<DongTaiModel> data) {
                        // A later page that answers after a refresh must not replace the list.
                        if (requestPage > pageNum) return;
                        // totalPage is updated from every accepted response, including page 1
                        // after a refresh.
                        totalPage = data.getData().getTotalPage();


                        initNewsList(data.getData());


                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Rolls back a failed later page so the next load-more asks for it again:
                        // requestPage 3 failing with pageNum 3 sets pageNum to 2. No rollback
                        // happens if a refresh has already reset pageNum.
                        if (requestPage > 1 && pageNum == requestPage) {
                            pageNum = requestPage - 1;
                        }

                    }
                });
    }

    /**
     * On page 1 the rows replace newsList and the empty view shows only for zero rows; on later
     * pages they are appended, so 20 existing rows plus a 20-row page 2 give 40.
     */
    private void initNewsList(DongTaiModel model) {

        if (pageNum == 1) {
            newsList.clear();
            newsList.addAll(model.getRows());
            adapter.setData(newsList);
            if (newsList.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE hides the empty view but keeps its layout space.
                emptyView.setVisibility(View.INVISIBLE);
            }
        } else {
            newsList.addAll(model.getRows());
            adapter.setData(newsList);
            emptyView.setVisibility(View.INVISIBLE);

        }


    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

        DongTaiBean bean = newsList.get(position);

        // Only getIsVideo() == 1 plays the video directly; any other value opens the detail page.
        if (bean.getIsVideo() == 1) {
            VideoPlayActivity.start(getActivity(), bean.getVideoUrl(), "");
        } else {
            // Both branches build the same detail page address from the session token, app access
            // token, post pid, school id and the fixed "cz" app name; the isAppStroe branch adds
            // showPinglunBar set to false.
            if (DataCenter.isAppStroe) {
                //跳转详情
                String url = String.format("https://h5.example/8082/sursofth5/#/pages/workspace/orgDetail/dongtaiDetail?token=%s&appAccessToken=%s&pid=%s&deptId=%s&appName=%s&showPinglunBar=%b",
                        DataCenter.getToken(), DataCenter.getAppAccessToken(), bean.getPid(),
                        DataCenter.getSchoolId(),
                        "cz",
                        false);

                SBTitleActivity.start(getActivity(), url);
            } else {
                //跳转详情
                String url = String.format("https://h5.example/8082/sursofth5/#/pages/workspace/orgDetail/dongtaiDetail?token=%s&appAccessToken=%s&pid=%s&deptId=%s&appName=%s",
                        DataCenter.getToken(), DataCenter.getAppAccessToken(), bean.getPid(),
                        DataCenter.getSchoolId(),
                        "cz");

                SBTitleActivity.start(getActivity(), url);
            }


        }
    }
}
