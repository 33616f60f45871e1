/*
 * Connects DonationActivity's list, tab marker, empty-view and refresh-layout fields to the views
 * under a source view. It also gives the two tab headers click listeners that forward to
 * onViewClicked. unbind reverses this and may run only once, and the one-argument constructor
 * takes the activity window's decor view as the source.
 */
package com.welmenix.sursoft.module.workspace.audit.donation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.welmenix.widget.layout.WrapRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DonationActivity_ViewBinding implements Unbinder {
    private DonationActivity target;

    /**
     * Tab header views are kept so unbind can remove their listeners.
     */
    private View llwaitView;
    private View llpassView;

    public DonationActivity_ViewBinding(DonationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DonationActivity_ViewBinding(final DonationActivity target, View source) {
        this.target = target;

        // Optional lookups leave a field null if its id is absent from the layout, whereas the tab
        // headers below are required and throw when missing.
        target.passView = Utils.findOptionalViewAsType(source, R.id.passView, "field 'passView'", WrapRecyclerView.class);
        target.waitView = Utils.findOptionalViewAsType(source, R.id.waitView, "field 'waitView'", WrapRecyclerView.class);
        target.tvpass = Utils.findOptionalViewAsType(source, R.id.tvpass, "field 'tvpass'", TextView.class);
        target.tvwait = Utils.findOptionalViewAsType(source, R.id.tvwait, "field 'tvwait'", TextView.class);
        target.emptyView = Utils.findOptionalViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
        // The refresh layouts are found by rl_wait_refresh and rl_pass_refresh, ids that differ
        // from their field names.
        target.waitRefreshLayout = Utils.findOptionalViewAsType(source, R.id.rl_wait_refresh, "field 'waitRefreshLayout'", SmartRefreshLayout.class);
        target.passRefreshLayout = Utils.findOptionalViewAsType(source, R.id.rl_pass_refresh, "field 'passRefreshLayout'", SmartRefreshLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.llwait, "method 'onViewClicked'");
        llwaitView = view;
        // Debouncing drops a tap that comes right after another, so a quick double tap on a tab
        // does not start two loads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.llpass, "method 'onViewClicked'");
        llpassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        DonationActivity target = this.target;
        // target doubles as the bound flag, so once it is null any further call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.passView = null;
        target.waitView = null;
        target.tvpass = null;
        target.tvwait = null;
        target.emptyView = null;
        target.waitRefreshLayout = null;
        target.passRefreshLayout = null;

        llwaitView.setOnClickListener(null);
        llwaitView = null;
        llpassView.setOnClickListener(null);
        llpassView = null;
    }
}
