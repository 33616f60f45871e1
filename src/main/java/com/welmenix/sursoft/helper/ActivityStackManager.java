/*
 * Registers itself for the Application's activity lifecycle callbacks in init. It adds each
 * activity in onActivityCreated and removes it in onActivityDestroyed, so the list holds the live
 * activities in creation order for finishAllActivities. init must run before any activity is
 * created, or the earlier ones are never tracked.
 */
package com.welmenix.sursoft.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.welmenix.sursoft.common.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : Activity 栈管理
 *
 * Keeps every created, not yet destroyed Activity of the application, so they can be finished
 * together, and hands out the application object.
 */
public final class ActivityStackManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Volatile so that the double-checked lock in getInstance makes a fully built instance visible
     * to other threads.
     */
    private static volatile ActivityStackManager sInstance;

    /** Activity 存放集合（按创建顺序） */
    private final List<Activity> mActivitySet = new ArrayList<>();

    /** 当前应用上下文对象 */
    private MyApplication mApplication;

    private ActivityStackManager() {}

    public static ActivityStackManager getInstance() {
        if (sInstance == null) {
            synchronized (ActivityStackManager.class) {
                if (sInstance == null) {
                    sInstance = new ActivityStackManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 初始化：由 {@link MyApplication} 调用
     */
    public void init(MyApplication application) {
        // A repeated init first unregisters from the previous application, so callbacks are not
        // delivered twice. The list is then cleared.
        if (mApplication != null) {
            mApplication.unregisterActivityLifecycleCallbacks(this);
        }
        mApplication = application;
        mActivitySet.clear();
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * 获取 Application 对象
     */
    public MyApplication getApplication() {
        return mApplication;
    }

    /**
     * 销毁所有的 Activity
     */
    public void finishAllActivities() {
        // Iterates over a copy, so removals made by onActivityDestroyed cannot disturb the loop.
        // Activities that are already finishing are skipped.
        for (Activity activity : new ArrayList<>(mActivitySet)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivitySet.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivitySet.remove(activity);
    }
}
