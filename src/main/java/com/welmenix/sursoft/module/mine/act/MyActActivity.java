/*
 * Shows a paged list of the activities the signed-in user is involved in, with pull-to-refresh,
 * load-more, deletion and a text search. analogData fetches one page and either replaces or
 * appends to the shared mList, which backs both the adapter and the search fragment. onResume,
 * onRefresh and a successful delete reset pageNo to 1 before fetching, while onLoadMore advances
 * it. Typing in the input shows the search fragment and passes it the query, and onPause clears
 * the text and hides the fragment again. Before each request the application is switched to the
 * root server, and a failed list request switches it to the user server.
 */
package com.welmenix.sursoft.module.mine.act;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welmenix.base.BaseAdapter;
import com.welmenix.base.BaseDialog;
import com.welmenix.base.action.HandlerAction;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.dialog.MessageDialog;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.request.DeleteActivity;
import com.welmenix.sursoft.http.request.GetInvolvedActivityList;
import com.welmenix.sursoft.http.response.AlumniActivityBean;
import com.welmenix.sursoft.http.response.CommonBean;
import com.welmenix.sursoft.http.response.MotionListModel;
import com.welmenix.sursoft.module.browser.SBActActivity;
import com.welmenix.sursoft.module.login.LoginActivity;
import com.welmenix.sursoft.module.motion.MotionListAdapter;
import com.welmenix.sursoft.module.motion.MotionSearchFragment;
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

/**
 * 功能描述：我的活动
 */
