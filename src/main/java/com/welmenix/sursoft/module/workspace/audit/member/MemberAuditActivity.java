/*
 * Shows a paged list of pending member-join requests and lets the user approve or reject each one
 * or open the applicant's profile. loadMemberList fetches one page for the shared pageNum, and
 * initWaitList either replaces or extends waitList, which the adapter displays. Pull-to-refresh,
 * load-more, onResume and each successful approval all drive loading by setting pageNum before
 * calling loadMemberList. Row buttons reach actAudit through the adapter's Cilck callback, and row
 * taps reach queryUser, which looks the applicant up by phone and opens either the user's own home
 * screen or a friend-info screen.
 */
package com.welmenix.sursoft.module.workspace.audit.member;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welmenix.base.BaseAdapter;
import com.welmenix.base.action.HandlerAction;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.request.GetUserInfoByKeyword;
import com.welmenix.sursoft.http.request.MemberExamineApi;
import com.welmenix.sursoft.http.request.MemberExamineListApi;
import com.welmenix.sursoft.http.response.AuditMemberBean;
import com.welmenix.sursoft.http.response.AuditMemberModel;
import com.welmenix.sursoft.http.response.ChatUserBean;
import com.welmenix.sursoft.http.response.CommonBean;
import com.welmenix.sursoft.module.mine.home.MyHomeActivity;
import com.welmenix.sursoft.utils.DataCenter;
import com.welmenix.widget.layout.WrapRecyclerView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.utils.IntentFactory;

import java.util.ArrayList;
import java.util.List;

/***
 * 审批加入成员
 */
public class MemberAuditActivity extends MyActivity implements OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener, HandlerAction {

