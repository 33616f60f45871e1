/*
 * Connects a DongtaiCommentFragment to its layout: the constructor finds the list, the empty view
 * and the refresh layout in the given root view and stores them in the fragment's fields, and
 * unbind clears them again.
 */
package com.welmenix.sursoft.module.mine.more.comment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DongtaiCommentFragment_ViewBinding implements Unbinder {
    private DongtaiCommentFragment target;

    public DongtaiCommentFragment_ViewBinding(DongtaiCommentFragment target, View source) {
        this.target = target;

        // These are optional lookups, so a view missing from the layout leaves its field null
        // instead of failing.
        target.dongtaiView = Utils.findOptionalViewAsType(source, R.id.dongtaiView, "field 'dongtaiView'", RecyclerView.class);
        target.emptyView = Utils.findOptionalViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
        target.mRefreshLayout = Utils.findOptionalViewAsType(source, R.id.rl_status_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        DongtaiCommentFragment target = this.target;
        // A second unbind throws, because target is dropped after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dongtaiView = null;
        target.emptyView = null;
        target.mRefreshLayout = null;
    }
}
