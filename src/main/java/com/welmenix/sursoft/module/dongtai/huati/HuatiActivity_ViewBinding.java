/*
 * Connects HuatiActivity's views to its fields and its click handler, and undoes that in unbind.
 * rv_status_list is looked up as optional, so mRecyclerView can end up null if the layout lacks
 * it, while settingBar is required and its lookup fails if it is absent. Clicks on settingBar are
 * forwarded to onViewClicked.
 */
package com.welmenix.sursoft.module.dongtai.huati;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.welmenix.widget.layout.WrapRecyclerView;

public class HuatiActivity_ViewBinding implements Unbinder {
    private HuatiActivity target;

    private View view7f09052b;

    public HuatiActivity_ViewBinding(HuatiActivity target) {
        // With only the activity given, views are looked up from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public HuatiActivity_ViewBinding(final HuatiActivity target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.rv_status_list, "field 'mRecyclerView'", WrapRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.settingBar, "method 'onViewClicked'");
        view7f09052b = view;
        // DebouncingOnClickListener drops clicks that repeat in quick succession, so a double tap
        // does not call setResult and finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HuatiActivity target = this.target;
        // unbind may run once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        view7f09052b.setOnClickListener(null);
        view7f09052b = null;
    }
}
