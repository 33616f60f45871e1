/*
 * Shows a paged list of activities with three dropdown filters (participation, status and type), a
 * search overlay and a create button. Each load goes through analogData, which reads the current
 * page and the three filter indexes and switches the application to its root server. On success it
 * replaces or appends to mList, rebuilds the type filter entries from the server's type list and
 * hands the rows to the search fragment. The filter lists, page counters and opt indexes are
 * shared state: a filter tap stores its index, resets to page 1 and reloads, while updateUI opens
 * or closes the dropdown panels and marks the chosen entry. onResume reloads page 1 and refreshes
 * the like, comment and share flags that item clicks put into the detail page address.
 */
package com.welmenix.sursoft.module.motion;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmenix.base.BaseAdapter;
import com.welmenix.base.BaseDialog;
import com.welmenix.base.action.HandlerAction;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.common.MyFragment;
import com.welmenix.sursoft.dialog.MessageDialog;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.request.ActivityOperationApi;
import com.welmenix.sursoft.http.request.DeleteActivity;
import com.welmenix.sursoft.http.request.GetMotionListApi;
import com.welmenix.sursoft.http.request.PersonVerifyApi;
import com.welmenix.sursoft.http.response.ActivityOperationModel;
import com.welmenix.sursoft.http.response.AlumniActivityBean;
import com.welmenix.sursoft.http.response.CommonBean;
import com.welmenix.sursoft.http.response.MotionListModel;
import com.welmenix.sursoft.http.response.PersonVerifyBean;
import com.welmenix.sursoft.module.browser.SBActActivity;
import com.welmenix.sursoft.module.login.LoginActivity;
import com.welmenix.sursoft.module.mine.authentication.AuthHomeActivity;
import com.welmenix.sursoft.module.motion.make.MakeActivity;
import com.welmenix.sursoft.module.root.MainActivity;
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

public class MotionListFragment extends MyFragment implements OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener, HandlerAction {
    @BindView(R.id.commonTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.rv_status_list)
    WrapRecyclerView mRecyclerView;
    @BindView(R.id.rl_status_refresh)
    SmartRefreshLayout mRefreshLayout;
    private MotionListAdapter mAdapter;
    /**
     * Rows shown by mAdapter and passed to the search fragment; analogData changes it in place,
     * clearing it for page 1 and appending for later pages.
     */
    private List<AlumniActivityBean> mList = new ArrayList<>();

