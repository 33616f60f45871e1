/*
 * Lists keyword entries in two tabs: one is loaded with state 2 into waitList, the other with
 * state 1 into passList, and entries in the first tab can be approved or rejected. The mode field
 * picks the tab. changeMode sets it and starts the matching loader, and each loader's success
 * handler (initWaitList or initPassList) drops any response that arrives for a tab no longer
 * selected. Both tabs share one pageNo and totalPage, so every tab switch or pull-to-refresh
 * resets them to 1 before loading, and load-more advances pageNo while it stays within totalPage.
 * After an audit call succeeds, the pending list is reloaded from page 1.
 */
package com.welmenix.sursoft.module.workspace.audit.keyword;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.request.KeywordAuditApi;
import com.welmenix.sursoft.http.request.KeywordListApi;
import com.welmenix.sursoft.http.response.CommonBean;
import com.welmenix.sursoft.http.response.KeywordBean;
import com.welmenix.sursoft.http.response.KeywordModel;
import com.welmenix.sursoft.utils.DataCenter;
import com.welmenix.widget.layout.WrapRecyclerView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class KeyWordActivity extends MyActivity implements OnRefreshLoadMoreListener {


    @BindView(R.id.passView)
    WrapRecyclerView passView;
    @BindView(R.id.waitView)
    WrapRecyclerView waitView;
    @BindView(R.id.tvpass)
    TextView tvpass;
    @BindView(R.id.tvwait)
    TextView tvwait;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.rl_wait_refresh)
    SmartRefreshLayout waitRefreshLayout;
    @BindView(R.id.rl_pass_refresh)
    SmartRefreshLayout passRefreshLayout;

    private KeyWordAdapter waitAdapter, passAdapter;

    /**
     * Selected tab: 0 means the wait list and any other value (1 from the tab click) means the
     * pass list; both loaders' success handlers compare against it.
     */
    private int mode = 0;

    /**
     * Page cursor shared by both tabs, reset to 1 by changeMode and after an audit; a response for
     * page 1 replaces the list, while later pages append to it.
     */
    private int pageNo=1;
    private int paseSize=10;
    /**
     * Page count from the last successful response; load-more stops requesting once pageNo passes
     * it.
     */
    private int totalPage=1;

    /**
     * Backing rows for the two adapters; they are cleared and refilled in place rather than
     * replaced, each time followed by notifyDataSetChanged on the matching adapter.
     */
    private List<KeywordBean>   passList=new ArrayList<>();
    private List<KeywordBean>   waitList=new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_act_audit;
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    protected void initView() {

        // mode starts at 0, so the first load fills the pending tab.
        loadUnAuditActList();

    }


    @Override
    protected void initData() {
        passAdapter = new KeyWordAdapter(this);
        passView.setAdapter(passAdapter);
        passAdapter.setData(passList);
        waitAdapter = new KeyWordAdapter(this);
        waitView.setAdapter(waitAdapter);
        waitAdapter.setData(waitList);

        LinearLayoutManager passLayoutManager = new LinearLayoutManager(this);
        passView.setLayoutManager(passLayoutManager);
        LinearLayoutManager waitLayoutManager = new LinearLayoutManager(this);
        waitView.setLayoutManager(waitLayoutManager);
        // Only the wait adapter gets a handler, so button taps in the pass list do nothing.
        waitAdapter.setItemCilck(new KeyWordAdapter.Cilck() {
            @Override
            public void onSetCilck(View v,int position,String type) {
                // The adapter position indexes waitList directly, which relies on the adapter
                // showing waitList's rows in the same order.
                KeywordBean model = waitList.get(position);
                // "ok" comes from the agree button and sends state 1; any other value, which the
                // adapter sends as "cancel", sends state 4.
                if(type.equals("ok")){
                    actAudit(model.getPid(),1);
                }else{
                    actAudit(model.getPid(),4);
                }
            }
        });

        // One listener serves both refresh layouts; onRefresh and onLoadMore choose the tab from
        // mode, not from which layout fired.
        waitRefreshLayout.setOnRefreshLoadMoreListener(this);
        passRefreshLayout.setOnRefreshLoadMoreListener(this);

    }

    /**
     * Posts the given state for one entry, with DataCenter.getSchoolId() as the dept id. On
     * success it shows the server message and reloads page 1 of the pending list so the audited
     * entry's new state shows; failures get only the default HttpCallback handling.
     */
    public void actAudit(String pid, int type) {

        MyApplication appApplication = ActivityStackManager.getInstance().getApplication();
        appApplication.changeRootServer(appApplication);
        showDialog();
        EasyHttp.post(this).api(new KeywordAuditApi()
                    .setPid(pid)
                    .setState(type).setDeptId(DataCenter.getSchoolId()))
                    .request(new HttpCallback<HttpData<CommonBean>>(this) {
                        @Override
                        public void onSucceed(HttpData<CommonBean> result) {
                             toast(result.getMessage());
                             pageNo=1;
                            loadUnAuditActList();
                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                        }
                    });

    }

    /**
     * Requests page pageNo of state 2 entries, paseSize (10) per page, and passes the data to
     * initWaitList. On failure a page above 1 is stepped back so the next load-more asks for the
     * same page again, while page 1 stays as it is.
     */
    private void loadUnAuditActList() {

        MyApplication appApplication = ActivityStackManager.getInstance().getApplication();
        appApplication.changeRootServer(appApplication);
        showDialog();
        EasyHttp.post(this).api(new KeywordListApi()
                .setState(2).setPageNum(pageNo).setPageSize(paseSize))
                .request(new HttpCallback<HttpData<KeywordModel>>(this) {
                    @Override
                    public void onSucceed(HttpData<KeywordModel> result) {
                        initWaitList(result.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        if (pageNo > 1) {
                            pageNo--;
                        }
                    }
                });
    }


    /**
     * Same flow as the pending loader but for state 1 entries, feeding initPassList.
     */
    private void loadAuditActList() {
        MyApplication appApplication = ActivityStackManager.getInstance().getApplication();
        appApplication.changeRootServer(appApplication);
        showDialog();
        EasyHttp.post(this).api(new KeywordListApi()
                .setState(1).setPageNum(pageNo).setPageSize(paseSize))
                .request(new HttpCallback<HttpData<KeywordModel>>(this) {
                    @Override
                    public void onSucceed(HttpData<KeywordModel> result) {
                       initPassList(result.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        if (pageNo > 1) {
                            pageNo--;
                        }
                    }
                });
    }

    /**
     * Applies a state 1 page only while mode is 1, then shows the pass refresh layout and hides
     * the wait one. Page 1 replaces the rows and shows emptyView only when the total is 0; later
     * pages append and always hide it. For example, a page 1 response with total 0 leaves an empty
     * list with emptyView visible.
     */
    private void initPassList(KeywordModel model){
        if(mode!=1){
            return;
        }
        waitRefreshLayout.setVisibility(View.INVISIBLE);
        passRefreshLayout.setVisibility(View.VISIBLE);
        totalPage=model.getTotalPage();
        if(pageNo==1){
            passList.clear();
            passList.addAll(model.getRows());
            passAdapter.notifyDataSetChanged();
            if(model.getTotal()==0){
                emptyView.setVisibility(View.VISIBLE);
            }else{
                emptyView.setVisibility(View.INVISIBLE);
            }
        }else{
            passList.addAll(model.getRows());
            passAdapter.notifyDataSetChanged();
            emptyView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Mirror of initPassList for the pending tab: it checks mode 0 and fills waitList.
     */
    private void initWaitList(KeywordModel model){
        if(mode!=0){
            return;
        }
        waitRefreshLayout.setVisibility(View.VISIBLE);
        passRefreshLayout.setVisibility(View.INVISIBLE);
        totalPage=model.getTotalPage();
        if(pageNo==1){
            waitList.clear();
            waitList.addAll(model.getRows());
            waitAdapter.notifyDataSetChanged();
            if(model.getTotal()==0){
                emptyView.setVisibility(View.VISIBLE);
            }else{
                emptyView.setVisibility(View.INVISIBLE);
            }
        }else{
            waitList.addAll(model.getRows());
            waitAdapter.notifyDataSetChanged();
            emptyView.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * llpass selects mode 1 and llwait selects mode 0; any other id is ignored.
     */
    @OnClick({R.id.llpass, R.id.llwait})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llpass:
                changeMode(1);
                break;
            case R.id.llwait:
                changeMode(0);
                break;
        }
    }

    /**
     * Resets paging and shows only the matching tab indicator. The list layouts are swapped later,
     * by initWaitList or initPassList when data arrives, so the previous list stays visible until
     * then.
     */
    void changeMode(int type) {
        mode = type;
        pageNo=1;
        totalPage=1;
        if (type == 0) {
            tvwait.setVisibility(View.VISIBLE);
            tvpass.setVisibility(View.INVISIBLE);
            loadUnAuditActList();
        } else {
            tvwait.setVisibility(View.INVISIBLE);
            tvpass.setVisibility(View.VISIBLE);
            loadAuditActList();
        }
    }



    /**
     * After a 1 s delay, advances pageNo and loads that page for the current tab only if it does
     * not pass totalPage. With totalPage 3 and pageNo 3, pageNo becomes 4 and nothing is
     * requested. finishLoadMore runs straight away in either case, not when the request completes.
     */
    @Override
    public void onLoadMore(RefreshLayout paramRefreshLayout) {
        postDelayed(()-> {
            pageNo++;
            if(pageNo<=totalPage){
                if(mode==0){
                    loadUnAuditActList();
                }else{
                    loadAuditActList();
                }

            }
            paramRefreshLayout.finishLoadMore();
        }, 1000);
    }

    /**
     * After a 1 s delay, re-runs changeMode with the current mode, which resets paging and reloads
     * page 1 of that tab.
     */
    @Override
    public void onRefresh(RefreshLayout paramRefreshLayout) {
        postDelayed(()-> {
            changeMode(mode);
            paramRefreshLayout.finishRefresh();

        }, 1000);
    }
}
