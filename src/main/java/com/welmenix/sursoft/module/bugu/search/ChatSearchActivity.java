/*
 * Shows a search screen whose vertical list holds search history strings, seeded in initData with
 * three fixed entries. The back button closes the screen and the delete button empties the list.
 * initData must have built the adapter before a delete click, because the click handler calls it
 * directly.
 */
package com.welmenix.sursoft.module.bugu.search;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.hjq.bar.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class ChatSearchActivity extends MyActivity {

    @BindView(R.id.commonTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.deleteButton)
    ImageView deleteButton;
    @BindView(R.id.history)
    RecyclerView historyRecyclerView;
    /**
     * Backing list for the history view; it is handed to the adapter in initData and cleared in
     * place by the delete button rather than replaced.
     */
    private List<String> historyList = new ArrayList<>();
    private ChatSearchAdapter historyAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_search;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        historyList.add("哈哈");
        historyList.add("小王");
        historyList.add("马老板");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        historyRecyclerView.setLayoutManager(linearLayoutManager);
        historyAdapter = new ChatSearchAdapter(historyList);
        historyRecyclerView.setAdapter(historyAdapter);
    }


    @OnClick({R.id.backButton, R.id.deleteButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.deleteButton:
                historyList.clear();
                // Clearing the list alone does not redraw the RecyclerView, so this tells the
                // adapter its whole data set changed and the rows disappear.
                historyAdapter.notifyDataSetChanged();
                break;
        }
    }
}
