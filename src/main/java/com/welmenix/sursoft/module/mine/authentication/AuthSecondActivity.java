/*
 * Shows two verification types from one server-provided group and passes the tapped one on.
 * initData reads the "type" extra. initView requests all groups, and the success handler copies
 * the group at index type into list. The names of the first two entries then fill the two rows. A
 * tap on a row opens AuthSchoolUniteActivity with that entry's id.
 */
package com.welmenix.sursoft.module.mine.authentication;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpListData;
import com.welmenix.sursoft.http.request.UserVerifyTypeApi;
import com.welmenix.sursoft.http.response.UserVerifyTypeBean;
import com.welmenix.sursoft.http.response.VerifyTypeBean;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import java.util.ArrayList;

public class AuthSecondActivity extends MyActivity {


    @BindView(R.id.clOnLine)
    ConstraintLayout clOnLine;
    @BindView(R.id.clFriendLine)
    ConstraintLayout clFriendLine;

    /**
     * Index of the group to show, taken from the "type" extra; 0 when the extra is absent.
     */
    private int type = 0;
    /**
     * Entries of the chosen group; row clOnLine maps to index 0 and row clFriendLine to index 1.
     */
    private ArrayList<VerifyTypeBean> list = new ArrayList<>();

    @BindView(R.id.content)
    TextView tvOn;
    @BindView(R.id.content2)
    TextView tvFriend;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_second;
    }


    @Override
    protected void initView() {

        requestType();
    }


    private void requestType() {
        showDialog();
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeRootServer(application);
        EasyHttp.post(this)
                .api(new UserVerifyTypeApi())
                .request(new HttpCallback<HttpListData<UserVerifyTypeBean>>(this) {

                    @Override
                    public void onSucceed(HttpListData<UserVerifyTypeBean> result) {
                        // Cleared first so that a later success replaces the entries instead of
                        // appending to them.
                        list.clear();
                        // At least two groups are needed: with type 1 and a size of 2, group index
                        // 1 is read; with fewer, list stays empty and the rows stay inert.
                        if (result.getData().size() > 1) {
                            list.addAll(result.getData().get(type).getUserVerifyTypeList());
                            refreshUI();
                        }
                    }
                });
    }


    public void refreshUI() {
        // Row labels come from the first two entries of the chosen group.
        tvOn.setText(list.get(0).getName());
        tvFriend.setText(list.get(1).getName());
    }


    @Override
    protected void initData() {
        type = getIntent().getIntExtra("type", 0);
    }

    @OnClick({R.id.clOnLine, R.id.clFriendLine})
    public void onViewClicked(View view) {
        // Taps are ignored until list holds at least two entries, for example before the response
        // arrives.
        if (list.size() < 2) {
            return;
        }
        switch (view.getId()) {
            case R.id.clOnLine:
                // The entry's id is forwarded, not its position.
                queryOuthApi(list.get(0).getId());
                break;
            case R.id.clFriendLine:
                queryOuthApi(list.get(1).getId());
                break;
        }
    }

    public void queryOuthApi(int typeId) {
        Intent intent = new Intent(this, AuthSchoolUniteActivity.class);
        // AuthSchoolUniteActivity reads this "typeId" extra in its initData and submits it.
        intent.putExtra("typeId", typeId);
        startActivityForResult(intent, (resultCode, data) -> {

        });

    }

}
