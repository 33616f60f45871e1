package com.welmenix.sursoft.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.eva.framework.dto.DataFromServer;
import com.welmenix.sursoft.action.ToastAction;

import butterknife.ButterKnife;

/**
 * desc   : 聊天部分 Fragment 的基类
 *
 * The view of getLayoutId() is inflated and bound with ButterKnife; once it is created,
 * initData() runs before initView(), as in {@link MyFragment}.
 */
public abstract class ChatBaseFragment extends Fragment implements ToastAction {

    /** 根布局 */
    private View mRootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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
    protected void initView() {
    }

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
     * 在根布局中查找控件
     */
    protected <V extends View> V findViewById(@IdRes int id) {
        return mRootView == null ? null : mRootView.findViewById(id);
    }
}