    @BindView(R.id.rl_status_refresh)
    SmartRefreshLayout waitRefreshLayout;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.memberView)
    WrapRecyclerView waitView;

    private MemberAuditAdapter waitAdapter;

    /**
     * Page to request next: reset to 1 by refresh, resume and approval, advanced by load-more, and
     * stepped back by a failed load.
     */
    private int pageNum = 1;
    private int paseSize = 10;
    /**
     * Page count from the last response; load-more only sends a request while pageNum stays at or
     * below it.
     */
    private int totalPage = 1;

    /**
     * One object reused for every profile lookup, so fields set for one applicant stay on it until
     * the next lookup overwrites them.
     */
    private RosterElementEntity friendInfo = new RosterElementEntity();

    /**
     * Backing list given to the adapter; positions reported by the adapter index into it.
     */
    private List<AuditMemberBean> waitList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_audit;
    }

    @Override
    protected void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        waitView.setLayoutManager(layoutManager);
        waitAdapter = new MemberAuditAdapter(this);
        waitAdapter.setOnItemClickListener(this);
        waitView.setAdapter(waitAdapter);
        waitAdapter.setData(waitList);
        // The adapter reports "ok" for the confirm button and "cancel" for the other; "ok" sends
        // state 1 and any other type sends state 2, using the id of the row at that position.
        waitAdapter.setItemCilck(new MemberAuditAdapter.Cilck() {
            @Override
            public void onSetCilck(View view, int position, String type) {
                AuditMemberBean bean = waitList.get(position);
                if (type.equals("ok")) {
                    actAudit(bean.getId(), 1);
                } else {
                    actAudit(bean.getId(), 2);
                }
            }
        });
        waitRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen restarts at page 1, so pages loaded earlier are dropped when
        // the first page replaces the list.
        pageNum = 1;
        loadMemberList();
    }

    @Override
    protected void initData() {

    }

    /***
     * 申请成员加入列表
     */
    private void loadMemberList(){
        // Calls changeRootServer before this request because queryUser calls changeUserServer;
        // each request sets its own server rather than relying on whichever ran last.
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeRootServer(application);
        this.showDialog();
        EasyHttp.post(this)
                .api(new MemberExamineListApi().setPageNum(pageNum).setPageSize(paseSize))
                .request(new HttpCallback<HttpData<AuditMemberModel>>(this){
                    @Override
                    public void onSucceed(HttpData<AuditMemberModel> data) {
                        initWaitList(data.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Undoes the load-more increment so the same page is asked for again: a
                        // failed request for page 3 leaves pageNum at 2, and the next load-more
                        // asks for 3 again. Page 1 is never decremented.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                    }
                });;
    }

    /***
     * 处理待办事宜列表
     */
    private void initWaitList(AuditMemberModel bean){
        // Updated from every response, so load-more always compares against the latest page count.
        totalPage = bean.getTotalPage();
        // Page 1 replaces the list and shows the empty view only when the total is 0; later pages
        // append and always hide it.
        if(pageNum == 1){
            waitList.clear();
            waitList.addAll(bean.getRows());
            waitAdapter.notifyDataSetChanged();
            if(bean.getTotal() == 0){
                emptyView.setVisibility(View.VISIBLE);
            }else {
                emptyView.setVisibility(View.INVISIBLE);
            }

        }else {
            waitList.addAll(bean.getRows());
            waitAdapter.notifyDataSetChanged();
            emptyView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Opens the applicant's profile, using the row's phone number as the search keyword.
        AuditMemberBean bean = waitList.get(position);
        queryUser(bean.getPhone());
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // After a 1 s delay pageNum advances; past totalPage no request is sent, so with totalPage
        // 2 and pageNum 2 a load-more makes pageNum 3 and only closes the footer. The footer
        // closes right after sending, not when the response arrives.
        postDelayed(() -> {
            pageNum++;
            if(pageNum <= totalPage){
                loadMemberList();
            }
            waitRefreshLayout.finishLoadMore();
        }, 1000);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Restarts at page 1 after a 1 s delay; as with load-more, the header closes without
        // waiting for the response.
        postDelayed(() -> {
            pageNum = 1;
            loadMemberList();
            waitRefreshLayout.finishRefresh();
        }, 1000);
    }

    /***
     * 查看用户信息
     */
    public void queryUser(String keyWord) {
        final String kw = keyWord.trim();
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeUserServer(application);
        this.showDialog();
        EasyHttp.post(this)
                .api(new GetUserInfoByKeyword().setDeptId(DataCenter.getSchoolId()).setKeyword(kw))
                .request(new HttpCallback<HttpData<ChatUserBean>>(this){
                    @Override
                    public void onSucceed(HttpData<ChatUserBean> data) {
                        data.getData().getAvator();
                        // Parses the returned number and compares it with the current user's
                        // number; a match opens the user's own home screen instead of a friend
                        // profile.
                        if(Integer.valueOf(data.getData().getNo()) == DataCenter.getNo()){
                            startActivity(new Intent(MemberAuditActivity.this,MyHomeActivity.class));
                        }else{
                            friendInfo.setUser_uid(data.getData().getNo());
                            friendInfo.setNickname(data.getData().getNickname());
                            friendInfo.setUserAvatarFileName(data.getData().getAvator());
                            friendInfo.setEx1(data.getData().getUserName());
                            friendInfo.setEx15(data.getData().getUserPid());
                            // The follow flag is passed on as the string "true" or "false".
                            if(data.getData().isIfFollow()){
                                friendInfo.setEx14("true");
                            }else{
                                friendInfo.setEx14("false");
                            }
                            friendInfo.setEx12(data.getData().getNo());
                            friendInfo.setEx10(data.getData().getGender());
                            friendInfo.setUser_sex(data.getData().getGender());
                            startActivity(IntentFactory.createFriendInfoIntent(MemberAuditActivity.this, friendInfo));
                            // Replaces the default transition for the friend-info screen just
                            // started with the two right_* animations.
                            getActivity().overridePendingTransition(R.anim.right_in_activity, R.anim.right_out_activity);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    /***
     * 审批
     */
    public void actAudit(String id,int sate){
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeRootServer(application);
        this.showDialog();
        EasyHttp.post(this)
                .api(new MemberExamineApi().setId(id).setState(sate))
                .request(new HttpCallback<HttpData<CommonBean>>(this){
                    @Override
                    public void onSucceed(HttpData<CommonBean> data) {
                        // Shows the server's message, then reloads from page 1 so the list
                        // reflects the result.
                        toast(data.getMessage());
                        pageNum = 1;
                        loadMemberList();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });;
    }

}
