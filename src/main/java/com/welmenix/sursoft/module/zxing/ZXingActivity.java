/*
 * Runs a continuous camera barcode scanner and acts on codes whose text contains codeType, parsing
 * them with Gson into a ScanModel. Type 1 looks up the encoded user and opens either the
 * friend-info or the add-friend screen. Type 2 asks the server, from a background task, to add the
 * current user to the encoded group. Decoding pauses as soon as a result arrives and resumes on
 * each rejected or failed scan and after the group request finishes, so one code is handled at a
 * time. The CaptureManager built in initView receives the lifecycle, state and permission calls,
 * and model, friendInfo and groupInfo are shared by the scan callback, queryUser and
 * OperationsAsyncTask.
 */
package com.welmenix.sursoft.module.zxing;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.request.GetUserInfoByKeyword;
import com.welmenix.sursoft.http.response.ChatUserBean;
import com.welmenix.sursoft.module.bugu.addFriend.AddFriendActivity;
import com.welmenix.sursoft.utils.DataCenter;
import com.eva.android.widget.DataLoadingAsyncTask;
import com.eva.epc.common.util.CommonUtils;
import com.eva.framework.dto.DataFromServer;
import com.google.gson.Gson;
import com.google.zxing.ResultPoint;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import com.renvovan.rainbowchat.http.logic.dto.GroupMemberEntity;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.network.http.HttpRestHelper;
import com.renvovan.rainbowchat.utils.BroadcastToolKits;
import com.renvovan.rainbowchat.utils.IntentFactory;

import java.util.ArrayList;
import java.util.List;

public class ZXingActivity extends MyActivity {
    /**
     * Action code passed as the first task parameter. doInBackground submits a request only when
     * it sees this value.
     */
    public static final int USED_FOR_INVITE_MEMBERS = 2;
    @BindView(R.id.bv_barcode)
    DecoratedBarcodeView bv_barcode;
    /**
     * Filled by queryUser from the looked-up user and passed on to the next screen.
     */
    RosterElementEntity friendInfo;
    /**
     * The current user's membership row for the scanned group. The scan callback builds it, and
     * getSelectedItemsSimple and doInBackground read it.
     */
    GroupMemberEntity groupInfo;
    /**
     * Last parsed scan. The background task reads the sharer and the group id from it.
     */
    ScanModel model;

    /**
     * Bundle given to onCreate, which initView passes to the capture manager.
     */
    Bundle instanceState;
    /**
     * 二维码解析
     */
    private CaptureManager capture;

    /**
     * 解析结果监听
     */
    private BarcodeCallback barcodeCallback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            if (result != null) {
                //处理结果
                bv_barcode.pause();
                Log.e(getClass().getName(), "获取到的扫描结果是：" + result.getText());
                // Only text containing codeType is parsed; anything else is rejected and decoding
                // resumes. The view was paused just before, so no second result arrives while this
                // one is handled.
                if(result.getText().contains("codeType")){
                    // Any RuntimeException while parsing or checking ends in the same rejection
                    // toast and resumes scanning. Examples are malformed JSON, a missing userInfo
                    // or groupInfo, or a non-numeric anguId.
                    try {
                    Gson gson = new Gson();
                    model = gson.fromJson(result.getText(),ScanModel.class);
                    if(model.codeType.equals("1")){
                        // A person code carrying the scanner's own number is refused. The anguId
                        // text is parsed and unboxed to compare it with DataCenter.getNo().
                        if(Integer.valueOf(model.getUserInfo().getAnguId())==DataCenter.getNo()) {
                            ToastUtils.show("客官，您扫自己干嘛呀");
                            bv_barcode.resume();
                        }else{
                            // A new entity for each person code, so fields from an earlier lookup
                            // do not carry over.
                            friendInfo = new RosterElementEntity();
                            queryUser(model.getUserInfo().getAnguId());
                        }
                    }else if(model.codeType.equals("2")){
                        //调用API添加群用户
                        groupInfo = new GroupMemberEntity();
                        // The membership row uses the scanned group's id with the logged-in user's
                        // number and nickname.
                        groupInfo.setG_id(model.getGroupInfo().getGroupId());
                        groupInfo.setUser_uid(String.valueOf(DataCenter.getNo()));
                        groupInfo.setNickname(DataCenter.getNickname());

                        scanGroup();
                    }else{
                        toast("目前仅支持扫个人和群二维码");
                        bv_barcode.resume();
                    }
                    } catch (RuntimeException e) {
                        toast("目前仅支持扫个人和群二维码");
                        bv_barcode.resume();
                    }
                }else{
                    toast("目前仅支持扫个人和群二维码");
                    bv_barcode.resume();
                }

            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Lollipop and later the status bar is painted white and asked for dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        instanceState = savedInstanceState;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // capture is created in initView, so this call and the other forwarding calls need
        // initView to have run before them.
        capture.onResume();

        ImmersionBar.with(this)
                .statusBarDarkFont(true)   //状态栏字体使用深色
                .init();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets each key first; only keys it does not consume reach the default
        // handling.
        return bv_barcode.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_z_xing;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        //初始化解析控件
        capture = new CaptureManager(this, bv_barcode);
        // The intent and saved state configure the capture manager. Continuous decoding then
        // reports every result to barcodeCallback, which pauses the view itself.
        capture.initializeFromIntent(getIntent(), instanceState);
        bv_barcode.decodeContinuous(barcodeCallback);
    }

