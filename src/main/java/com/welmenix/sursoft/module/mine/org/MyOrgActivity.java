/*
 * Shows a refreshable list of the organizations the user takes part in, and lays a search fragment
 * over it while the search box holds non-blank text. analogData fetches the rows with a POST after
 * pointing the application at its root server. It clears and refills mList, passes the list to the
 * search fragment and notifies the adapter. onResume reloads only while search is hidden, and the
 * title bar's left button closes an open search before it finishes the screen. Tapping a row opens
 * the organization detail when a token is stored, otherwise the login screen.
 */
package com.welmenix.sursoft.module.mine.org;

import android.app.FragmentTransaction;
import android.content.Intent;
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
import com.welmenix.sursoft.http.request.GetMyOrgApi;
import com.welmenix.sursoft.http.response.OrganizationBean;
import com.welmenix.sursoft.http.response.OrganizationType;
import com.welmenix.sursoft.module.login.LoginActivity;
import com.welmenix.sursoft.module.mine.authentication.AuthHomeActivity;
import com.welmenix.sursoft.module.motion.MotionListFragment;
import com.welmenix.sursoft.module.org.detail.OrgDetailActivity;
import com.welmenix.sursoft.module.org.make.MakeOrgActivity;
import com.welmenix.sursoft.module.org.orglist.OrgListAdapter;
import com.welmenix.sursoft.module.org.orglist.OrgSearchFragment;
import com.welmenix.sursoft.utils.DataCenter;
import com.welmenix.sursoft.utils.DensityUtil;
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

/**
 * 我参与的组织
 */
public class MyOrgActivity extends MyActivity implements OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener, HandlerAction {

