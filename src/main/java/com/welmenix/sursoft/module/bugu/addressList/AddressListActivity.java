package com.welmenix.sursoft.module.bugu.addressList;

import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.utils.IntentFactory;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.helper.ActivityStackManager;

import java.util.ArrayList;

/**
 * desc   : 通讯录：本地用户的好友列表，点击一项打开该好友的用户信息界面
 */
public final class AddressListActivity extends MyActivity {

    private ListView listView;
    private final ArrayList<RosterElementEntity> friends = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_list;
    }

    @Override
    protected void initData() {
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
    }

    @Override
    protected void initView() {
        listView = findViewById(R.id.address_list_listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(IntentFactory.createFriendInfoIntent(AddressListActivity.this, friends.get(position)));
            }
        });
        // 好友列表未载入时要访问服务端，放在后台线程
        new AsyncTask<Object, Integer, ArrayList<RosterElementEntity>>() {
            @Override
            protected ArrayList<RosterElementEntity> doInBackground(Object... params) {
                return new ArrayList<>(ActivityStackManager.getInstance().getApplication().getIMClientManager()
                        .getFriendsListProvider().getRosterData(AddressListActivity.this, false).getDataList());
            }

            @Override
            protected void onPostExecute(ArrayList<RosterElementEntity> list) {
                friends.clear();
                friends.addAll(list);
                adapter.clear();
                for (RosterElementEntity friend : list) {
                    adapter.add(friend.getNickname());
                }
            }
        }.execute();
    }
}
