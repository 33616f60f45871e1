/*
 * Shows the hot topics for the current school in a list and returns the chosen one to the caller.
 * initView loads the list once with TopicListApi and refills mList from the response. Tapping a
 * row or the settingBar ends the activity with result code REQUEST_TOPIC and the extras
 * "huatiName" and "huatiID", which SendDTActivity reads. The settingBar choice sends an empty ID,
 * which that caller treats as no topic.
 */
package com.welmenix.sursoft.module.dongtai.huati;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmenix.base.BaseAdapter;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.request.TopicListApi;
import com.welmenix.sursoft.utils.DataCenter;
import com.welmenix.widget.layout.WrapRecyclerView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import java.util.ArrayList;

public class HuatiActivity  extends MyActivity implements BaseAdapter.OnItemClickListener{

    @BindView(R.id.rv_status_list)
    WrapRecyclerView mRecyclerView;

    private HuatiAdapter myCareAdapter;
    /**
     * Backing rows for the adapter; list indexes match adapter positions, which onItemClick relies
     * on.
     */
    private ArrayList<TopicListApi.Bean> mList = new ArrayList<>();

    /**
     * Sent as the result code, not as a request code; SendDTActivity compares resultCode against
     * the same value, 34.
     */
    private static final int REQUEST_TOPIC = 34;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_huati;
    }

    @Override
    protected void initView() {

        //话题列表
        myCareAdapter = new HuatiAdapter(this);
        myCareAdapter.setOnItemClickListener(this);
        myCareAdapter.setData(mList);
        mRecyclerView.setAdapter(myCareAdapter);

        MyApplication application = ActivityStackManager.getInstance().getApplication();
        // Picks the server on the shared application right before the request, since
        // SendDTActivity switches it with changeUpdateServer for its uploads.
        application.changeRootServer(application);
        // Asks only for topics with isHot 1 and status 1 in the current school's dept.
        EasyHttp.post(this).api(new TopicListApi().setIsHot(1).setStatus(1).setDeptId(DataCenter.getSchoolId()))
                .request(new HttpCallback<HttpData<TopicListApi.Model>>(this) {
                    @Override
                    public void onSucceed(HttpData<TopicListApi.Model> data) {
                        // Cleared before adding so a repeated response does not duplicate rows.
                        mList.clear();

                        mList.addAll(data.getData().getRows());

                        myCareAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.settingBar})
    public void onViewClicked(View v){
        switch (v.getId()){
            case R.id.settingBar:
                // An empty ID marks the no-topic choice; SendDTActivity hides its topic label when
                // the ID has length 0.
                setResult(REQUEST_TOPIC, new Intent()
                        .putExtra("huatiName", "不显示话题")
                        .putExtra("huatiID", ""));
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        //选中话题
        TopicListApi.Bean bean = mList.get(position);
        setResult(REQUEST_TOPIC, new Intent()
                .putExtra("huatiName", bean.getTitle())
                .putExtra("huatiID", bean.getPid()));
        finish();
    }

}
