/*
 * Base fragment that mirrors MyActivity. Its wait dialog and result callbacks go through the host
 * when the host is a MyActivity, so the dialog count and request codes are shared with the host
 * screen. The TitleBar lookup is cached per view and cleared on each onCreateView. As in the
 * activity, HttpData success messages and failure messages are toasted, and each request end
 * lowers the host's dialog count. Title bar clicks do nothing unless a subclass overrides them.
 */
package com.welmenix.sursoft.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.http.listener.OnHttpListener;
import com.welmenix.base.action.HandlerAction;
import com.welmenix.sursoft.action.ToastAction;
import com.welmenix.sursoft.http.model.HttpData;

import butterknife.ButterKnife;
import okhttp3.Call;

/**
 * desc   : 项目中 Fragment 的基类
 *
 * The view of getLayoutId() is inflated and bound with ButterKnife; once it is created,
 * initData() runs before initView(), as in {@link MyActivity}. A TitleBar in the view gets this
 * fragment as its listener. The wait dialog is the host screen's.
 */
public abstract class MyFragment extends Fragment
        implements OnTitleBarListener, OnHttpListener<Object>, HandlerAction, ToastAction {

    /** 根布局 */
    private View mRootView;
    /** 标题栏对象 */
    private TitleBar mTitleBar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        // The fragment can outlive its view; without this reset, getTitleBar would keep returning
        // the bar of a previous view.
        mTitleBar = null;
        ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mRootView already holds the new view, so the search walks the layout just inflated.
        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setOnTitleBarListener(this);
        }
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
     * 获取标题栏：布局中的第一个 TitleBar，没有时为 null
     */
    public TitleBar getTitleBar() {
        // Nothing is searched before a view exists, and a miss is not cached, so a later call
        // searches again.
        if (mTitleBar == null && mRootView != null) {
            mTitleBar = findTitleBar(mRootView);
        }
        return mTitleBar;
    }

    /**
     * Same pre-order walk as in MyActivity: the first TitleBar in layout order is returned.
     */
    private static TitleBar findTitleBar(View view) {
        if (view instanceof TitleBar) {
            return (TitleBar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TitleBar titleBar = findTitleBar(group.getChildAt(i));
                if (titleBar != null) {
                    return titleBar;
                }
            }
        }
        return null;
    }

    /**
     * 读取参数中的 boolean 值，没有参数时为 false
     */
    public boolean getBoolean(String key) {
        Bundle bundle = getArguments();
        // False both when there are no arguments and when the key is absent.
        return bundle != null && bundle.getBoolean(key);
    }

    public int getColor(@ColorRes int id) {
        // requireContext() throws when the fragment is not attached, so this is only usable while
        // attached.
        return ContextCompat.getColor(requireContext(), id);
    }

    /**
     * 显示加载对话框（宿主界面的）
     */
    public void showDialog() {
        // When the host is not a MyActivity, no dialog is shown and the call does nothing.
        if (getActivity() instanceof MyActivity) {
            ((MyActivity) getActivity()).showDialog();
        }
    }

    /**
     * 隐藏加载对话框
     */
    public void hideDialog() {
        if (getActivity() instanceof MyActivity) {
            ((MyActivity) getActivity()).hideDialog();
        }
    }

    /**
     * 启动一个界面并在回调中拿到它的结果（由宿主界面启动）
     */
    public void startActivityForResult(Intent intent, MyActivity.OnActivityCallback callback) {
        ((MyActivity) requireActivity()).startActivityForResult(intent, callback);
    }

    /**
     * {@link OnTitleBarListener}
     */
    @Override
    public void onLeftClick(View v) {}

    @Override
    public void onTitleClick(View v) {}

    @Override
    public void onRightClick(View v) {}

    /**
     * {@link OnHttpListener}
     */
    @Override
    public void onStart(Call call) {}

    @Override
    public void onSucceed(Object result) {
        if (result instanceof HttpData) {
            toast(((HttpData<?>) result).getMessage());
        }
    }

    @Override
    public void onFail(Exception e) {
        toast(e.getMessage());
    }

    @Override
    public void onEnd(Call call) {
        // Lowers the host's dialog count, which is shared with the host's own requests.
        hideDialog();
    }

    @Override
    public void onDestroy() {
        removeCallbacks();
        super.onDestroy();
    }
}