    public static MotionListFragment newInstance() {
        return new MotionListFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_motion_list;
    }


    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        ImmersionBar.with(this).titleBar(R.id.commonTitleBar).statusBarDarkFont(true).init();
        // Every resume starts again from page 1, so rows created or deleted elsewhere show up on
        // return, and the operation flags are fetched again.
        pageNo = 1;
        analogData();
        checkActivityOperation();
    }

    private void analogData() {
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        // The list request needs the root server; onFail switches back to the user server.
        application.changeRootServer(application);
        // Type filter position 0 means all and sends 0; any other position sends that entry's
        // dictSort. For example, optType 2 sends tempList.get(2).getDictSort(), which relies on
        // typeList being built index for index from tempList.
        int type=optType==0?0:tempList.get(optType).getDictSort();
        // The page is captured at request time, so the callback still knows which page it asked
        // for even if pageNo changes before the reply arrives.
        final int requestPage = pageNo;
        EasyHttp.post(MotionListFragment.this).api(new GetMotionListApi().setPageNum(pageNo).setPageSize(pageSize).setJoin(optChoose).setActivityType(type).setActivityStatus(optStatus).setState(1)).request(new HttpCallback<HttpData<MotionListModel>>(MotionListFragment.this) {
            @Override
            public void onSucceed(HttpData<MotionListModel> data) {
                List<AlumniActivityBean> rows=data.getData().getTableDataInfo().getRows();
                totalPage=data.getData().getTableDataInfo().getTotalPage();
                // If the response carries no type list, the previous one is kept.
                if(data.getData().getActivityTypeList()!=null){
                    MotionListFragment.this.tempList=data.getData().getActivityTypeList();
                }
                // Page 1 replaces the rows and shows the empty view only when none came back; a
                // later page only appends, so the list was already non-empty.
                if(requestPage==1){
                    mList.clear();
                    mList.addAll(rows);
                    mAdapter.notifyDataSetChanged();
                    if(mList.size()==0){
                        emptyView.setVisibility(View.VISIBLE);
                    }else{
                        emptyView.setVisibility(View.INVISIBLE);
                    }
                }else{
                    mList.addAll(rows);
                    mAdapter.notifyDataSetChanged();
                    emptyView.setVisibility(View.INVISIBLE);
                }
                // typeList is rebuilt on every load with nothing selected; the selection mark
                // comes back the next time updateUI calls updateTypeList.
                typeList.clear();
                for(int i=0;i<tempList.size();i++){
                    MotionTypeItem typeItem=tempList.get(i);
                    MotionItem item=new MotionItem(typeItem.getDictLabel(),false, typeItem.getDictSort());
                    typeList.add(item);
                }
                mSearchFragment.bindDatas(mList);
                typeAdapter.notifyDataSetChanged();
            }
            @Override
            public void onFail(Exception e) {
                // Undoes the root server switch made before the request.
                MyApplication application = ActivityStackManager.getInstance().getApplication();
                application.changeUserServer(application);
                super.onFail(e);
                // A failed later page rolls the counter back so the next load more asks for the
                // same page again. For example, pageNo 3 failing sets it to 2. This only happens
                // when nothing else has moved pageNo since the request.
                if (requestPage > 1 && pageNo == requestPage) {
                    pageNo = requestPage - 1;
                }
            }
        });
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View view, int position) {
        // Any tap, including a filter choice, first closes all dropdown panels.
        updateUI(0);
        if (recyclerView == mRecyclerView) {
            AlumniActivityBean bean=mList.get(position);
            // An empty token means no one is logged in, so the login screen opens instead of the
            // detail page.
            if(DataCenter.getToken().length()!=0) {
                String url = String.format("https://h5.example/8082/webapp/#/pages/activity/activity?token=%s&appAccessToken=%s&pid=%s&schoolId=%s&appName=%s&ifLike=%d&ifDiscuss=%d&ifShare=%d", DataCenter.getToken(), DataCenter.getAppAccessToken(),bean.getPid(), DataCenter.getSchoolId(), "cz", DataCenter.ifActivityLike, DataCenter.ifActivityDiscuss, DataCenter.ifActivityShare);
                // Same address as url but with the token slot left empty.
                String ovURL = String.format("https://h5.example/8082/webapp/#/pages/activity/activity?token=%s&appAccessToken=%s&pid=%s&schoolId=%s&appName=%s&ifLike=%d&ifDiscuss=%d&ifShare=%d", "", DataCenter.getAppAccessToken(), bean.getPid(), DataCenter.getSchoolId(), "cz", DataCenter.ifActivityLike, DataCenter.ifActivityDiscuss, DataCenter.ifActivityShare, DataCenter.ifActivityLike, DataCenter.ifActivityDiscuss, DataCenter.ifActivityShare);
                SBActActivity.start(this.getActivity(), url, ovURL,bean.activityName,bean.activityCoverPicture);
            }else {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        }else if(recyclerView==chooseView){
            // optChoose is sent as the join filter; position 0 restores the default header label.
            optChoose=position;
            if(position == 0){
                chooseTextView.setText(getString(R.string.filting));
            }else{
                chooseTextView.setText(chooseList.get(position).getContent());
            }
            pageNo=1;
            analogData();
        }else if(recyclerView==statusView){
            if(position == 0){
                statusTextView.setText(getString(R.string.status));
            }else{
                statusTextView.setText(statusList.get(position).getContent());
            }
            optStatus=position;
            pageNo=1;
            analogData();
        }else if(recyclerView==typeView){
            if(position == 0){
                typeTextView.setText(getString(R.string.classification));
            }else{
                typeTextView.setText(typeList.get(position).getContent());
            }
            optType=position;
            pageNo=1;
            analogData();
        }
    }

    /**
     * Builds the screen once: the verification check, the title icon, the activity list, the three
     * filter lists, the refresh listener, and finally the search box. initSearch must run after
     * mSearchFragment is looked up, because it hides that fragment right away.
     */
    @Override
    protected void initView() {
        initVerify();
        // The right title button shows a glyph from the bundled icon font, so the font must be set
        // before the glyph text.
        Typeface mTypeface = Typeface.createFromAsset(getActivity().getAssets(), "iconfont.ttf");//获取字体文件
        TextView rightView=mTitleBar.getRightView();
        rightView.setTypeface(mTypeface);
        rightView.setText("\ue6a0");
        rightView.setTextSize(20);
        rightView.setTextColor(getColor(R.color.colorAccent));
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new MotionListAdapter(this.getActivity());
        mAdapter.setOnItemClickListener(this);
        mAdapter.setData(mList);
        mRecyclerView.setAdapter(mAdapter);
        // The per-row delete button asks for confirmation and then calls deleteActivity; when no
        // one is logged in, the tap does nothing.
        mAdapter.setItemCilck(new MotionListAdapter.Cilck() {
            @Override
            public void onSetCilck(View v, int position) {
                if(DataCenter.getToken().length()!=0) {
                    AlumniActivityBean bean=(AlumniActivityBean)mList.get(position);
                    new MessageDialog.Builder(getContext()).setMessage(String.format("是否删除'%s'活动",bean.getActivityName())).setConfirm(getString(R.string.common_confirm)).setCancel(getString(R.string.common_cancel)).setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            MotionListFragment.this.deleteActivity(bean);
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {

                        }
                    }).show();
                }
            }
        });

        // The search fragment comes from the activity's framework FragmentManager, not a support
        // manager, and every show or hide in this class uses that same manager.
        mSearchFragment=(MotionSearchFragment)getActivity().getFragmentManager().findFragmentById(R.id.search_fragment);
        // Positions 0 to 2 become optChoose and are sent as the join value; only the first entry
        // starts selected.
        chooseList.add(new MotionItem(getString(R.string.general_all),true,0));
        chooseList.add(new MotionItem(getString(R.string.my_join),false,1));
        chooseList.add(new MotionItem(getString(R.string.my_send),false,2));
        LinearLayoutManager manager2 = new LinearLayoutManager(getActivity());
        chooseView.setLayoutManager(manager2);
        chooseAdapter=new MotionChooseAdapter(this.getActivity());
        chooseAdapter.setOnItemClickListener(this);
        chooseAdapter.setData(chooseList);
        chooseView.setAdapter(chooseAdapter);

        statusList.add(new MotionItem( getString(R.string.general_all),false,0));
        statusList.add(new MotionItem( getString(R.string.activity_enroll),false,1));
        statusList.add(new MotionItem( getString(R.string.end),false,2));
        LinearLayoutManager manager3 = new LinearLayoutManager(getActivity());
        statusView.setLayoutManager(manager3);
        statusAdapter=new MotionStatusAdapter(this.getActivity());
        statusAdapter.setOnItemClickListener(this);
        statusAdapter.setData(statusList);
        statusView.setAdapter(statusAdapter);

        LinearLayoutManager manager4 = new LinearLayoutManager(getActivity());
        typeView.setLayoutManager(manager4);
        typeAdapter=new MotionTypeAdapter(this.getActivity());
        typeAdapter.setOnItemClickListener(this);
        typeAdapter.setData(typeList);
        typeView.setAdapter(typeAdapter);
        // This fragment handles both pull to refresh and load more.
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        initSearch();
    }

    /**
     * Deletes one activity on the root server and, on success, reloads from page 1 so the removed
     * row disappears.
     */
    private void deleteActivity(AlumniActivityBean bean) {
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeRootServer(application);
        showDialog();
        EasyHttp.post(MotionListFragment.this).api(new DeleteActivity().setPid(bean.getPid())).request(new HttpCallback<HttpData<CommonBean>>(MotionListFragment.this) {
            @Override
            public void onSucceed(HttpData<CommonBean> data) {
                super.onSucceed(data);
                pageNo=1;
                analogData();
            }
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }
        });
    }

    /**
     * Creating an activity requires a login, at least one activity type from the server, and an
     * ifAddActivity value of 1 or more; each failed check shows a message or the login screen
     * instead.
     */
    @Override
    public void onRightClick(View view) {
        if(DataCenter.getToken().length()!=0) {
            if(tempList.size()==0){
                toast("活动类型为空，不可创建活动");
                return;
            }
            if(DataCenter.ifAddActivity>=1) {
                Intent intent=new Intent(getActivity(),MakeActivity.class);
                // The ArrayList goes in as a Serializable extra, so its items must be serializable
                // when the intent is sent.
                intent.putExtra("typeList",tempList);
                startActivity(intent);
            }else {
                toast("您没有创建活动权限，请联系管理员");
            }
        }else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    /**
     * Asks the server for the user's verification state only when it is not already 1. A state of
     * 1 becomes status 1, any other state becomes 0, and a failed request becomes 2. Every outcome
     * also marks the status as read.
     */
    private void initVerify() {
        if(DataCenter.getVerifyStatus()!=1) {
            MyApplication application = ActivityStackManager.getInstance().getApplication();
            application.changeRootServer(application);
        EasyHttp.post(MotionListFragment.this).api(new PersonVerifyApi()).request(new HttpCallback<HttpData<PersonVerifyBean>>(MotionListFragment.this) {
            @Override
            public void onSucceed(HttpData<PersonVerifyBean> data) {
                DataCenter.setReadVerifyStatus(true);
                if (data.getData().getState() == 1) {
                    DataCenter.setVerifyStatus(1);
                } else {
                    DataCenter.setVerifyStatus(0);
                }
            }

            @Override
            public void onFail(Exception e) {
                DataCenter.setReadVerifyStatus(true);
                // Status 2 marks a failed lookup, which checkVerifyStatus treats like being
                // unverified.
                DataCenter.setVerifyStatus(2);
            }
        });
        }
    }

    /**
     * Until initVerify has recorded a result, it only asks the user to try again later. Status 1
     * opens the create screen, 0 reports that review is pending, and any other value shows a
     * dialog that leads to authentication.
     */
    private void checkVerifyStatus() {
        if(DataCenter.isReadVerifyStatus()){
            if (DataCenter.getVerifyStatus() == 1 ){
                Intent intent=new Intent(getActivity(),MakeActivity.class);
                intent.putExtra("typeList",tempList);
                startActivity(intent);
            }else{
                if(DataCenter.getVerifyStatus()==0){
                    toast("请耐心等待，身份信息审核中");
                }else{
                    // The key listener returns false, so key events such as back are left to the
                    // dialog's default handling.
                    new BaseDialog.Builder<>(getActivity())
                            // 设置 Dialog 界面
                            .setContentView(R.layout.noauth_view)
                            .setAnimStyle(BaseDialog.ANIM_SCALE)
                            .setOnClickListener(R.id.btn_dialog_custom_cancel, (BaseDialog.OnClickListener<Button>) (dialog, button) -> dialog.dismiss())
                            .setOnClickListener(R.id.btn_dialog_custom_ok, (BaseDialog.OnClickListener<Button>) (dialog, button) ->{
                                startActivity(new Intent(getActivity(),AuthHomeActivity.class));
                            })
                            .setOnKeyListener((dialog, event) -> false)
                            .show();
                }
            }
        }else{
            toast("请稍后再试");
        }
    }
    /**
     * 1-based page of the last requested load; it is reset to 1 by resume, refresh, filter changes
     * and deletes.
     */
    private int pageNo=1;
    private int pageSize=10;
    /**
     * Updated from each successful response and checked by onLoadMore before requesting another
     * page.
     */
    private int totalPage=1;
    /**
     * After a one-second delay, moves to the next page and requests it only while it is within
     * totalPage. For example, with totalPage 3 and pageNo 3, the counter becomes 4 and no request
     * is sent.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        postDelayed(() -> {
            pageNo++;
            if(pageNo<=totalPage)
                analogData();
            // The load more spinner stops right away instead of waiting for the response.
            mRefreshLayout.finishLoadMore();
        }, 1000);
    }

    /**
     * After a one-second delay, reloads from page 1 and stops the refresh spinner without waiting
     * for the reply.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        postDelayed(() -> {
            pageNo=1;
            analogData();
            mRefreshLayout.finishRefresh();
        }, 1000);
    }
    @BindView(R.id.typeImageView)
    ImageView typeImageView;
    @BindView(R.id.statusImageView)
    ImageView statusImageView;
    @BindView(R.id.chooseImageView)
    ImageView chooseImageView;
    @BindView(R.id.typeTextView)
    TextView typeTextView;
    @BindView(R.id.statusTextView)
    TextView statusTextView;
    @BindView(R.id.chooseTextView)
    TextView chooseTextView;
    @BindView(R.id.typeView)
    WrapRecyclerView typeView;
    @BindView(R.id.statusView)
    WrapRecyclerView statusView;
    @BindView(R.id.chooseView)
    WrapRecyclerView chooseView;
    /**
     * Shown only when a page 1 load returns no rows.
     */
    @BindView(R.id.emptyView)
    LinearLayout emptyView;

    private MotionTypeAdapter typeAdapter;
    private MotionStatusAdapter statusAdapter;
    private MotionChooseAdapter chooseAdapter;
    private List<MotionItem> chooseList=new ArrayList<>();
    private List<MotionItem> statusList=new ArrayList<>();
    private List<MotionItem> typeList=new ArrayList<>();
    /**
     * Activity types from the last response that included them; it is the source of typeList and
     * is sent to the create screen.
     */
    ArrayList<MotionTypeItem> tempList=new ArrayList<>();
    /**
     * The selected position in each filter list, with 0 meaning all; filter taps set them and the
     * update methods read them to mark entries.
     */
    private int optType=0;
    private int optStatus=0;
    private int optChoose=0;
    private int selectOpt=0;   //1选中 type 2选中status 3选中choose 0初始
    /**
     * Tapping the header of the panel that is already open closes it; tapping any other header
     * switches to that panel.
     */
    @OnClick({R.id.optOne, R.id.optTwo, R.id.optThree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.optOne:
                if(selectOpt==1){
                    updateUI(0);
                }else{
                    updateUI(1);
                }
                break;
            case R.id.optTwo:
                if(selectOpt==2){
                    updateUI(0);
                }else{
                    updateUI(2);
                }
                break;
            case R.id.optThree:
                if(selectOpt==3){
                    updateUI(0);
                }else{
                    updateUI(3);
                }
                break;
        }
    }
    /**
     * Marks only the entry at optType as selected. If optType is past the end of the rebuilt list,
     * nothing is marked.
     */
    private void updateTypeList(){
        for(int i=0;i<typeList.size();i++){
            if(i==optType){
                typeList.get(i).setSelected(true);
            }else{
                typeList.get(i).setSelected(false);
            }
        }
        typeAdapter.notifyDataSetChanged();
    }
    private void updateStatusList(){
        for(int i=0;i<statusList.size();i++){
            if(i==optStatus){
                statusList.get(i).setSelected(true);
            }else{
                statusList.get(i).setSelected(false);
            }
        }
        statusAdapter.notifyDataSetChanged();
    }
    private void updateChooseList(){
        for(int i=0;i<chooseList.size();i++){
            if(i==optChoose){
                chooseList.get(i).setSelected(true);
            }else{
                chooseList.get(i).setSelected(false);
            }
        }
        chooseAdapter.notifyDataSetChanged();
    }

    /**
     * Type 0 closes all panels and points every arrow down but leaves the header colours as they
     * were. Types 1 to 3 open the type, status or choose panel, colour its header with the accent
     * colour and point its arrow up.
     */
    private void updateUI(int type){
        if(type==0){
            selectOpt=0;
            typeView.setVisibility(View.INVISIBLE);
            statusView.setVisibility(View.INVISIBLE);
            chooseView.setVisibility(View.INVISIBLE);
            typeImageView.setImageResource(R.mipmap.icon_arrow_down);
            statusImageView.setImageResource(R.mipmap.icon_arrow_down);
            chooseImageView.setImageResource(R.mipmap.icon_arrow_down);
        }else if(type==1){
                selectOpt=1;
                typeTextView.setTextColor(getColor(R.color.colorAccent));
                statusTextView.setTextColor(Color.parseColor("#333333"));
                chooseTextView.setTextColor(Color.parseColor("#333333"));
                typeImageView.setImageResource(R.mipmap.icon_arrow_up);
                statusImageView.setImageResource(R.mipmap.icon_arrow_down);
                chooseImageView.setImageResource(R.mipmap.icon_arrow_down);
                typeView.setVisibility(View.VISIBLE);
                statusView.setVisibility(View.INVISIBLE);
                chooseView.setVisibility(View.INVISIBLE);
        }else if(type==2){
            selectOpt=2;
            typeTextView.setTextColor(Color.parseColor("#333333"));
            statusTextView.setTextColor(getColor(R.color.colorAccent));
            chooseTextView.setTextColor(Color.parseColor("#333333"));
            typeImageView.setImageResource(R.mipmap.icon_arrow_down);
            statusImageView.setImageResource(R.mipmap.icon_arrow_up);
            chooseImageView.setImageResource(R.mipmap.icon_arrow_down);
            typeView.setVisibility(View.INVISIBLE);
            statusView.setVisibility(View.VISIBLE);
            chooseView.setVisibility(View.INVISIBLE);
        }else if(type==3){
            selectOpt=3;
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
        // The selection marks in all three lists are resynced on every call, whichever panel
        // changed.
        updateTypeList();
        updateStatusList();
        updateChooseList();
    }

    /**
     * Leaving the screen closes the panels, hides the keyboard, clears the search box and hides
     * the search overlay. The cast assumes the host is MainActivity.
     */
    @Override
    public void onPause() {
        super.onPause();
        updateUI(0);
        ((MainActivity) getActivity()).hideSoftKeyboard();
        // Clearing the text runs afterTextChanged, which already hides the overlay and passes an
        // empty query.
        input.setText("");
        // The check avoids committing a hide for a fragment that is already hidden.
        if (!mSearchFragment.isHidden()) {
            getActivity().getFragmentManager().beginTransaction().hide(mSearchFragment).commit();
        }
    }
    @BindView(R.id.input)
    EditText input;
    private MotionSearchFragment mSearchFragment;
    /**
     * The overlay starts hidden and is then driven only by the text in the search box.
     */
    private void initSearch() {
        getActivity().getFragmentManager().beginTransaction().hide(mSearchFragment).commit();
        input.addTextChangedListener(new TextWatcher() {
            // 输入文本之前的状态回调
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // 输入文字中的状态回调
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // 输入文字后的状态回调
            @Override
            public void afterTextChanged(Editable s) {
                // Text that is only whitespace counts as empty, so the overlay is shown only when
                // there are visible characters.
                if (s.toString().trim().length() > 0) {
                    if (mSearchFragment.isHidden()) {
                        getActivity().getFragmentManager().beginTransaction().show(mSearchFragment).commit();
                    }
                } else {
                    if (!mSearchFragment.isHidden()) {
                        getActivity().getFragmentManager().beginTransaction().hide(mSearchFragment).commit();
                    }
                }
                // The untrimmed text is passed on every change, including when it is empty.
                mSearchFragment.bindQueryText(s.toString());
            }

        });
    }
    /**
     * Fetches the school's like, comment and share switches and stores them in DataCenter as 1 or
     * 0; onItemClick puts them into the detail page address. A failed request leaves the earlier
     * values as they were.
     */
    private void checkActivityOperation(){
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeRootServer(application);
        EasyHttp.post(MotionListFragment.this).api(new ActivityOperationApi().setDeptId(DataCenter.getSchoolId())).request(new HttpCallback<HttpData<ActivityOperationModel>>(MotionListFragment.this) {
            @Override
            public void onSucceed(HttpData<ActivityOperationModel> data) {
                // Closes any loading dialog still open, such as the one deleteActivity shows.
                hideDialog();
                System.out.println(data.getMessage());
                // Each boolean becomes 1 when true and 0 when false, matching the %d slots in the
                // detail address.
                DataCenter.ifActivityDiscuss=data.getData().isIfDiscuss()?1:0;
                DataCenter.ifActivityLike=data.getData().isIfLike()?1:0;
                DataCenter.ifActivityShare=data.getData().isIfShare()?1:0;
            }
            @Override
            public void onFail(Exception e) {

            }
        });
    }
}
