/*
 * Fills the shared user-list screen with the fans of the current school. The null button text
 * hides the row button, and onItemAction keeps the base class's empty body.
 */
package com.welmenix.sursoft.module.mine.fans;

import com.hjq.http.config.IRequestApi;
import com.welmenix.sursoft.http.request.UserFansListApi;
import com.welmenix.sursoft.module.mine.care.UserListActivity;
import com.welmenix.sursoft.utils.DataCenter;

/**
 * The users who follow me, read again on every return.
 */
public class FansListActivity extends UserListActivity {

    public FansListActivity() {
        super("我的粉丝", null);
    }

    @Override
    protected IRequestApi getListApi() {
        return new UserFansListApi().setDeptId(DataCenter.getSchoolId());
    }
}
