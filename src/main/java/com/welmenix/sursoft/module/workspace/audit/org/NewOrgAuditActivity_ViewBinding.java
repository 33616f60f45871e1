/*
 * Connects NewOrgAuditActivity to its layout by looking up seven views into the activity's fields
 * and attaching click handlers on llwait and llpass that call onViewClicked. unbind reverses this,
 * clearing the fields and handlers so the activity keeps no view references afterwards.
 */
package com.welmenix.sursoft.module.workspace.audit.org;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.welmenix.widget.layout.WrapRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewOrgAuditActivity_ViewBinding implements Unbinder {
    private NewOrgAuditActivity target;

    private View llWaitView;
    private View llPassView;

    /**
     * Binds against the window's decor view, so the content view must already be set.
     */
    public NewOrgAuditActivity_ViewBinding(NewOrgAuditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NewOrgAuditActivity_ViewBinding(final NewOrgAuditActivity target, View source) {
        this.target = target;

        // Optional lookups: a view missing from the layout leaves the field null instead of
        // failing.
        target.passView = Utils.findOptionalViewAsType(source, R.id.passView, "field 'passView'", WrapRecyclerView.class);
        target.waitView = Utils.findOptionalViewAsType(source, R.id.waitView, "field 'waitView'", WrapRecyclerView.class);
        target.tvpass = Utils.findOptionalViewAsType(source, R.id.tvpass, "field 'tvpass'", TextView.class);
        target.tvwait = Utils.findOptionalViewAsType(source, R.id.tvwait, "field 'tvwait'", TextView.class);
        target.emptyView = Utils.findOptionalViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
        target.waitRefreshLayout = Utils.findOptionalViewAsType(source, R.id.rl_wait_refresh, "field 'waitRefreshLayout'", SmartRefreshLayout.class);
        target.passRefreshLayout = Utils.findOptionalViewAsType(source, R.id.rl_pass_refresh, "field 'passRefreshLayout'", SmartRefreshLayout.class);

        View view;
        // The two click targets are required, so a layout without llwait or llpass throws here.
        view = Utils.findRequiredView(source, R.id.llwait, "method 'onViewClicked'");
        llWaitView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not call
        // changeMode twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llpass, "method 'onViewClicked'");
        llPassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        NewOrgAuditActivity target = this.target;
        // Calling unbind twice throws, since target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.passView = null;
        target.waitView = null;
        target.tvpass = null;
        target.tvwait = null;
        target.emptyView = null;
        target.waitRefreshLayout = null;
        target.passRefreshLayout = null;

        // Listeners are removed too, because the anonymous handlers capture the activity.
        llWaitView.setOnClickListener(null);
        llWaitView = null;
        llPassView.setOnClickListener(null);
        llPassView = null;
    }
}
