/*
 * Fills the shared user-list screen with the type 1 list request and a remove button on each row.
 * A tap posts UpdateUserBlack with the school id from DataCenter and that row's user pid. On
 * success it shows the server's message and calls loadList, so the new list comes from the server
 * rather than from a local removal.
 */
package com.welmenix.sursoft.module.mine.black;

import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.HttpCallback;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.request.UpdateUserBlack;
import com.welmenix.sursoft.http.response.CommonBean;
import com.welmenix.sursoft.http.request.UserBlackListApi;
import com.welmenix.sursoft.http.response.CareBean;
import com.welmenix.sursoft.module.mine.care.UserListActivity;
import com.welmenix.sursoft.utils.DataCenter;

/**
 * My personal blacklist. Each row can be taken off it; the list is read again after each change and on every return.
 */
public class BlackActivity extends UserListActivity {

    public BlackActivity() {
        // The second argument is the row button text. Because it is not null, CareListAdapter
        // shows a button on every row.
        super("黑名单", "移出黑名单");
    }

    @Override
    protected IRequestApi getListApi() {
        return new UserBlackListApi().setType(1);
    }

    @Override
    protected void onItemAction(CareBean bean) {
        MyApplication app = ActivityStackManager.getInstance().getApplication();
        // The same changeUserServer call that loadList makes, run here before the update is
        // posted.
        app.changeUserServer(app);
        EasyHttp.post(this)
                .api(new UpdateUserBlack().setDeptId(DataCenter.getSchoolId()).setBlackUserPid(bean.getUserPid()))
                .request(new HttpCallback<HttpData<CommonBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<CommonBean> data) {
                        toast(data.getMessage());
                        loadList();
                    }
                });
    }
}
