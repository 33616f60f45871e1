/*
 * Lists the members of the organization passed in the intent under "__OrganizationBean__", with
 * the creator moved to the top. A tap on a member opens that person's page. initData reads the
 * bean, starts the member request, and hands the shared memberList to the adapter. The request
 * callback refills that same list in place and notifies the adapter. A tap calls queryUser, which
 * switches to the user server and looks the member up by number. If the number is the current
 * user's own, it opens MyHomeActivity; otherwise it fills friendInfo and opens the friend info
 * screen. Pull-to-refresh reloads after one second.
 */
package com.welmenix.sursoft.module.org.member;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welmenix.base.BaseAdapter;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.model.HttpListData;
import com.welmenix.sursoft.http.request.GetOrgMemberApi;
import com.welmenix.sursoft.http.request.GetUserInfoByKeyword;
import com.welmenix.sursoft.http.response.ChatUserBean;
import com.welmenix.sursoft.http.response.OrgMemberBean;
import com.welmenix.sursoft.http.response.OrganizationBean;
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
import java.util.Collections;
import java.util.List;

public class OrgMemberListActivity extends MyActivity implements OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener{

    @BindView(R.id.rl_status_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_status_list)
    WrapRecyclerView mRecyclerView;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.tvMember)
    TextView tvMember;
    private OrgMemberListAdapter mAdapter;
    /**
     * The adapter is given this exact list, so it must be changed in place with clear and addAll
     * and never reassigned, or the adapter would keep showing the old list.
     */
    private List<OrgMemberBean> memberList = new ArrayList<>();
    /**
     * One instance is reused for every tap, and each lookup overwrites its fields before it is
     * passed on.
     */
    private RosterElementEntity friendInfo = new RosterElementEntity();

    private OrganizationBean bean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_org_member_list;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // If the extra is missing, bean is null and the next line throws a NullPointerException.
        bean = (OrganizationBean) getIntent().getSerializableExtra("__OrganizationBean__");
        // The request goes out before mAdapter exists, so the success callback relies on mAdapter
        // being set by the time it runs.
        requestMembers(bean.getId());
        mAdapter = new OrgMemberListAdapter(this, bean);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setData(memberList);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // The count comes from the bean in the intent, not from the size of the loaded list.
        tvMember.setText(String.format("共 %s 名成员", bean.getPeopleNumber()));
    }

    public void queryUser(String value){
        value = value.trim();
        MyApplication instance = ActivityStackManager.getInstance().getApplication();
        // The server is switched before each post, because requestMembers switches it to the root
        // server and this call needs the user server.
        instance.changeUserServer(instance);
        showDialog();
        EasyHttp.post(this)
                .api(new GetUserInfoByKeyword().setDeptId(DataCenter.getSchoolId()).setKeyword(value))
                .request(new HttpCallback<HttpData<ChatUserBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<ChatUserBean> data) {
                        // The number string is parsed with Integer.valueOf, so a non-numeric value
                        // throws NumberFormatException before either branch runs.
                        if (Integer.valueOf(data.getData().getNo()) == DataCenter.getNo()){
                            startActivity(new Intent(OrgMemberListActivity.this, MyHomeActivity.class));
                        }else {
                            friendInfo.setUser_uid(data.getData().getNo());
                            friendInfo.setNickname(data.getData().getNickname());
                            friendInfo.setUserAvatarFileName(data.getData().getAvator());
                            friendInfo.setEx1(data.getData().getUserName());
                            friendInfo.setEx15(data.getData().getUserPid());
                            // The follow flag is stored as the text "true" or "false".
                            if (data.getData().isIfFollow()){
                                friendInfo.setEx14("true");
                            }else {
                                friendInfo.setEx14("false");
                            }
                            friendInfo.setEx12(data.getData().getNo());
                            friendInfo.setEx10(data.getData().getGender()); //性别
                            friendInfo.setUser_sex(data.getData().getGender());
                            startActivity(IntentFactory.createFriendInfoIntent(OrgMemberListActivity.this, friendInfo));
                            getActivity().overridePendingTransition(R.anim.right_in_activity, R.anim.right_out_activity);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Positions index memberList, the same list the adapter shows, so the tapped row and the
        // looked-up member stay matched after the creator swap.
        queryUser(memberList.get(position).getNo());
    }

    private void requestMembers(String deptPid){
        showDialog();
        MyApplication instance = ActivityStackManager.getInstance().getApplication();
        instance.changeRootServer(instance);
        EasyHttp.post(this).api(new GetOrgMemberApi().setOrganizeDeptPid(deptPid))
                .request(new HttpCallback<HttpListData<OrgMemberBean>>(this) {
                    @Override
                    public void onSucceed(HttpListData<OrgMemberBean> data) {
                        memberList.clear();
                        memberList.addAll(data.getData());
                        // Move the organization's creator to the top of the list
                        int pos = 0;
                        // The loop finds the first member whose userPid equals the creator. If
                        // none matches, pos stays 0 and the swap does nothing. For example, [A, B,
                        // C] with creator C gives pos 2 and becomes [C, B, A]: B stays in place
                        // and A moves to the end.
                        for (int i = 0; i < memberList.size(); i++) {
                            if (memberList.get(i).getUserPid().equals(bean.getCrtUser())){
                                pos = i;
                                break;
                            }
                        }
                        // The guard is needed because swapping index 0 in an empty list throws
                        // IndexOutOfBoundsException.
                        if (!memberList.isEmpty()) {
                            Collections.swap(memberList, 0, pos);
                        }
                        if (memberList.size() == 0){
                            emptyView.setVisibility(View.VISIBLE);
                        }else {
                            // INVISIBLE hides the empty view but keeps its space in the layout.
                            emptyView.setVisibility(View.INVISIBLE);
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Loading more just ends at once, because the whole member list arrives in a single
        // response.
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        postDelayed(() -> {

            requestMembers(bean.getId());

            // finishRefresh runs as soon as the new request is sent, not when its response
            // arrives.
            mRefreshLayout.finishRefresh();
        }, 1000);
    }
}
