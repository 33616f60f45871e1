/*
 * A form for writing an article. initData fetches the channels the user may publish into,
 * chooseChannel picks one from a menu, and onRightClick checks the fields and posts the article.
 * channelList and channelId are the shared state: the fetch fills the list, the pick writes
 * channelId, and the send reads it.
 */
package com.welmenix.sursoft.module.home.act;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welmenix.base.BaseDialog;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.dialog.MenuDialog;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.model.HttpListData;
import com.welmenix.sursoft.http.request.AddNewsApi;
import com.welmenix.sursoft.http.request.GetCreateNewsChannel;
import com.welmenix.sursoft.http.response.ChannelBean;
import com.welmenix.sursoft.http.response.CommonBean;
import com.welmenix.sursoft.utils.DataCenter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 发布文章
 *
 * A title, the text, and one of the channels the user may publish into (GetCreateNewsChannel).
 * The title-bar right button sends the article; the server puts it up for review, and the
 * screen closes with the server's message.
 */
public class PublishActivity extends MyActivity {

    private EditText mTitleView;
    private EditText mContentView;
    private TextView mChannelView;

    /**
     * Filled only by the fetch in initData; it stays empty until that succeeds.
     */
    private final List<ChannelBean> channelList = new ArrayList<>();
    /** pid of the chosen channel, "" until one is chosen */
    private String channelId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish;
    }

    @Override
    protected void initData() {
        MyApplication myApplication = ActivityStackManager.getInstance().getApplication();
        // The channel fetch goes to the server changeRootServer selects, so this switch must come
        // right before the request.
        myApplication.changeRootServer(myApplication);
        EasyHttp.post(this).api(new GetCreateNewsChannel().setDeptId(DataCenter.getSchoolId())).request(new HttpCallback<HttpListData<ChannelBean>>(this) {
            @Override
            public void onSucceed(HttpListData<ChannelBean> data) {
                // Cleared first, so a repeated response replaces the list instead of adding
                // duplicates.
                channelList.clear();
                // A null data list leaves the list empty, and chooseChannel then reports that
                // there is no channel.
                if (data.getData() != null) {
                    channelList.addAll(data.getData());
                }
            }
        });
    }

    @Override
    protected void initView() {
        mTitleView = findViewById(R.id.et_publish_title);
        mContentView = findViewById(R.id.et_publish_content);
        mChannelView = findViewById(R.id.tv_publish_channel);
        mChannelView.setOnClickListener(v -> chooseChannel());
    }

    private void chooseChannel() {
        hideSoftKeyboard();
        // This also covers a fetch that has not returned yet or that failed: the user gets the
        // same message.
        if (channelList.size() == 0) {
            toast("没有可发布的频道");
            return;
        }
        // Titles are in list order, so a menu position is also the index into channelList.
        String[] titles = new String[channelList.size()];
        for (int i = 0; i < channelList.size(); i++) {
            titles[i] = channelList.get(i).getTitle();
        }
        new MenuDialog.Builder(this)
                .setList(titles)
                .setListener(new MenuDialog.OnListener<String>() {
                    @Override
                    public void onSelected(BaseDialog dialog, int position, String item) {
                        // e.g. picking the third title stores channelList.get(2).getPid().
                        channelId = channelList.get(position).getPid();
                        mChannelView.setText(item);
                    }
                })
                .show();
    }

    @Override
    public void onRightClick(View v) {
        hideSoftKeyboard();
        // Trimmed, so text of only spaces counts as empty.
        String title = mTitleView.getText().toString().trim();
        String content = mContentView.getText().toString().trim();
        // Checked in the order of the form, stopping at the first gap.
        if (title.length() == 0) {
            toast("请输入文章标题");
            return;
        }
        if (channelId.length() == 0) {
            toast("请选择频道");
            return;
        }
        if (content.length() == 0) {
            toast("请输入文章内容");
            return;
        }
        MyApplication myApplication = ActivityStackManager.getInstance().getApplication();
        // Switches to the news server just before posting, unlike the channel fetch.
        myApplication.changeNewsServer(myApplication);
        showDialog();
        // Sends the trimmed title and text, the chosen channel's pid and the school id from
        // DataCenter.
        EasyHttp.post(this)
                .api(new AddNewsApi()
                        .setTitle(title)
                        .setContent(content)
                        .setChannelId(channelId)
                        .setDeptId(DataCenter.getSchoolId()))
                .request(new HttpCallback<HttpData<CommonBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<CommonBean> data) {
                        // On failure onSucceed does not run, so the form keeps its text and can be
                        // sent again.
                        toast(data.getMessage());
                        finish();
                    }
                });
    }
}
