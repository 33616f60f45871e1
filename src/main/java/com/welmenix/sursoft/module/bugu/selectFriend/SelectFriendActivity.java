/*
 * Lets the user tick friends in an indexed list and, in create-group mode, creates a group with
 * them on the server. initData reads the mode, group id and owner flag from the launching intent,
 * attaches SelectFriendAdapter to staticListData and starts a load. queryData turns the roster
 * into unselected entries and refreshToView copies them into staticListData. Taps flip each
 * entry's selected flag, and the title bar's right button runs SubmitCreateGroupAsyncTask, which
 * sends the ticked friends plus the local user and, on success, opens the new group's chat.
 */
package com.welmenix.sursoft.module.bugu.selectFriend;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.ChatBaseActivity;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.response.XMGroupEntity;
import com.eva.android.ArrayListObservable;
import com.eva.android.widget.DataLoadingAsyncTask;
import com.eva.android.widget.alert.AlertDialog;
import com.eva.framework.dto.DataFromServer;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import com.renvovan.rainbowchat.http.logic.dto.GroupMemberEntity;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.logic.chat_group.impl.GroupsProvider;
import com.renvovan.rainbowchat.logic.chat_group.utils.GChatDataHelper;
import com.renvovan.rainbowchat.network.http.HttpRestHelper;
import com.renvovan.rainbowchat.utils.IntentFactory;

import java.util.ArrayList;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

public class SelectFriendActivity extends ChatBaseActivity {

    /**
     * Modes read from the intent into usedForForInit; every branch below tests only
     * USED_FOR_CREATE_GROUP.
     */
    public final static int USED_FOR_CREATE_GROUP = 0;
    public final static int USED_FOR_VIEW_OR_MANAGER_MEMBERS = 1;
    public final static int USED_FOR_INVITE_MEMBERS = 2;
    public final static int USED_FOR_TRANSFER = 3;

    /**
     * Holds -1 until initData parses the intent, so no mode branch matches before then.
     */
    private int usedForForInit = -1;
    private String gidForInit = null;
    private boolean isGroupOwnerForInit = false;

    /**
     * The list the adapter is given; each entry carries its own selected flag, so selection is
     * lost whenever refreshToView replaces the contents.
     */
    private ArrayList<XMGroupEntity> staticListData = new ArrayList<>();

