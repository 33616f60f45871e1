package com.welmenix.sursoft.module.mine.care;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.request.UpdateUserFollow;
import com.welmenix.sursoft.http.model.HttpListData;
import com.welmenix.sursoft.http.request.UserFollowListApi;
import com.welmenix.sursoft.http.response.CareBean;
import com.welmenix.sursoft.module.mine.care.CareListAdapter;
import com.welmenix.sursoft.utils.DataCenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Whom I follow. Each row can be unfollowed; the list is read again after each change and on every return.
 */
public class MyCareListActivity extends MyActivity {

    private RecyclerView listView;
    private LinearLayout emptyView;
    private CareListAdapter adapter;
    private List<CareBean> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_care_list;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setTitle("我的关注");
        listView = findViewById(R.id.rv_status_list);
        emptyView = findViewById(R.id.emptyView);
        adapter = new CareListAdapter(this, "取消关注");
        adapter.setItemCilck((view, position) -> {
            MyApplication app = ActivityStackManager.getInstance().getApplication();
            app.changeUserServer(app);
            EasyHttp.post(this)
                    .api(new UpdateUserFollow().setDeptId(DataCenter.getSchoolId()).setFollowUserPid(list.get(position).getUserPid()))
                    .request(new HttpCallback<HttpListData<CareBean>>(this) {
                        @Override
                        public void onSucceed(HttpListData<CareBean> data) {
                            toast(data.getMessage());
                            loadList();
                        }
                    });
        });
        listView.setAdapter(adapter);
        adapter.setData(list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadList();
    }

    private void loadList() {
        MyApplication app = ActivityStackManager.getInstance().getApplication();
        app.changeUserServer(app);
        EasyHttp.post(this)
                .api(new UserFollowListApi().setDeptId(DataCenter.getSchoolId()))
                .request(new HttpCallback<HttpListData<CareBean>>(this) {
                    @Override
                    public void onSucceed(HttpListData<CareBean> data) {
                        list.clear();
                        if (data.getData() != null) {
                            list.addAll(data.getData());
                        }
                        adapter.setData(list);
                        emptyView.setVisibility(list.size() == 0 ? View.VISIBLE : View.INVISIBLE);
                    }
                });
    }
}
