/*
 * Shows a paged, filterable list of organisations fetched from the server, with three dropdown
 * tabs and a search box above it. initView builds the adapters and hides the search fragment.
 * onResume, pull-to-refresh, load-more and the type and status popups all lead to analogData,
 * which posts GetOrganizationListApi for the current pageNo and optType and merges the rows into
 * mList. mList is shared by the main adapter and, after each successful page, by the search
 * fragment. The same response rebuilds typeList and motionTypeList, which the type popup and the
 * create button depend on. initData stores the user's verification state in DataCenter, and the
 * right title button reads it before opening MakeOrgActivity.
 */
package com.welmenix.sursoft.module.org.orglist;

import android.content.Intent;
import android.graphics.Color;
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
import butterknife.OnClick;

import com.welmenix.base.BaseAdapter;
import com.welmenix.base.BaseDialog;
import com.welmenix.base.action.HandlerAction;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.request.GetOrganizationListApi;
import com.welmenix.sursoft.http.request.PersonVerifyApi;
import com.welmenix.sursoft.http.response.OrganizationBean;
import com.welmenix.sursoft.http.response.OrganizationModel;
import com.welmenix.sursoft.http.response.OrganizationType;
import com.welmenix.sursoft.http.response.PersonVerifyBean;
import com.welmenix.sursoft.module.login.LoginActivity;
import com.welmenix.sursoft.module.mine.authentication.AuthHomeActivity;
import com.welmenix.sursoft.module.motion.MotionChooseAdapter;
import com.welmenix.sursoft.module.motion.MotionItem;
import com.welmenix.sursoft.module.motion.MotionStatusAdapter;
import com.welmenix.sursoft.module.motion.MotionTypeAdapter;
import com.welmenix.sursoft.module.org.detail.OrgDetailActivity;
import com.welmenix.sursoft.module.org.make.MakeOrgActivity;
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

public class OrgListActivity extends MyActivity implements OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener, HandlerAction {

    @BindView(R.id.commonTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.rl_status_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_status_list)
    WrapRecyclerView mRecyclerView;

    @BindView(R.id.chooseView)
    WrapRecyclerView chooseView;
    @BindView(R.id.statusView)
    WrapRecyclerView statusView;
    @BindView(R.id.typeView)
    WrapRecyclerView typeView;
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
     * Shows mList directly, because initView passes the same list to setData, so analogData only
     * has to mutate mList and notify.
     */
    private OrgListAdapter mAdapter;

    /**
     * Rows loaded so far across all requested pages; page 1 replaces the contents and later pages
     * append to them.
     */
    private List<OrganizationBean> mList = new ArrayList<>();

    /**
     * Looked up in initView, so onResume, onLeftClick and the search watcher all rely on initView
     * having run first.
     */
    private OrgSearchFragment mSearchFragment;

    private MotionChooseAdapter chooseAdapter;//筛选popup
    private List<MotionItem> chooseList = new ArrayList<>();
    private MotionStatusAdapter statusAdapter;//状态popup
    private List<MotionItem> statusList = new ArrayList<>();
    private MotionTypeAdapter typeAdapter;

    private List<MotionItem> motionTypeList = new ArrayList<>();
    /**
     * Position chosen in the type popup, used both as an index into typeList and motionTypeList
     * and as the marker for updateTypeList; 0 means all types.
     */
    private int optType = 0;

    /**
     * Position chosen in the status popup; set on click, but the request below always sends state
     * 1.
     */
    private int optStatus = 0;
    /**
     * Page most recently asked for; analogData requests it and callbacks compare their own page
     * against it to spot stale answers.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Last page reported by the server, read by onLoadMore to stop asking for pages past the end.
     */
    private int totalPage = 1;
    /**
     * Which tab popup is open: 0 none, 1 type, 2 status, 3 choose, kept in step by updateUI.
     */
    private int selectOpt = 0;//当前选中筛选

    /**
     * Organisation types from the latest list response; its order matches motionTypeList, so popup
     * positions index both.
     */
    private ArrayList<OrganizationType> typeList = new ArrayList<>();


    /**
     * 当应用程序返回前台的时候
     */
    @Override
    public void onResume() {
        super.onResume();
        ImmersionBar.with(this)
                .titleBar(R.id.commonTitleBar)
                .statusBarDarkFont(true)
                .init();
        // Reloads from page 1 only while the search fragment is hidden, so returning to the screen
        // during a search keeps the shown results untouched.
        if (mSearchFragment.isHidden()) {
            pageNo = 1;
            analogData();
        }
    }

