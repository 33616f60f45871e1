package com.welmenix.sursoft.common;

import android.os.AsyncTask;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.eva.framework.dto.DataFromServer;
import com.gyf.immersionbar.ImmersionBar;

import butterknife.ButterKnife;

/**
 * desc   : 聊天部分 Activity 的基类
 *
 * The view of getLayoutId() is set and bound with ButterKnife, then initData() runs before
 * initView(). loadData() runs queryData() off the main thread and hands the return value of a
 * successful result to refreshToView() on the main thread.
 */
public abstract class ChatBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initImmersionBar();
        initData();
        initView();
    }

    /**
     * 获取布局 ID
     */
    protected abstract int getLayoutId();

    /**
     * 初始化控件（在 initData 之后调用）
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 在后台线程中查询数据
     */
    protected abstract DataFromServer queryData(String... params);

    /**
     * 把查询到的数据显示到界面上（主线程）
     */
    protected abstract void refreshToView(Object returnValue);

    /**
     * 初始化沉浸式状态栏
     */
    protected void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    /**
     * 异步加载数据：queryData 的结果成功时交给 refreshToView
     */
    protected void loadData(final String... params) {
        new AsyncTask<Object, Integer, DataFromServer>() {
            @Override
            protected DataFromServer doInBackground(Object... objects) {
                return queryData(params);
            }

            @Override
            protected void onPostExecute(DataFromServer dfs) {
                if (dfs != null && dfs.isSuccess() && !isFinishing()) {
                    refreshToView(dfs.getReturnValue());
                }
            }
        }.execute();
    }

    /**
     * 根据资源 id 获取一个 String 对象
     */
    public String $$(@StringRes int id) {
        return getResources().getString(id);
    }
}