    /**
     * ButterKnife fields, assigned by MyOrgActivity_ViewBinding from the layout and set back to
     * null on unbind; any of them is null if its id is missing from the layout.
     */
    @BindView(R.id.commonTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.rl_status_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_status_list)
    WrapRecyclerView mRecyclerView;
    @BindView(R.id.typeTextView)
    TextView typeTextView;
    @BindView(R.id.statusTextView)
    TextView statusTextView;
    @BindView(R.id.chooseTextView)
    TextView chooseTextView;
    @BindView(R.id.typeImageView)
    ImageView typeImageView;
    @BindView(R.id.statusImageView)
    ImageView statusImageView;
    @BindView(R.id.chooseImageView)
    ImageView chooseImageView;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.input)
    EditText input;

    /**
     * 绑定适配器
     */
    private OrgListAdapter mAdapter;
    private OrgSearchFragment mSearchFragment;
    /**
     * Rows from the last successful fetch; onItemClick indexes it by adapter position, so it must
     * stay in the order the adapter was notified with.
     */
    private List<OrganizationBean> mList = new ArrayList<>();
    private int selectOpt = 0;

    /**
     * Sent unchanged as the "typeList" extra when checkVerifyStatus opens MakeOrgActivity.
     */
    private ArrayList<OrganizationType> typeList=new ArrayList<>();


    public static MotionListFragment newInstance() {
        return new MotionListFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_org;
    }

    @Override
    protected void initView() {
        statusViewProcess();
        // Listener and data are attached before setAdapter, so the first layout pass already has
        // both.
        mAdapter = new OrgListAdapter(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setData(mList);
        mRecyclerView.setAdapter(mAdapter);
        // Uses the platform (android.app) fragment manager, the same one every FragmentTransaction
        // in this class comes from; the cast fails if search_fragment is not an OrgSearchFragment.
        mSearchFragment = (OrgSearchFragment) getFragmentManager()
                .findFragmentById(R.id.search_fragment);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Must come after mSearchFragment is found, because initSearch hides that fragment and
        // wires the search box to it.
        initSearch();
    }

    @Override
    protected void initData() {

    }


    private int topMargin;

    /**
     * topMargin first holds the status-bar height from DensityUtil, then is replaced by what
     * px2dip returns for that value.
     */
    private void statusViewProcess() {
        topMargin = DensityUtil.getStatusBarHeight(this);
        topMargin = DensityUtil.px2dip(this, topMargin);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applied on every resume: keeps commonTitleBar clear of the status bar and uses dark
        // status-bar icons.
        ImmersionBar.with(this)
                .titleBar(R.id.commonTitleBar)
                .statusBarDarkFont(true)
                .init();

        // Skipping the reload while search is open keeps the list from being reset under the
        // overlay; coming back with search open keeps the previous rows.
        if (mSearchFragment.isHidden()) {
            analogData();
        }
    }


    private void analogData() {
        // The server choice is set on the shared application object right before the request;
        // other screens pick other servers this way (OtherHomeActivity calls changeUserServer), so
        // it is repeated on every fetch.
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeRootServer(application);
        EasyHttp.post(this)
                .api(new GetMyOrgApi().getApi())
                .request(new HttpCallback<HttpData<MyOrgModel>>(this) {

                    @Override
                    public void onSucceed(HttpData<MyOrgModel> result) {
                        hideDialog();
                        // The list is refilled in place and handed to the search fragment before
                        // the adapter is notified, so search and list work from the same rows.
                        mList.clear();
                        mList.addAll(result.getData().getRows());
                        mSearchFragment.bindDatas(mList);

                        // Zero rows shows emptyView; otherwise it becomes INVISIBLE, which hides
                        // it but keeps its layout space.
                        if(mList.size()==0){
                            emptyView.setVisibility(View.VISIBLE);
                        }else {
                            emptyView.setVisibility(View.INVISIBLE);
                        }

                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Only the HttpCallback default handling runs; mList and emptyView keep
                        // whatever the last success left.
                        super.onFail(e);
                    }
                });
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        if (recyclerView == mRecyclerView) {
            OrganizationBean bean = mList.get(position);
            // An empty token means not signed in and sends the user to login; calling length()
            // requires getToken to return non-null.
            if (DataCenter.getToken().length() != 0) {
                OrgDetailActivity.start(this, bean.getId());
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
        }
    }

    @Override
    public void onLeftClick(View v) {
        if (!mSearchFragment.isHidden()) {
            // Clearing the text runs afterTextChanged, which passes an empty query to the fragment
            // and commits its own hide; the second hide here is harmless.
            input.setText("");
            getFragmentManager().beginTransaction().hide(mSearchFragment).commit();
        } else {
            finish();
        }
    }

    /**
     * Acts only once the verify status has been read. Status 1 opens MakeOrgActivity with
     * typeList, status 0 shows an under-review toast, and any other value shows a dialog whose OK
     * button opens AuthHomeActivity. If the status has not been read, a try-later toast is shown.
     */
    void checkVerifyStatus(){
        if(DataCenter.isReadVerifyStatus()){
            if(DataCenter.getVerifyStatus()==1){
                Intent intent = new Intent(this, MakeOrgActivity.class);
                intent.putExtra("typeList",typeList);
                startActivity(intent);
            } else if(DataCenter.getVerifyStatus()==0){
                toast("请耐心等待，身份信息审核中");
            } else{
                new BaseDialog.Builder<>(this)
                        // 设置 View
                        .setContentView(R.layout.noauth_view)
                        .setAnimStyle(BaseDialog.ANIM_SCALE)
                        .setOnClickListener(R.id.btn_dialog_custom_ok, (BaseDialog.OnClickListener<Button>)
                                (dialog1, button) -> startActivity(new Intent(this, AuthHomeActivity.class)))
                        .setOnClickListener(R.id.btn_dialog_custom_cancel, (BaseDialog.OnClickListener<Button>)
                                (dialog1, button) -> dialog1.dismiss())
                        .setOnKeyListener((dialog1, event) -> {
                            // Returning false leaves the key unconsumed, so the dialog still
                            // handles it normally after the toast.
                            toast("按键代码：" + event.getKeyCode());
                            return false;
                        })
                        .show();
            }
        }else{
            toast("请稍后再试");
        }
    }



    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // No paging: load-more only ends its animation after 1000 ms.
        postDelayed(() -> {
            mRefreshLayout.finishLoadMore();
        }, 1000);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // After 1000 ms the fetch is started and the refresh indicator is closed at once, without
        // waiting for the response.
        postDelayed(() -> {
            analogData();
            mRefreshLayout.finishRefresh();
        }, 1000);
    }

    private void initSearch() {

        // The search overlay starts hidden, so the list is what shows first.
        FragmentTransaction ft = getFragmentManager().beginTransaction().hide(mSearchFragment);
        ft.commit();

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Visibility follows the trimmed text: "  " hides search, while " ab" shows it. A
                // transaction is committed only when the state actually changes.
                if (s.toString().trim().length() > 0) {
                    if (mSearchFragment.isHidden()) {
                        FragmentTransaction ft = getActivity().getFragmentManager()
                                .beginTransaction().show(mSearchFragment);
                        ft.commit();
                    }
                } else {
                    if (!mSearchFragment.isHidden()) {
                        FragmentTransaction ft = getActivity().getFragmentManager()
                                .beginTransaction().hide(mSearchFragment);
                        ft.commit();
                    }
                }
                // The fragment gets the raw, untrimmed text on every change, including right after
                // it has been hidden.
                mSearchFragment.bindQueryText(s.toString());
            }
        });
    }


}
