/*
 * Binds the list, empty view and refresh layout of DongtaiGoodListFragment from an inflated view,
 * and clears them on unbind. Each lookup is optional, so a missing id leaves its field null
 * instead of throwing.
 */
package com.welmenix.sursoft.module.mine.more.good;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DongtaiGoodListFragment_ViewBinding implements Unbinder {
    private DongtaiGoodListFragment target;

    public DongtaiGoodListFragment_ViewBinding(DongtaiGoodListFragment target, View source) {
        this.target = target;

        target.dongtaiView = Utils.findOptionalViewAsType(source, R.id.dongtaiView, "field 'dongtaiView'", RecyclerView.class);
        target.emptyView = Utils.findOptionalViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
        target.mRefreshLayout = Utils.findOptionalViewAsType(source, R.id.rl_status_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        DongtaiGoodListFragment target = this.target;
        // Unbinding twice throws, because the target reference was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the views be released while the fragment object itself stays
        // alive.
        target.dongtaiView = null;
        target.emptyView = null;
        target.mRefreshLayout = null;
    }
}