    @BindView(R.id.commonTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.indexableLayout)
    IndexableLayout indexableLayout;
    private SelectFriendAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_friend;
    }

    @Override
    protected void initView() {
        // mAdapter is assigned only in initData, so this needs initData to have run before
        // initView.
        mAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<XMGroupEntity>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, XMGroupEntity entity) {
                // Entries with a negative original position are ignored; for the others the flag
                // is flipped and the list redrawn so the check icon updates.
                if (originalPosition >= 0) {
                    entity.setSelected(!entity.isSelected());
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                // Only create-group mode responds here, and it needs at least one ticked friend;
                // getSelectedItems rescans staticListData on every call.
                if (usedForForInit == USED_FOR_CREATE_GROUP) {
                    if (getSelectedItems().size() > 0) {
                        new SubmitCreateGroupAsyncTask().execute();
                    } else {
                        ToastUtils.show("请选择要加入群聊的好友");
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {

        // Expects mode, group id and owner flag at indexes 0, 1 and 2; the first and third are
        // unboxed, so a missing or wrongly typed value throws here.
        ArrayList<Object> params = IntentFactory.parseGroupMemberActivityIntent(getIntent());
        usedForForInit = (int) params.get(0);
        gidForInit = (String) params.get(1);
        isGroupOwnerForInit = (boolean) params.get(2);

        indexableLayout.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SelectFriendAdapter(this);
        mAdapter.setDatas(staticListData);
        indexableLayout.setAdapter(mAdapter);
        indexableLayout.setOverlayStyle_MaterialDesign(0xFF3AA7FF);
        loadData();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).titleBar(R.id.commonTitleBar).statusBarDarkFont(true).init();
    }

    @Override
    protected DataFromServer queryData(String... params) {
        DataFromServer dfs = new DataFromServer();

        // In any other mode the result is returned without setSuccess or setReturnValue being
        // called.
        if (usedForForInit == USED_FOR_CREATE_GROUP) {
            dfs.setSuccess(true);
            ArrayList<XMGroupEntity> newData = new ArrayList<>();

            ArrayListObservable<RosterElementEntity> rosterData = ActivityStackManager.getInstance().getApplication().
                    getIMClientManager().getFriendsListProvider().getRosterData(this, false);
            // A null or empty roster still yields a successful result carrying an empty list.
            if (rosterData != null && rosterData.getDataList().size() > 0) {
                for (RosterElementEntity entity : rosterData.getDataList()) {
                    // Each friend becomes an unselected entry tagged with gidForInit; null roster
                    // elements map to null and are skipped.
                    XMGroupEntity group = constructFromRosterElement(entity);
                    if (group != null) {
                        newData.add(group);
                    }
                }
            }

            dfs.setReturnValue(newData);
        }

        return dfs;
    }

    private XMGroupEntity constructFromRosterElement(RosterElementEntity re) {
        if (re != null) {
            XMGroupEntity gme = new XMGroupEntity();
            gme.setG_id(gidForInit);
            gme.setUser_uid(re.getUser_uid());
            gme.setNickname(re.getNickname());
            gme.setSelected(false);
            gme.setUserAvatarFileName(re.getUserAvatarFileName());
            return gme;
        }
        return null;
    }

    @Override
    protected void refreshToView(Object returnValue) {
        if (usedForForInit == USED_FOR_CREATE_GROUP) {
            if (returnValue != null) {
                // The contents are replaced in place instead of reassigning the field, since this
                // is the list the adapter was given; a null value leaves the current entries
                // untouched.
                staticListData.clear();
                ArrayList<XMGroupEntity> res = (ArrayList<XMGroupEntity>) returnValue;
                staticListData.addAll(res);
                mAdapter.notifyDataSetChanged();
            }
        }

    }

    private class SubmitCreateGroupAsyncTask
            extends DataLoadingAsyncTask<String, Integer, DataFromServer> {
        private RosterElementEntity localUser = null;

        public SubmitCreateGroupAsyncTask() {
            super(SelectFriendActivity.this, SelectFriendActivity.this.$$(R.string.general_submitting));
            // Captures the local user once, at construction; both the request and the self member
            // added below read from it.
            localUser = ActivityStackManager.getInstance().getApplication().getIMClientManager().getLocalUserInfo();
        }

        @Override
        protected DataFromServer doInBackground(String... params) {
            // The member list sent here includes the local user
            // (constructMembersForCreateGroup(true)), and the creator's nickname is looked up with
            // gidForInit.
            return HttpRestHelper.submitCreateGroupToServer(localUser.getUser_uid(),
                    GroupsProvider.getMyNickNameInGroupEx(this.context, gidForInit),
                    constructMembersForCreateGroup(true));
        }

        @Override
        protected void onPostExecuteImpl(Object returnValue) {
            // A null reply does nothing; a reply that does not parse into a group shows an error
            // dialog and keeps the screen open.
            if (returnValue != null) {
                GroupEntity ge = HttpRestHelper.parseCreateGroupFromServer((String) returnValue);

                if (ge == null) {
                    new AlertDialog.Builder(SelectFriendActivity.this)
                            .setTitle(R.string.general_error)
                            .setMessage("建群失败，请稍后再试！")
                            .setPositiveButton(R.string.general_ok, null)
                            .setNegativeButton(R.string.general_cancel, null)
                            .show();
                } else {
                    // On success the group is stored locally first, then a system message about
                    // the invited friends (without the local user) is added, the group chat opens
                    // and this screen finishes with RESULT_OK.
                    ActivityStackManager.getInstance().getApplication().getIMClientManager().getGroupsProvider().putGroup(ge);

                    ToastUtils.show("建群成功了！");

                    GChatDataHelper.addSystenInfo_inviteMembersSucessForLocalUser
                            (SelectFriendActivity.this, constructMembersForCreateGroup(false),
                                    ge.getG_id(), ge.getG_name());

                    startActivity(IntentFactory.createGroupChatIntent(SelectFriendActivity.this, ge.getG_id(), ge.getG_name()));

                    setResult(RESULT_OK);
                    finish();
                }
            }
        }

        /**
         * Works on a fresh list of ticked entries, so adding the local user never touches
         * staticListData. With isSelected true and two friends ticked the result has three
         * members, the local user last; with false, or nothing ticked, only the ticked entries.
         */
        private ArrayList<GroupMemberEntity> constructMembersForCreateGroup(boolean isSelected) {
            ArrayList<GroupMemberEntity> newMembers = getSelectedItems();
            if (isSelected && localUser != null && newMembers.size() > 0) {
                GroupMemberEntity me = new GroupMemberEntity();
                me.setNickname(GroupsProvider.getMyNickNameInGroupEx(this.context, gidForInit));
                me.setUser_uid(localUser.getUser_uid());
                me.setUserAvatarFileName(localUser.getUserAvatarFileName());
                newMembers.add(me);
            }
            return newMembers;
        }
    }

    private ArrayList<ArrayList> getSelectedItemsSimple() {
        ArrayList<ArrayList> result = new ArrayList<>();
        for (GroupMemberEntity xmGroupEntity : staticListData) {
            if (xmGroupEntity.isSelected()) {
                ArrayList tmp = new ArrayList();
                tmp.add(xmGroupEntity.getG_id());
                tmp.add(xmGroupEntity.getUser_uid());
                tmp.add(xmGroupEntity.getNickname());
                result.add(tmp);
            }
        }
        return result;
    }


    /**
     * Returns a new list of ticked entries in list order; the loop variable's type requires
     * XMGroupEntity to be a GroupMemberEntity.
     */
    private ArrayList<GroupMemberEntity> getSelectedItems() {
        ArrayList<GroupMemberEntity> result = new ArrayList<>();
        for (GroupMemberEntity xmGroupEntity : staticListData) {
            if (xmGroupEntity.isSelected()) {
                result.add(xmGroupEntity);
            }
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the rows whenever the screen returns to the front so the check icons match each
        // entry's flag.
        this.mAdapter.notifyDataSetChanged();
    }
}
