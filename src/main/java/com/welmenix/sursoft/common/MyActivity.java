/*
 * Base screen for the app's activities. Beyond setup, it keeps one wait dialog shared by
 * overlapping requests: showDialog raises a count, and hideDialog and each request's onEnd lower
 * it. It also routes the results of screens started with a callback back to that callback, using
 * request codes it hands out itself. The TitleBar is found by a depth-first walk of the content
 * view and cached once found, so setTitle and setRightIcon can reach it. A successful HttpData
 * result has its message toasted.
 */
package com.welmenix.sursoft.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.http.listener.OnHttpListener;
import com.welmenix.base.BaseDialog;
import com.welmenix.base.action.HandlerAction;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.action.ToastAction;
import com.welmenix.sursoft.http.model.HttpData;

import butterknife.ButterKnife;
import okhttp3.Call;

/**
 * desc   : 项目中的 Activity 基类
 *
 * On create: the layout of getLayoutId() is set, the ButterKnife binding is made, the TitleBar
 * found in the layout gets this screen as its listener, the status bar is set up, and then
 * initData() runs before initView(). The screen is also the listener of its requests: a request's
 * end hides the wait dialog and a failure's message is toasted.
 */
public abstract class MyActivity extends AppCompatActivity
        implements OnTitleBarListener, OnHttpListener<Object>, HandlerAction, ToastAction {

    /** 标题栏对象 */
    private TitleBar mTitleBar;
    /** 状态栏沉浸 */
    private ImmersionBar mImmersionBar;

    /** 加载对话框 */
    private BaseDialog.Builder<?> mDialog;
    /** 对话框数量：showDialog 加一，hideDialog 减一，到 0 才关闭 */
    private int mDialogTotal;

    /** Activity 回调集合 */
    private SparseArray<OnActivityCallback> mActivityCallbacks;
    /** 下一个回调请求码（避开子类自己使用的请求码） */
    private int mNextRequestCode = 0x1000;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity();
    }

    protected void initActivity() {
        // getLayoutId() may still change the window (requestWindowFeature), so it runs before
        // any content is set.
        int layoutId = getLayoutId();
        // A layout ID of 0 or less skips setContentView, so a subclass can set its content itself;
        // ButterKnife still binds against whatever the window holds.
        if (layoutId > 0) {
            setContentView(layoutId);
        }
        ButterKnife.bind(this);

        // getTitleBar searches android.R.id.content, so it can only find a bar after the content
        // above is set.
        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setOnTitleBarListener(this);
        }

        // The title bar is handed to ImmersionBar only when the immersive status bar is on, after
        // that bar is set up with init().
        if (isStatusBarEnabled()) {
            getStatusBarConfig().init();
            if (titleBar != null) {
                ImmersionBar.setTitleBar(this, titleBar);
            }
        }

        // Because initData runs first, data read here (for example Intent extras through
        // getBoolean or getString) is ready when initView fills the views.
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
     * 获取当前 Activity 对象
     */
    public MyActivity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    /**
     * 和 getString 相同
     */
    public String $$(@StringRes int id) {
        return getString(id);
    }

    /**
     * 读取 Intent 中的 boolean 参数，没有传时为 false
     */
    public boolean getBoolean(String key) {
        return getIntent().getBooleanExtra(key, false);
    }

    /**
     * 读取 Intent 中的字符串参数，没有传时为 null
     */
    public String getString(String key) {
        return getIntent().getStringExtra(key);
    }

    /**
     * 是否使用沉浸式状态栏
     */
    public boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * 状态栏字体是否深色
     */
    protected boolean isStatusBarDarkFont() {
        return true;
    }

    /**
     * 是否允许侧滑关闭界面（这里没有侧滑返回，只是让界面说明自己的意愿）
     */
    public boolean isSwipeEnable() {
        return true;
    }

    /**
     * 获取状态栏沉浸的配置对象
     */
    public ImmersionBar getStatusBarConfig() {
        // Built once, so isStatusBarDarkFont() is read only on the first call; a later change to
        // what it returns has no effect on the cached object.
        if (mImmersionBar == null) {
            mImmersionBar = ImmersionBar.with(this).statusBarDarkFont(isStatusBarDarkFont());
        }
        return mImmersionBar;
    }

    /**
     * 获取标题栏：布局中的第一个 TitleBar，没有时为 null
     */
    public TitleBar getTitleBar() {
        if (mTitleBar == null) {
            // When no bar is found, mTitleBar stays null and every later call walks the views
            // again.
            mTitleBar = findTitleBar(findViewById(android.R.id.content));
        }
        return mTitleBar;
    }

    /**
     * The walk is pre-order: a view is checked before its children, and children in index order.
     * So the first TitleBar in layout order wins; a bar nested inside child 0 beats one that is
     * child 1 itself.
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

    @Override
    public void setTitle(CharSequence title) {
        // The window title is always set; the title bar, when there is one, shows the same text.
        super.setTitle(title);
        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setTitle(title);
        }
    }

    /**
     * 设置标题栏的右图标
     */
    public void setRightIcon(@DrawableRes int id) {
        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setRightIcon(id);
        }
    }

    public void setRightIcon(Drawable drawable) {
        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setRightIcon(drawable);
        }
    }

    /**
     * {@link OnTitleBarListener}：左项被点击，关闭界面
     */
    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onTitleClick(View v) {}

    @Override
    public void onRightClick(View v) {}

    /**
     * 显示加载对话框
     */
    public void showDialog() {
        // A finishing or destroyed screen neither counts nor shows the dialog.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // With two overlapping requests, the count goes 1 then 2 and the dialog is shown only at
        // 1. The first hideDialog brings it to 1 and the dialog stays; the second brings it to 0
        // and dismisses it.
        mDialogTotal++;
        if (mDialog == null) {
            mDialog = new BaseDialog.Builder<>(this)
                    .setContentView(R.layout.dialog_wait);
        }
        if (mDialogTotal == 1) {
            mDialog.show();
        }
    }

    /**
     * 隐藏加载对话框
     */
    public void hideDialog() {
        // The count is clamped at zero, so a hide without a matching show cannot drive it
        // negative. dismiss() is still called whenever the count is 0 and the builder exists.
        if (mDialogTotal > 0) {
            mDialogTotal--;
        }
        if (mDialogTotal == 0 && mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * 跳转 Activity
     */
    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    /**
     * 启动一个界面并在回调中拿到它的结果
     */
    public void startActivityForResult(Intent intent, OnActivityCallback callback) {
        if (mActivityCallbacks == null) {
            mActivityCallbacks = new SparseArray<>(1);
        }
        // Codes start at 0x1000 (4096) and rise by one per call and are never reused, so each
        // pending callback has its own key; the first two calls use 4096 and 4097.
        int requestCode = mNextRequestCode++;
        mActivityCallbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        OnActivityCallback callback;
        // A code that maps to a callback is consumed here and super is not called; any other code
        // goes to the normal handling.
        if (mActivityCallbacks != null && (callback = mActivityCallbacks.get(requestCode)) != null) {
            // The entry is removed before the callback runs, so each callback fires at most once.
            mActivityCallbacks.remove(requestCode);
            callback.onActivityResult(resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * {@link OnHttpListener}
     */
    @Override
    public void onStart(Call call) {}

    @Override
    public void onSucceed(Object result) {
        // Only HttpData results produce a toast; any other result type succeeds silently.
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
        // Each request end lowers the dialog count by one, so one showDialog per request keeps the
        // count balanced.
        hideDialog();
    }

    @Override
    protected void onDestroy() {
        removeCallbacks();
        // The dialog is dismissed and the count reset regardless of requests still open, so no
        // dialog outlives the screen.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        mDialogTotal = 0;
        super.onDestroy();
    }

    /**
     * Activity 结果回调
     */
    public interface OnActivityCallback {

        /**
         * @param resultCode 结果码
         * @param data       数据
         */
        void onActivityResult(int resultCode, @Nullable Intent data);
    }
}