    public void  scanGroup() {
        // Passes the action code first and the one-member list second, matching the indexes
        // doInBackground reads.
        new OperationsAsyncTask().execute(USED_FOR_INVITE_MEMBERS, getSelectedItemsSimple());
    }

    /**
     * 获得提交到后台服务器的group对象数据源。
     *
     * @see OperationsAsyncTask#doInBackground(Object...)
     */
    private ArrayList<ArrayList> getSelectedItemsSimple()
    {
        // Holds exactly one member entry of three values in a fixed order: group id, user uid and
        // nickname, all from groupInfo.
        ArrayList<ArrayList> s_g_uidsAs = new ArrayList<ArrayList>();
                ArrayList memberInfo = new ArrayList();
                memberInfo.add(groupInfo.getG_id());
                memberInfo.add(groupInfo.getUser_uid());
                memberInfo.add(groupInfo.getNickname());
                s_g_uidsAs.add(memberInfo);
        return s_g_uidsAs;
    }

    public void queryUser(String keyWord) {
        // The keyword, here the scanned anguId, is trimmed. A blank one is refused and scanning
        // resumes without a request.
        String keyword = keyWord.trim();
        if (CommonUtils.isStringEmpty(keyword)) {
            toast("搜索条件不能为空");
            bv_barcode.resume();
            return;
        }
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeUserServer(application);
        showDialog();
        EasyHttp.post(this)
                .api(new GetUserInfoByKeyword()
                        .setDeptId(DataCenter.getSchoolId())
                        .setKeyword(keyword))
                .request(new HttpCallback<HttpData<ChatUserBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<ChatUserBean> data) {
                        super.onSucceed(data);
                        // 写入实体
                        friendInfo.setUser_uid(data.getData().getNo());
                        friendInfo.setNickname(data.getData().getNickname());
                        friendInfo.setUserAvatarFileName(data.getData().getAvator());
                        friendInfo.setEx1(data.getData().getUserName());
                        friendInfo.setEx15(data.getData().getUserPid());
                        if (data.getData().isIfFollow())
                            friendInfo.setEx14("true");
                        else
                            friendInfo.setEx14("false");

                        friendInfo.setEx12(data.getData().getNo());//userId
                        friendInfo.setEx10(data.getData().getGender());//gender
                        friendInfo.setUser_sex(data.getData().getGender());

                        // 如果是自己的好友，则进入好友信息界面，否则进入“添加好友”界面
                        if (ActivityStackManager.getInstance().getApplication().getIMClientManager().getFriendsListProvider() != null
                                && ActivityStackManager.getInstance().getApplication().getIMClientManager().getFriendsListProvider().isUserInRoster(data.getData().getImUid())) {
                            // Reached only when a roster provider exists and holds the response's
                            // imUid. Otherwise, including when there is no provider, the
                            // add-friend screen opens with friendInfo.
                            startActivity(IntentFactory.createFriendInfoIntent(ZXingActivity.this, friendInfo));
                            getActivity().overridePendingTransition(R.anim.right_in_activity
                                    , R.anim.right_out_activity);
                        } else {
                            startActivity(new Intent(ZXingActivity.this, AddFriendActivity.class)
                                    .putExtra("__friendInfo__", friendInfo));
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // 写入实体
                        friendInfo.setUser_uid("");
                        friendInfo.setNickname("");
                        friendInfo.setUserAvatarFileName("");
                        friendInfo.setEx1("");
                        bv_barcode.resume();
                    }
                });
    }

    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Only the back button is routed here.
        if (id == R.id.back)
            finish();
    }

    /**
     * Submits the group invitation off the main thread. It is given this activity and the
     * submitting text, and it hands its result to onPostExecuteImpl.
     */
    protected class OperationsAsyncTask
            extends DataLoadingAsyncTask<Object		// 本AsyncTask执行方法入参类型
            , Integer			// 本AsyncTask执行时的进度值类型
            , DataFromServer>			// 本AsyncTask执行方法返回类型
    {
        private int sysActionConst = 0;
        private Object[] params = null;
        private RosterElementEntity localUser = null;

        public OperationsAsyncTask(){
            super(ZXingActivity.this, ZXingActivity.this.$$(R.string.general_submitting));
            localUser = ActivityStackManager.getInstance().getApplication().getIMClientManager().getLocalUserInfo();
        }

        @Override
        protected DataFromServer doInBackground(Object... params)
        {
            // params[0] is unboxed as the action code. Any other code returns a DataFromServer
            // marked unsuccessful without contacting the server.
            this.params = params;

            // 取得操作常量
            sysActionConst = (Integer) params[0];
            //添加群成员邀请
            if(sysActionConst == USED_FOR_INVITE_MEMBERS) {
                // The inviter is the sharer recorded in the scanned group code, the group id comes
                // from groupInfo, and params[1] is the member list from getSelectedItemsSimple.
                return HttpRestHelper.submitInviteToGroupToServer(model.getGroupInfo().getShareUserId(),model.groupInfo.getShareNickName()
                   ,groupInfo.getG_id(), (ArrayList) params[1]);
            }

            DataFromServer dfs = new DataFromServer();
            dfs.setSuccess(false);

            return dfs;
        }

        @Override
        protected void onPostExecuteImpl(Object data)
        {
            // The result counts as success only when it equals "1". Anything else, including null,
            // shows the generic failure text.
            String resultResp = (String)data;
            boolean submitSucess = "1".equals(resultResp);

            String info = submitSucess ? $$(R.string.user_info_update_success)
                    : $$(R.string.general_faild);
            // Scanning resumes on both outcomes; on success the activity finishes right after.
            bv_barcode.resume();
            // 群加成员成功后，重置群头像，以便能够快速在群头像处看到新的成员信息
            if(submitSucess && sysActionConst == USED_FOR_INVITE_MEMBERS)
            {
                // After a successful invite, the group avatar cache is reset through a broadcast,
                // but only for a group the local groups provider already knows. The toast text is
                // then replaced by the invite message.
                GroupEntity groupInfo = ActivityStackManager.getInstance().getApplication().getIMClientManager().getGroupsProvider().getGroupInfoByGid(model.getGroupInfo().getGroupId());
                if(groupInfo != null) {
                    //重新生成最新的九宫图群头像（原来的图标等于作废）
                    BroadcastToolKits.resetGroupAvatarCache_SEND(ZXingActivity.this, model.getGroupInfo().getGroupId());
                }
                info = "邀请成功！";
            }

            // Success shows the toast and closes the screen with the left slide animation. Failure
            // only shows the toast and leaves the scanner open.
            if(submitSucess)
            {
                ToastUtils.show(info);
                activityFinish();
                ZXingActivity.this.overridePendingTransition(R.anim.left_in_activity, R.anim.left_out_activity);
            }
            else
            {
                ToastUtils.show(info);
            }
        }

        /**
         * 更新本地群成员数，并把新的成员数作为结果返回。
         *
         * @param g_id
         *            要更新成员的群id
         * @param addedMemberCount
         *            新增的成员数
         */
        private void updateCurrentGroupMemberGroupAfterSubmit(String g_id, int addedMemberCount)
        {
            // 提交后新的群数据
            GroupEntity groupInfo = ActivityStackManager.getInstance().getApplication().getIMClientManager()
                    .getGroupsProvider()
                    .getGroupInfoByGid(g_id);

            if(groupInfo != null)
            {
                int origMemberCount = CommonUtils.getIntValue(groupInfo.getG_member_count(), 1);
                int newMemberCount = origMemberCount + addedMemberCount;
                newMemberCount = newMemberCount < 1?1:newMemberCount;
                //更新群成员数据
                String nNewwMemberCount = "" + newMemberCount;
                groupInfo.setG_member_count(nNewwMemberCount);

                Intent data = new Intent();
                data.putExtra("__currentGroupMemberCount__", nNewwMemberCount);
                setResult(RESULT_OK, data);
            }
        }

        /**
         * 结束当前activity。
         */
        private void activityFinish()
        {
            ZXingActivity.this.finish();
            ZXingActivity.this.overridePendingTransition(R.anim.left_in_activity, R.anim.left_out_activity);
        }
    }

}
