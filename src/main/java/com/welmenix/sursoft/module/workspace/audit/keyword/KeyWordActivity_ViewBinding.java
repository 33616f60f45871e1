/*
 * Connects KeyWordActivity to its views. The constructor looks up seven widgets by id and stores
 * them in the activity's fields, then wires the llwait and llpass views to onViewClicked through
 * debouncing click listeners. unbind reverses this by nulling those fields and removing the
 * listeners, and it may run only once per binding.
 */
package com.welmenix.sursoft.module.workspace.audit.keyword;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.welmenix.widget.layout.WrapRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class KeyWordActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
     */
    private KeyWordActivity target;

    /**
     * Clickable views kept so that unbind can remove their listeners.
     */
    private View view7f090391;
    private View view7f090390;

    /**
     * Binds against the window's decor view, so the activity's layout must already be set.
     */
    public KeyWordActivity_ViewBinding(KeyWordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public KeyWordActivity_ViewBinding(final KeyWordActivity target, View source) {
        this.target = target;

        View view;
        // These seven lookups are optional and may leave a field null when its id is missing from
        // the layout, whereas the two click targets below are required and fail when absent.
        target.passView = Utils.findOptionalViewAsType(source, R.id.passView, "field 'passView'", WrapRecyclerView.class);
        target.waitView = Utils.findOptionalViewAsType(source, R.id.waitView, "field 'waitView'", WrapRecyclerView.class);
        target.tvpass = Utils.findOptionalViewAsType(source, R.id.tvpass, "field 'tvpass'", TextView.class);
        target.tvwait = Utils.findOptionalViewAsType(source, R.id.tvwait, "field 'tvwait'", TextView.class);
        target.emptyView = Utils.findOptionalViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
        target.waitRefreshLayout = Utils.findOptionalViewAsType(source, R.id.rl_wait_refresh, "field 'waitRefreshLayout'", SmartRefreshLayout.class);
        target.passRefreshLayout = Utils.findOptionalViewAsType(source, R.id.rl_pass_refresh, "field 'passRefreshLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.llwait, "method 'onViewClicked'");
        view7f090391 = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.llpass, "method 'onViewClicked'");
        view7f090390 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Throws IllegalStateException on a second call. Otherwise it clears the target reference
     * first, then every bound field, then both click listeners, so the views no longer reference
     * the activity.
     */
    @Override
    public void unbind() {
        KeyWordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.passView = null;
        target.waitView = null;
        target.tvpass = null;
        target.tvwait = null;
        target.emptyView = null;
        target.waitRefreshLayout = null;
        target.passRefreshLayout = null;

        view7f090391.setOnClickListener(null);
        view7f090391 = null;
        view7f090390.setOnClickListener(null);
        view7f090390 = null;
    }
}
