/*
 * Fills the shared user-list screen with the follow list for the current school and an unfollow
 * button on each row. A tap posts UpdateUserFollow for that row's user pid in the same school. On
 * success it shows the server's message, and loadList reads the list again. An unfollowed user
 * leaves the screen only if the server no longer returns them.
 */
package com.welmenix.sursoft.module.mine.care;

import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.HttpCallback;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.request.UpdateUserFollow;
import com.welmenix.sursoft.http.model.HttpListData;
import com.welmenix.sursoft.http.request.UserFollowListApi;
import com.welmenix.sursoft.http.response.CareBean;
import com.welmenix.sursoft.utils.DataCenter;

/**
 * Whom I follow. Each row can be unfollowed; the list is read again after each change and on every return.
 */
public class MyCareListActivity extends UserListActivity {

    public MyCareListActivity() {
        super("我的关注", "取消关注");
    }

    @Override
    protected IRequestApi getListApi() {
        // The school id is read from DataCenter each time the list is requested, not kept from
        // construction.
        return new UserFollowListApi().setDeptId(DataCenter.getSchoolId());
    }

    @Override
    protected void onItemAction(CareBean bean) {
        MyApplication app = ActivityStackManager.getInstance().getApplication();
        app.changeUserServer(app);
        EasyHttp.post(this)
                .api(new UpdateUserFollow().setDeptId(DataCenter.getSchoolId()).setFollowUserPid(bean.getUserPid()))
                .request(new HttpCallback<HttpListData<CareBean>>(this) {
                    @Override
                    public void onSucceed(HttpListData<CareBean> data) {
                        toast(data.getMessage());
                        loadList();
                    }
                });
    }
}
