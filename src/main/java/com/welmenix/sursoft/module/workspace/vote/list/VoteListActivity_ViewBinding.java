/*
 * Attaches VoteListActivity's four view fields to views found by id under a root view, the
 * window's decor view by default. unbind clears them again.
 */
package com.welmenix.sursoft.module.workspace.vote.list;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.hjq.bar.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VoteListActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind, which is how a repeated unbind is detected.
     */
    private VoteListActivity target;

    public VoteListActivity_ViewBinding(VoteListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VoteListActivity_ViewBinding(VoteListActivity target, View source) {
        this.target = target;

        // Optional lookups leave a field null when its id is absent from the layout, instead of
        // throwing.
        target.mTitleBar = Utils.findOptionalViewAsType(source, R.id.commonTitleBar, "field 'mTitleBar'", TitleBar.class);
        target.newsView = Utils.findOptionalViewAsType(source, R.id.newsView, "field 'newsView'", RecyclerView.class);
        target.emptyView = Utils.findOptionalViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
        target.mRefreshLayout = Utils.findOptionalViewAsType(source, R.id.rl_status_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        VoteListActivity target = this.target;
        // Unbinding works once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.newsView = null;
        target.emptyView = null;
        target.mRefreshLayout = null;
    }
}