    private void analogData() {
        // Captured so the callbacks know which page they answer even if pageNo moves before the
        // response arrives.
        final int requestPage = pageNo;
        MyApplication myApplication = ActivityStackManager.getInstance().getApplication();
        // Called before each request in this class; the verify callback later calls
        // changeUserServer instead.
        myApplication.changeRootServer(myApplication);
        int typeID;
        // Position 0 of the type popup stands for all types and is sent as type 0; any other
        // position is mapped to its server type id through typeList.
        if (optType == 0) {
            typeID = 0;
        } else {
            typeID = typeList.get(optType).getType();
        }
        EasyHttp.post(this)
                .api(new GetOrganizationListApi()
                        .setType(typeID)//类型，查全部时为0
                        .setState(1)   //状态，1为审核成功,为数字
                        .setPageNum(requestPage)//当前页
                        .setPageSize(pageSize)//每页条数
                )
                .request(new HttpCallback<HttpData<OrganizationModel>>(this) {

                    @Override
                    public void onSucceed(HttpData<OrganizationModel> data) {
                        hideDialog();
                        // A later page that answers after a refresh must not replace the list.
                        if (requestPage > pageNo) {
                            return;
                        }
                        List<OrganizationBean> list = data.getData().getTableDataInfo().getRows();
                        totalPage = data.getData().getTableDataInfo().getTotalPage();
                        // Replaced on every successful page, so the type popup and the
                        // create-button check always reflect the latest response.
                        typeList = data.getData().getOrganizationTypeList();
                        motionTypeList.clear();
                        for (int i = 0; i < typeList.size(); i++) {
                            OrganizationType type = typeList.get(i);
                            MotionItem item = new MotionItem(type.getTypeName(), false, type.getType());
                            motionTypeList.add(item);
                        }
                        typeAdapter.notifyDataSetChanged();
                        // Page 1 replaces mList and decides the empty view from its size; later
                        // pages append and keep the empty view hidden, since page 1 already had
                        // rows.
                        if (requestPage == 1) {
                            mList.clear();
                            mList.addAll(list);
                            mAdapter.notifyDataSetChanged();
                            if (mList.size() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                emptyView.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            mList.addAll(list);
                            mAdapter.notifyDataSetChanged();
                            emptyView.setVisibility(View.INVISIBLE);
                        }

                        // Hands the whole accumulated list to the search fragment, so searches
                        // cover every page loaded so far.
                        mSearchFragment.bindDatas(mList);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Rolls back a failed load-more so the next attempt asks for the same
                        // page, for example pageNo 3 fails and becomes 2 again. Page 1 and stale
                        // pages are left alone.
                        if (requestPage > 1 && requestPage == pageNo) {
                            pageNo--;
                        }
                    }
                });
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // One listener serves all four recycler views, which are told apart by identity; any click
        // first closes every popup.
        updateUI(0);
        if (recyclerView == mRecyclerView) {
            OrganizationBean bean = mList.get(position);
            // An empty token means not logged in, so the login screen opens instead of the detail
            // page.
            if (DataCenter.getToken().length() != 0) {
                OrgDetailActivity.start(this, bean.getId());
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }

        } else if (recyclerView == chooseView) {
            // The choose popup only changes its label and does not reload the list.
            if (position == 0) {
                chooseTextView.setText("筛选");
            } else {
                chooseTextView.setText(chooseList.get(position).getContent());
            }

        } else if (recyclerView == statusView) {
            if (position == 0) {
                statusTextView.setText(getString(R.string.status));
            } else {
                statusTextView.setText(statusList.get(position).getContent());
            }
            optStatus = position;
            pageNo = 1;
            analogData();
        } else if (recyclerView == typeView) {
            if (position == 0) {
                typeTextView.setText(getString(R.string.classification));
            } else {
                // Position indexes typeList directly, matching the order used to build
                // motionTypeList.
                typeTextView.setText(typeList.get(position).getTypeName());
            }
            optType = position;
            pageNo = 1;
            analogData();
        }
    }

    @Override
    protected void initData() {
        // Fetches verification only while the stored status is not 1; once verified, later
        // launches skip the request.
        if (DataCenter.getVerifyStatus() != 1) {
            MyApplication myApplication = ActivityStackManager.getInstance().getApplication();
            myApplication.changeRootServer(myApplication);
            EasyHttp.post(this)
                    .api(new PersonVerifyApi()
                    )
                    .request(new HttpCallback<HttpData<PersonVerifyBean>>(this) {

                        @Override
                        public void onSucceed(HttpData<PersonVerifyBean> data) {
                            // Marks the status as read on success and on failure, because
                            // checkVerifyStatus refuses to act until this flag is set.
                            DataCenter.setReadVerifyStatus(true);
                            // Any state other than 1 is stored as 0, so a successful answer never
                            // yields a status of 2.
                            if (data.getData().getState() == 1) {
                                DataCenter.setVerifyStatus(1);
                            } else {
                                DataCenter.setVerifyStatus(0);
                            }
                            MyApplication myApplication = ActivityStackManager.getInstance().getApplication();
                            myApplication.changeUserServer(myApplication);

                        }

                        @Override
                        public void onFail(Exception e) {
                            DataCenter.setReadVerifyStatus(true);
                            // Failure stores 2, which checkVerifyStatus treats as unverified and
                            // answers with the authentication dialog.
                            DataCenter.setVerifyStatus(2);
                        }
                    });
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_org_list;
    }

    @Override
    protected void initView() {
        // The right title button shows a glyph from this bundled icon font rather than plain text.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "iconfont.ttf");
        TextView rightView = mTitleBar.getRightView();
        rightView.setTypeface(typeface);
        rightView.setText("\ue6a0");
        rightView.setTextSize(20);
        rightView.setTextColor(getColor(R.color.colorAccent));

        mAdapter = new OrgListAdapter(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setData(mList);

        mRecyclerView.setAdapter(mAdapter);
        mSearchFragment = (OrgSearchFragment) getFragmentManager().findFragmentById(R.id.search_fragment);

        // The choose and status popups each start with a single preselected item; the type popup
        // stays empty until a list response fills motionTypeList.
        chooseList.add(new MotionItem(getString(R.string.general_all), true));
        chooseAdapter = new MotionChooseAdapter(this);
        chooseAdapter.setOnItemClickListener(this);
        chooseAdapter.setData(chooseList);
        chooseView.setAdapter(chooseAdapter);

        statusList.add(new MotionItem(getString(R.string.success_review), true, 1));
        statusAdapter = new MotionStatusAdapter(this);
        statusAdapter.setOnItemClickListener(this);
        statusAdapter.setData(statusList);
        statusView.setAdapter(statusAdapter);

        typeAdapter = new MotionTypeAdapter(this);
        typeAdapter.setOnItemClickListener(this);
        typeAdapter.setData(motionTypeList);
        typeView.setAdapter(typeAdapter);

        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        initSearch();
    }

    @Override
    public void onLeftClick(View v) {
        // Back first closes an open search, so the activity finishes only on a press with the
        // search hidden.
        if (!mSearchFragment.isHidden()) {
            getFragmentManager().beginTransaction().hide(mSearchFragment).commit();
            return;
        }
        finish();
    }

    @Override
    public void onRightClick(View v) {
        if (DataCenter.getToken().length() != 0) {
            // typeList is only filled by a successful list response, so creating needs at least
            // one loaded type to choose from.
            if (typeList.size() == 0) {
                toast("组织类型为空，不可创建组织");
                return;
            }
            checkVerifyStatus();
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    void checkVerifyStatus() {
        // Verification has not been read yet (initData's request is still pending or was never
        // sent), so the user is asked to retry.
        if (DataCenter.isReadVerifyStatus()) {
            if (DataCenter.getVerifyStatus() == 1) {
                Intent intent = new Intent(this, MakeOrgActivity.class);
                // Passes the loaded organisation types to the create screen.
                intent.putExtra("typeList", typeList);
                startActivity(intent);
            } else if (DataCenter.getVerifyStatus() == 0) {
                toast("请耐心等待，身份信息审核中");
            } else {
                // Any other status, such as 2 after a failed verify request, offers a dialog that
                // leads to the authentication screen.
                new BaseDialog.Builder<>(this)
                        // 设置 dialog 布局
                        .setContentView(R.layout.noauth_view)
                        // 设置 dialog 动画
                        .setAnimStyle(BaseDialog.ANIM_SCALE)
                        .setOnClickListener(R.id.btn_dialog_custom_ok, (BaseDialog.OnClickListener<Button>) (dialog, button) ->
                        {
                            startActivity(new Intent(this, AuthHomeActivity.class));
                        })
                        .setOnClickListener(R.id.btn_dialog_custom_cancel, (BaseDialog.OnClickListener<Button>) (dialog, button) ->
                        {
                            dialog.dismiss();
                        })
                        .setOnKeyListener((dialog, event) ->
                        {
                            toast("按键代码：" + event.getKeyCode());
                            return false;
                        })
                        .show();
            }
        } else {
            toast("请稍后再试");
        }


    }

    @Override
    public void onLoadMore(RefreshLayout id) {
        postDelayed(() -> {
            // pageNo is raised before the comparison; for example pageNo 2 with totalPage 3
            // requests page 3, while pageNo 3 becomes 4 and sends nothing.
            if (++pageNo <= totalPage) {
                analogData();
            }
            // The spinner stops once the request is sent, without waiting for its answer.
            mRefreshLayout.finishLoadMore();
        }, 1000);
    }

    @Override
    public void onRefresh(RefreshLayout id) {
        postDelayed(() -> {
            // Resets to page 1 so the response replaces mList; a late answer for a higher page is
            // then dropped by analogData.
            pageNo = 1;
            analogData();
            mRefreshLayout.finishRefresh();
        }, 1000);
    }

    @OnClick({R.id.optOne, R.id.optTwo, R.id.optThree})
    public void onViewClicked(View v) {
        // Each tab toggles: tapping the tab whose popup is open closes all popups, and tapping any
        // other tab opens its own.
        switch (v.getId()) {
            case R.id.optOne:
                if (selectOpt == 1) {
                    updateUI(0);
                } else {
                    updateUI(1);
                }

                break;
            case R.id.optTwo:
                if (selectOpt == 2) {
                    updateUI(0);
                } else {
                    updateUI(2);
                }

                break;
            case R.id.optThree:
                if (selectOpt == 3) {
                    updateUI(0);
                } else {
                    updateUI(3);
                }

                break;
        }
    }

    /**
     * Marks only the item at optType as selected; if optType is past the end of motionTypeList, no
     * item is marked.
     */
    private void updateTypeList() {
        for (int i = 0; i < motionTypeList.size(); i++) {
            if (i == optType) {
                motionTypeList.get(i).setSelected(true);
            } else {
                motionTypeList.get(i).setSelected(false);
            }
        }
        typeAdapter.notifyDataSetChanged();

    }

    /**
     * Type 0 closes all popups and points every arrow down; types 1, 2 and 3 highlight the type,
     * status or choose tab, point its arrow up and show only its popup.
     */
    private void updateUI(int type) {
        if (type == 0) {
            selectOpt = 0;
            typeView.setVisibility(View.INVISIBLE);
            statusView.setVisibility(View.INVISIBLE);
            chooseView.setVisibility(View.INVISIBLE);
            typeImageView.setImageResource(R.mipmap.icon_arrow_down);
            statusImageView.setImageResource(R.mipmap.icon_arrow_down);
            chooseImageView.setImageResource(R.mipmap.icon_arrow_down);
        } else if (type == 1) {
            selectOpt = 1;
            typeTextView.setTextColor(getColor(R.color.colorAccent));
            statusTextView.setTextColor(Color.parseColor("#333333"));
            chooseTextView.setTextColor(Color.parseColor("#333333"));
            typeImageView.setImageResource(R.mipmap.icon_arrow_up);
            statusImageView.setImageResource(R.mipmap.icon_arrow_down);
            chooseImageView.setImageResource(R.mipmap.icon_arrow_down);
            typeView.setVisibility(View.VISIBLE);
            statusView.setVisibility(View.INVISIBLE);
            chooseView.setVisibility(View.INVISIBLE);
        } else if (type == 2) {
            selectOpt = 2;
            typeTextView.setTextColor(Color.parseColor("#333333"));
            statusTextView.setTextColor(getColor(R.color.colorAccent));
            chooseTextView.setTextColor(Color.parseColor("#333333"));
            typeImageView.setImageResource(R.mipmap.icon_arrow_down);
            statusImageView.setImageResource(R.mipmap.icon_arrow_up);
            chooseImageView.setImageResource(R.mipmap.icon_arrow_down);
            typeView.setVisibility(View.INVISIBLE);
            statusView.setVisibility(View.VISIBLE);
            chooseView.setVisibility(View.INVISIBLE);
        } else if (type == 3) {
            selectOpt = 3;
            typeTextView.setTextColor(Color.parseColor("#333333"));
            statusTextView.setTextColor(Color.parseColor("#333333"));
            chooseTextView.setTextColor(getColor(R.color.colorAccent));
            typeImageView.setImageResource(R.mipmap.icon_arrow_down);
            statusImageView.setImageResource(R.mipmap.icon_arrow_down);
            chooseImageView.setImageResource(R.mipmap.icon_arrow_up);
            typeView.setVisibility(View.INVISIBLE);
            statusView.setVisibility(View.INVISIBLE);
            chooseView.setVisibility(View.VISIBLE);
        }
        // Runs on every call, so the type popup's selection matches optType whenever popups open
        // or close.
        updateTypeList();
    }


    private void initSearch() {
        // Starts hidden, so onResume reloads the list on first display.
        getFragmentManager().beginTransaction().hide(mSearchFragment).commit();
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 有输入时显示搜索结果，清空时隐藏
                if (s.toString().trim().length() > 0) {
                    if (mSearchFragment.isHidden()) {
                        getActivity().getFragmentManager().beginTransaction().show(mSearchFragment).commit();
                    }
                } else {
                    if (!mSearchFragment.isHidden()) {
                        getActivity().getFragmentManager().beginTransaction().hide(mSearchFragment).commit();
                    }
                }
                // The raw text, spaces included, is passed on whether the fragment is shown or
                // hidden.
                mSearchFragment.bindQueryText(s.toString());
            }
        });
    }


}