public class MyActActivity extends MyActivity implements OnRefreshLoadMoreListener,
        BaseAdapter.OnItemClickListener, HandlerAction {
    @BindView(R.id.commonTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.rl_status_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_status_list)
    WrapRecyclerView mRecyclerView;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.input)
    EditText input;
    /**
     * The single list instance shared by the adapter (setData in initView) and the search fragment
     * (bindDatas); analogData changes it in place and then notifies the adapter, so reassigning
     * the field would leave both holding a stale list.
     */
    private List<AlumniActivityBean> mList = new ArrayList<>();
    private MotionListAdapter mAdapter;
    private MotionSearchFragment mSearchFragment;

    /**
     * 1-based page counter, set to 1 for a full reload and raised by onLoadMore; it is rolled back
     * when a later page fails to load.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Taken from the last successful response and used by onLoadMore as the upper bound; for
     * example, with totalPage 3 and pageNo 3, a load-more raises pageNo to 4 and sends no request.
     */
    private int totalPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_act;
    }

    @Override
    protected void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new MotionListAdapter(getActivity());
        mAdapter.setOnItemClickListener(this);
        mAdapter.setData(mList);
        mRecyclerView.setAdapter(mAdapter);
        // The per-item delete action acts only for a signed-in user (non-empty token); with an
        // empty token the tap does nothing, and otherwise a confirm dialog names the activity and
        // calls deleteActivity on confirm.
        mAdapter.setItemCilck(new MotionListAdapter.Cilck() {
            @Override
            public void onSetCilck(View view, int position) {
                if (DataCenter.getToken().length() != 0) {
                    AlumniActivityBean bean = mList.get(position);
                    new MessageDialog.Builder(getContext())
                            .setMessage(String.format("是否删除'%s'活动", bean.getActivityName()))
                            .setConfirm(getString(R.string.common_confirm))
                            .setCancel(getString(R.string.common_cancel))
                            .setListener(new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    deleteActivity(bean);
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {

                                }
                            })
                            .show();
                }
            }
        });

        // The search fragment is found in this layout through the framework fragment manager, and
        // initSearch and onPause use the same manager to show and hide it, so it must exist before
        // initSearch runs.
        mSearchFragment = (MotionSearchFragment) getFragmentManager().findFragmentById(R.id.search_fragment);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);

        initSearch();
    }


    /**
     * Posts a delete for the item's pid after showing the loading dialog; on success the list is
     * reloaded from page 1 so the removed item disappears and paging restarts.
     */
    private void deleteActivity(AlumniActivityBean bean) {
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeRootServer(application);
        showDialog();
        EasyHttp.post(this)
                .api(new DeleteActivity().setPid(bean.getPid()))
                .request(new HttpCallback<HttpData<CommonBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<CommonBean> data) {
                        super.onSucceed(data);
                        pageNo = 1;
                        analogData();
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
    public void onResume() {
        super.onResume();
        // Every return to the foreground reloads the first page, replacing whatever pages were
        // loaded before.
        pageNo = 1;
        analogData();
    }

    private void analogData() {
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeRootServer(application);
        // Captures the page at send time, because a refresh or load-more can change pageNo before
        // the response arrives; the callback uses this copy to choose between replacing and
        // appending.
        final int requestPage = pageNo;
        EasyHttp.post(this)
                .api(new GetInvolvedActivityList().setPageNum(requestPage).setPageSize(pageSize))
                .request(new HttpCallback<HttpData<MotionListModel>>(this) {

                    @Override
                    public void onSucceed(HttpData<MotionListModel> data) {
                        List<AlumniActivityBean> rows = data.getData().getTableDataInfo().getRows();

                        // totalPage is refreshed from every successful response, so the load-more
                        // bound follows the server's current count.
                        totalPage = data.getData().getTableDataInfo().getTotalPage();
                        // Page 1 replaces the whole list and shows the empty view only when no
                        // rows came back; later pages append and always hide the empty view, even
                        // when they add no rows.
                        if (requestPage == 1) {
                            mList.clear();
                            mList.addAll(rows);
                            mAdapter.notifyDataSetChanged();
                            if (mList.size() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                emptyView.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            mList.addAll(rows);
                            mAdapter.notifyDataSetChanged();
                            emptyView.setVisibility(View.INVISIBLE);
                        }

                        // The search fragment gets the same list after each successful load, so
                        // searches cover every page loaded so far.
                        mSearchFragment.bindDatas(mList);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        MyApplication application = ActivityStackManager.getInstance().getApplication();
                        application.changeUserServer(application);
                        // Rolls back only when a later page failed and no refresh has since moved
                        // pageNo; e.g. requestPage 3 with pageNo 3 gives pageNo 2, so the next
                        // load-more asks for page 3 again, while a reset to 1 in between is left
                        // alone.
                        if (requestPage > 1 && pageNo == requestPage) {
                            pageNo = requestPage - 1;
                        }
                    }
                });
    }


    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Signed-in users open the detail page with two addresses from the same template, one
        // carrying the user token and one with an empty token slot; the other values are the app
        // access token, pid, school id, a fixed app name and the like/discuss/share flags as
        // integers. Users without a token are sent to LoginActivity.
        if (recyclerView == mRecyclerView) {
            AlumniActivityBean bean = mList.get(position);
            if (DataCenter.getToken().length() != 0) {
                String urlString = "https://h5.example/8082/sursofth5/#/pages/activity/activity?token=%s&appAccessToken=%s&pid=%s&schoolId=%s&appName=%s&ifLike=%d&ifDiscuss=%d&ifShare=%d";
                String url = String.format(urlString, DataCenter.getToken(),
                        DataCenter.getAppAccessToken(),
                        bean.getPid(),
                        DataCenter.getSchoolId(),
                        "cz",
                        DataCenter.ifActivityLike,
                        DataCenter.ifActivityDiscuss,
                        DataCenter.ifActivityShare);
                String urlString2 = "https://h5.example/8082/sursofth5/#/pages/activity/activity?token=%s&appAccessToken=%s&pid=%s&schoolId=%s&appName=%s&ifLike=%d&ifDiscuss=%d&ifShare=%d";
                String url2 = String.format(urlString2, "",
                        DataCenter.getAppAccessToken(),
                        bean.getPid(),
                        DataCenter.getSchoolId(),
                        "cz",
                        DataCenter.ifActivityLike,
                        DataCenter.ifActivityDiscuss,
                        DataCenter.ifActivityShare);

                SBActActivity.start(getActivity(), url, url2, bean.activityName, bean.activityCoverPicture);

            } else {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
        }
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // After a one-second delay the page is raised and fetched only while within totalPage;
        // finishLoadMore is called right after the request is sent, not when the response arrives.
        postDelayed(() -> {
            pageNo = pageNo + 1;
            if (pageNo <= totalPage)
                analogData();
            mRefreshLayout.finishLoadMore();
        }, 1000);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // After a one-second delay the first page is requested and the refresh header is closed at
        // once, without waiting for the response.
        postDelayed(() -> {
            pageNo = 1;
            analogData();
            mRefreshLayout.finishRefresh();
        }, 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        hideSoftKeyboard();
        // Clearing the input also fires afterTextChanged, which passes an empty query to the
        // search fragment; the check below then hides the fragment if it is still shown.
        input.setText("");
        if (!mSearchFragment.isHidden()) {
            getActivity().getFragmentManager().beginTransaction().hide(mSearchFragment).commit();
        }

    }

    private void initSearch() {

        // The fragment starts hidden. The watcher shows it for text that is non-blank after
        // trimming, hides it for blank text, and passes every change to bindQueryText untrimmed,
        // whitespace-only text included.
        getActivity().getFragmentManager().beginTransaction().hide(mSearchFragment).commit();

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().trim().length() > 0) {
                    if (mSearchFragment.isHidden()) {
                        getActivity().getFragmentManager().beginTransaction().show(mSearchFragment).commit();
                    }

                } else {
                    if (!mSearchFragment.isHidden()) {
                        getActivity().getFragmentManager().beginTransaction().hide(mSearchFragment).commit();
                    }

                }
                mSearchFragment.bindQueryText(editable.toString());
            }
        });

    }
}
