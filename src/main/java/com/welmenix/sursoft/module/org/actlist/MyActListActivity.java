/*
 * Shows a paged list of activities for one organization, whose id arrives in the starting intent,
 * and lets the user search it, open an entry as a web page, or start creating a new activity.
 * onResume, refresh and load-more each set or advance pageNo and call analogData. analogData posts
 * the list request and, on success, replaces or extends mList, refreshes the adapter, rebuilds
 * typeList from the returned types and hands the list to the search fragment. The search fragment
 * starts hidden and is shown only while the input holds non-blank text. Login, creation rights and
 * verification state are read from DataCenter, and initVerify fills the verification state
 * asynchronously.
 */
package com.welmenix.sursoft.module.org.actlist;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welmenix.base.BaseAdapter;
import com.welmenix.base.BaseDialog;
import com.welmenix.base.action.HandlerAction;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.request.GetMotionListApi;
import com.welmenix.sursoft.http.request.PersonVerifyApi;
import com.welmenix.sursoft.http.response.AlumniActivityBean;
import com.welmenix.sursoft.http.response.MotionListModel;
import com.welmenix.sursoft.http.response.PersonVerifyBean;
import com.welmenix.sursoft.module.browser.SBActActivity;
import com.welmenix.sursoft.module.login.LoginActivity;
import com.welmenix.sursoft.module.mine.authentication.AuthHomeActivity;
import com.welmenix.sursoft.module.motion.MotionItem;
import com.welmenix.sursoft.module.motion.MotionListAdapter;
import com.welmenix.sursoft.module.motion.MotionListFragment;
import com.welmenix.sursoft.module.motion.MotionSearchFragment;
import com.welmenix.sursoft.module.motion.MotionTypeItem;
import com.welmenix.sursoft.module.motion.make.MakeActivity;
import com.welmenix.sursoft.utils.DataCenter;
import com.welmenix.widget.layout.WrapRecyclerView;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MyActListActivity extends MyActivity implements OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener, HandlerAction {

    @BindView(R.id.rl_status_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_status_list)
    WrapRecyclerView mRecyclerView;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.input)
    EditText input;
    @BindView(R.id.commonTitleBar)
    TitleBar mTitleBar;

    @BindView(R.id.typeImageView)
    ImageView typeImageView;
    @BindView(R.id.typeView)
    WrapRecyclerView typeView;
    @BindView(R.id.chooseImageView)
    ImageView chooseImageView;
    @BindView(R.id.chooseView)
    WrapRecyclerView chooseView;
    @BindView(R.id.statusImageView)
    ImageView statusImageView;
    @BindView(R.id.statusView)
    WrapRecyclerView statusView;
    @BindView(R.id.statusTextView)
    TextView statusTextView;
    @BindView(R.id.chooseTextView)
    TextView chooseTextView;
    @BindView(R.id.typeTextView)
    TextView typeTextView;

    /**
     * Backing list for the adapter and the search fragment. It is changed in place rather than
     * reassigned, and each change is followed by notifyDataSetChanged.
     */
    private List<AlumniActivityBean> mList = new ArrayList<>();
    private MotionListAdapter mAdapter;
    private MotionSearchFragment mSearchFragment;
    /**
     * Rebuilt from tempList after each successful load; each entry starts unselected.
     */
    private List<MotionItem> typeList = new ArrayList<>();
    /**
     * Activity types from the last response that carried them; a response without a type list
     * keeps the previous one. It is passed to MakeActivity, and creation is refused while it is
     * empty.
     */
    ArrayList<MotionTypeItem> tempList = new ArrayList<>();
    /**
     * 1-based page counter. totalPage caps load-more, and onFail rolls the counter back when a
     * later page fails.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private int totalPage = 1;
    private String orgId;

    public static MotionListFragment newInstance() {
        return new MotionListFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        ImmersionBar.with(this).titleBar(R.id.commonTitleBar).statusBarDarkFont(true).init();
        // Each resume starts again from page 1, so coming back to this screen replaces any extra
        // pages loaded earlier with the first page.
        pageNo = 1;
        analogData();
    }

    // 加载当前页的活动列表
    private void analogData() {
        showDialog();
        // Captured because pageNo can change before the callback runs. The callbacks choose
        // replace or append, and decide on rollback, from the page this request actually asked
        // for.
        final int requestPage = pageNo;
        MyApplication app = ActivityStackManager.getInstance().getApplication();
        // Switches the application to the root server before the request. onFail switches to the
        // user server, while onSucceed leaves the root server in place.
        app.changeRootServer(app);

        EasyHttp.post(this)
                .api(new GetMotionListApi().setPageNum(pageNo).setOrganizeDeptPid(orgId).setPageSize(pageSize))
                .request(new HttpCallback<HttpData<MotionListModel>>(this) {

                    @Override
                    public void onSucceed(HttpData<MotionListModel> data) {
                        List<AlumniActivityBean> arr = data.getData().getTableDataInfo().getRows();
                        totalPage = data.getData().getTableDataInfo().getTotalPage();
                        if (data.getData().getActivityTypeList() != null) {
                            tempList = data.getData().getActivityTypeList();
                        }

                        // Page 1 replaces the list and shows the empty view only when no rows came
                        // back; for example, zero rows gives VISIBLE and three rows gives
                        // INVISIBLE. Later pages append and always hide the empty view.
                        if (requestPage == 1) {
                            mList.clear();
                            mList.addAll(arr);
                            mAdapter.notifyDataSetChanged();
                            if (mList.size() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                emptyView.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            mList.addAll(arr);
                            mAdapter.notifyDataSetChanged();
                            emptyView.setVisibility(View.INVISIBLE);
                        }

                        typeList.clear();
                        // Converts each type into a MotionItem carrying its label and sort value,
                        // unselected.
                        for (int i = 0; i < tempList.size(); i++) {
                            MotionTypeItem item = tempList.get(i);

                            MotionItem motionItem = new MotionItem(item.getDictLabel(), false, item.getDictSort());
                            typeList.add(motionItem);
                        }
                        // The search fragment receives the whole accumulated list, so a search
                        // covers every page loaded so far.
                        mSearchFragment.bindDatas(mList);
                    }

                    @Override
                    public void onFail(Exception e) {
                        MyApplication app = ActivityStackManager.getInstance().getApplication();
                        app.changeUserServer(app);
                        // Rolls back only a failed later page, and only if pageNo still equals
                        // that page. For example, with pageNo 3 and a failed request for page 3,
                        // pageNo returns to 2, so the next load-more asks for page 3 again. A
                        // failed page 1 leaves pageNo at 1.
                        if (requestPage > 1 && pageNo == requestPage) {
                            pageNo = requestPage - 1;
                        }
                    }
                });
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Only clicks from the activity list are handled, and position indexes mList directly.
        if (recyclerView == mRecyclerView) {

            AlumniActivityBean bean = mList.get(position);
            // A non-empty token counts as logged in; without one, the login screen opens instead.
            if (DataCenter.getToken().length() != 0) {

                // Both page addresses carry the access token, the item's pid, the school id and
                // the like, discuss and share flags; the second is built with an empty token
                // argument. SBActActivity receives both addresses with the activity name and cover
                // picture.
                String url = String.format("https://h5.example/8082/sursofth5/#/pages/activity/activity?token=%s&appAccessToken=%s&pid=%s&schoolId=%s&appName=%s&ifLike=%d&ifDiscuss=%d&ifShare=%d", DataCenter.getToken(), DataCenter.getAppAccessToken(), bean.getPid(), DataCenter.getSchoolId(), "cz", DataCenter.ifActivityLike, DataCenter.ifActivityDiscuss, DataCenter.ifActivityShare);

                String url1 = String.format("https://h5.example/8082/sursofth5/#/pages/activity/activity?token=%s&appAccessToken=%s&pid=%s&schoolId=%s&appName=%s&ifLike=%d&ifDiscuss=%d&ifShare=%d", "", DataCenter.getAppAccessToken(), bean.getPid(), DataCenter.getSchoolId(), "cz", DataCenter.ifActivityLike, DataCenter.ifActivityDiscuss, DataCenter.ifActivityShare);
                SBActActivity.start(getActivity(), url, url1, bean.activityName, bean.activityCoverPicture);
            } else {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        }
    }

    @Override
    protected void initView() {
        // Only starts the verification request. Its result is stored in DataCenter later, not
        // returned here.
        initVerify();
        // The right title view shows an icon glyph from the bundled iconfont asset, so its
        // typeface is replaced before the text is set.
        Typeface iconfont = Typeface.createFromAsset(getActivity().getAssets(), "iconfont.ttf");
        TextView rightTitle = mTitleBar.getRightView();
        rightTitle.setTypeface(iconfont);
        rightTitle.setText("\ue6a0");
        rightTitle.setTextSize(20);
        rightTitle.setTextColor(getColor(R.color.colorAccent));
        mAdapter = new MotionListAdapter(getActivity());
        mAdapter.setOnItemClickListener(this);
        mAdapter.setData(mList);
        mRecyclerView.setAdapter(mAdapter);
        // Found through the platform fragment manager. All later show and hide calls use the same
        // manager, and initSearch and onPause use this reference, so the layout must contain
        // search_fragment.
        mSearchFragment = (MotionSearchFragment) (getActivity().getFragmentManager().findFragmentById(R.id.search_fragment));

        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Runs after mSearchFragment is assigned, because initSearch hides that fragment at once.
        initSearch();
    }

    @Override
    public void onRightClick(View view) {

        // Creation needs a login token, a non-empty type list from the last load, and
        // ifAddActivity of at least 1. When a check fails, the user gets a toast or the login
        // screen instead.
        if (DataCenter.getToken().length() != 0) {

            if (tempList.size() == 0) {
                toast("活动类型为空，不可创建活动");
                return;
            }
            if (DataCenter.ifAddActivity >= 1) {

                Intent intent = new Intent(getActivity(), MakeActivity.class);
                intent.putExtra("typeList", tempList);
                startActivity(intent);
            } else {
                toast("您没有创建活动权限，请联系管理员");
            }
        } else {

            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Sent with every list request as the organization filter; a missing extra leaves it null.
        orgId = (String) intent.getSerializableExtra("__orgId__");
    }

    private void initVerify() {
        // Skips the request when the stored status is already 1. Otherwise, once a reply arrives,
        // it records 1 for state 1, 0 for any other state, and 2 when the request fails.
        if (DataCenter.getVerifyStatus() != 1) {
            MyApplication app = ActivityStackManager.getInstance().getApplication();
            app.changeRootServer(app);

            EasyHttp.post(this)
                    .api(new PersonVerifyApi())
                    .request(new HttpCallback<HttpData<PersonVerifyBean>>(this) {

                        @Override
                        public void onSucceed(HttpData<PersonVerifyBean> data) {


                            // Set on both outcomes so checkVerifyStatus can tell a finished check
                            // from one still pending.
                            DataCenter.setReadVerifyStatus(true);
                            if (data.getData().getState() == 1) {
                                //已经认证过
                                DataCenter.setVerifyStatus(1);
                            } else {
                                DataCenter.setVerifyStatus(0);
                            }

                        }

                        @Override
                        public void onFail(Exception e) {
                            DataCenter.setReadVerifyStatus(true);

                            DataCenter.setVerifyStatus(2);
                        }
                    });
        }
    }

    private void checkVerifyStatus() {
        // Acts only after a verification result has been recorded; before that it asks the user to
        // try later. Status 1 opens MakeActivity with tempList, 0 shows a pending-review toast,
        // and any other value opens a dialog whose confirm button leads to AuthHomeActivity.
        if (DataCenter.isReadVerifyStatus()) {
            //有结果了
            if (DataCenter.getVerifyStatus() == 1) {
                Intent intent = new Intent(getActivity(), MakeActivity.class);
                intent.putExtra("typeList", tempList);
                startActivity(intent);
            } else if (DataCenter.getVerifyStatus() == 0) {
                //审核中
                toast("请耐心等待，身份信息审核中");

            } else {
                //未认证或者认证失败
                new BaseDialog.Builder<>(getActivity())
                        .setContentView(R.layout.noauth_view)
                        .setAnimStyle(BaseDialog.ANIM_SCALE)
                        .setOnClickListener(R.id.btn_dialog_custom_cancel, (BaseDialog.OnClickListener<Button>) (dialog, button) -> {
                            dialog.dismiss();
                        })
                        .setOnClickListener(R.id.btn_dialog_custom_ok, (BaseDialog.OnClickListener<Button>) (dialog, button) -> {
                            startActivity(new Intent(getActivity(), AuthHomeActivity.class));
                        })
                        .setOnKeyListener((dialog, event) -> false)
                        .show();
            }

        } else {
            toast("请稍后再试");
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_act_list;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // After a one-second delay, advances pageNo and loads only while it stays within
        // totalPage. For example, with totalPage 2 and pageNo 2, pageNo becomes 3 and no request
        // is sent. The load-more indicator is finished right away in both cases, while any request
        // is still running.
        postDelayed(() -> {
            pageNo = pageNo + 1;
            if (pageNo <= totalPage) {
                //限制加载的页数
                analogData();
            }

            mRefreshLayout.finishLoadMore();
        }, 1000);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        postDelayed(() -> {
            // Resetting to 1 makes the success callback replace the list rather than append to it.
            pageNo = 1;
            analogData();
            mRefreshLayout.finishRefresh();
        }, 1000);
    }


    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen clears the query and hides an open search fragment, so the plain list
        // shows on return. Clearing the input also fires afterTextChanged with empty text.
        if (!mSearchFragment.isHidden()) {
            input.setText("");
            getActivity().getFragmentManager().beginTransaction().hide(mSearchFragment).commit();
        }
    }

    private void initSearch() {
        // Hidden at start so the list stays visible until the user types.
        getActivity().getFragmentManager().beginTransaction().hide(mSearchFragment).commit();
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Blank or whitespace-only text hides the fragment and any other text shows it,
                // with isHidden guarding against redundant transactions. The untrimmed text is
                // passed as the query in both cases.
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

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
        });
    }

}
