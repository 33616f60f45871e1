/*
 * Binds the fragment's list, empty view and refresh layout to views under the given root, and
 * clears them on unbind.
 */
package com.welmenix.sursoft.module.mine.more.good;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewsGoodListFragment_ViewBinding implements Unbinder {

    private NewsGoodListFragment target;

    /**
     * Only the two-argument form exists. The caller must pass the inflated root view, since a
     * fragment has no window of its own to search.
     */
    public NewsGoodListFragment_ViewBinding(NewsGoodListFragment target, View source) {
        this.target = target;

        // All three lookups are optional and leave the field null when a view is absent. initView
        // uses newsView and mRefreshLayout without a check.
        target.newsView = Utils.findOptionalViewAsType(source, R.id.newsView, "field 'newsView'", RecyclerView.class);
        target.emptyView = Utils.findOptionalViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
        target.mRefreshLayout = Utils.findOptionalViewAsType(source, R.id.rl_status_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        NewsGoodListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.newsView = null;
        target.emptyView = null;
        target.mRefreshLayout = null;
    }
}
