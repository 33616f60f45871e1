/*
 * Connects GoodListActivity's view fields to the views found in its layout, and clears them again
 * on unbind.
 */
package com.welmenix.sursoft.module.mine.more.good;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.welmenix.widget.layout.WrapRecyclerView;
import com.hjq.bar.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GoodListActivity_ViewBinding implements Unbinder {

    private GoodListActivity target;

    public GoodListActivity_ViewBinding(GoodListActivity target) {
        // With no explicit root, the window's decor view is searched, so the activity's content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public GoodListActivity_ViewBinding(GoodListActivity target, View source) {
        this.target = target;

        // The title bar is optional and stays null if absent. The other three lookups are required
        // and throw if their view is missing.
        target.mTitleBar = Utils.findOptionalViewAsType(source, R.id.commonTitleBar, "field 'mTitleBar'", TitleBar.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_status_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_status_list, "field 'mRecyclerView'", WrapRecyclerView.class);
        target.emtpyView = Utils.findRequiredViewAsType(source, R.id.emtpyView1, "field 'emtpyView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        GoodListActivity target = this.target;
        // A second unbind throws, since the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.emtpyView = null;
    }
}
