/*
 * One CareBean list is shared by the adapter and the loader. loadList clears and refills it from
 * the server's reply, hands it to the adapter again, and shows the empty view when nothing came
 * back. A subclass supplies the title and button text through the constructor, the request through
 * getListApi, and the row action through onItemAction. The load callback uses adapter and
 * emptyView, which initView sets.
 */
package com.welmenix.sursoft.module.mine.care;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.HttpCallback;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpListData;
import com.welmenix.sursoft.http.response.CareBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of users (whom I follow, my fans, my blacklist), read again on every return. A list whose
 * rows have a button names it; its taps go to onItemAction.
 */
public abstract class UserListActivity extends MyActivity {

    private final String title;
    /**
     * Text for each row's button, or null for lists without one. It is passed unchanged to
     * CareListAdapter.
     */
    private final String actionText;
    private RecyclerView listView;
    private LinearLayout emptyView;
    private CareListAdapter adapter;
    /**
     * The single list given to the adapter. It is final, so loading clears and refills it in
     * place.
     */
    private final List<CareBean> list = new ArrayList<>();

    protected UserListActivity(String title, String actionText) {
        this.title = title;
        this.actionText = actionText;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_care_list;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setTitle(title);
        listView = findViewById(R.id.rv_status_list);
        emptyView = findViewById(R.id.emptyView);
        adapter = new CareListAdapter(this, actionText);
        // Maps a tapped row's position back to its bean in list, the same list the adapter shows.
        adapter.setItemCilck((view, position) -> onItemAction(list.get(position)));
        listView.setAdapter(adapter);
        adapter.setData(list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading on every onResume covers the first start and also shows changes made on another
        // screen when the user comes back.
        loadList();
    }

    /**
     * The request that reads the list.
     */
    protected abstract IRequestApi getListApi();

    /**
     * A tap on the row button of this user; lists without one have nothing to do.
     */
    protected void onItemAction(CareBean bean) {

    }

    protected void loadList() {
        MyApplication app = ActivityStackManager.getInstance().getApplication();
        app.changeUserServer(app);
        EasyHttp.post(this)
                .api(getListApi())
                .request(new HttpCallback<HttpListData<CareBean>>(this) {
                    @Override
                    public void onSucceed(HttpListData<CareBean> data) {
                        // A null data field counts as an empty list. For example, a reply with no
                        // data leaves size 0, and the empty view becomes visible.
                        list.clear();
                        if (data.getData() != null) {
                            list.addAll(data.getData());
                        }
                        adapter.setData(list);
                        // INVISIBLE hides the empty view but keeps its space in the layout.
                        emptyView.setVisibility(list.size() == 0 ? View.VISIBLE : View.INVISIBLE);
                    }
                });
    }
}
