/*
 * Connects a NewsCommentFragment to its layout: the constructor finds the list, the empty view and
 * the refresh layout in the given root view and stores them in the fragment's fields, and unbind
 * clears them again.
 */
package com.welmenix.sursoft.module.mine.more.comment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewsCommentFragment_ViewBinding implements Unbinder {
    private NewsCommentFragment target;

    public NewsCommentFragment_ViewBinding(NewsCommentFragment target, View source) {
        this.target = target;

        // These are optional lookups, so a view absent from the layout leaves its field null
        // instead of throwing.
        target.newsView = Utils.findOptionalViewAsType(source, R.id.newsView, "field 'newsView'", RecyclerView.class);
        target.emptyView = Utils.findOptionalViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
        target.mRefreshLayout = Utils.findOptionalViewAsType(source, R.id.rl_status_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        NewsCommentFragment target = this.target;
        // Calling unbind twice throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.newsView = null;
        target.emptyView = null;
        target.mRefreshLayout = null;
    }
}
