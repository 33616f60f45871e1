/*
 * Binds the refresh layout, list and empty view of ActGoodListFragment from an inflated view, and
 * clears them on unbind. Each lookup is optional, so a missing id leaves its field null instead of
 * throwing.
 */
package com.welmenix.sursoft.module.mine.more.good;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActGoodListFragment_ViewBinding implements Unbinder {
    private ActGoodListFragment target;

    public ActGoodListFragment_ViewBinding(ActGoodListFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.newsView, "field 'mRecyclerView'", RecyclerView.class);
        target.emptyView = Utils.findOptionalViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
        target.mRefreshLayout = Utils.findOptionalViewAsType(source, R.id.rl_status_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ActGoodListFragment target = this.target;
        // A second unbind throws, because the target was cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references lets the views be released once the fragment's view is
        // gone, while the fragment itself lives on.
        target.mRecyclerView = null;
        target.emptyView = null;
        target.mRefreshLayout = null;
    }
}
