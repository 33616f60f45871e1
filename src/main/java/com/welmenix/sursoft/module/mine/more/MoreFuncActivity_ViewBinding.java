/*
 * Binds MoreFuncActivity's title bar and grid, found either in the window's decor view or in a
 * given root view. unbind nulls both fields, and a second unbind throws IllegalStateException.
 * Optional lookups leave a field null when its id is absent instead of failing, so initView and
 * initData would fail later on that null.
 */
package com.welmenix.sursoft.module.mine.more;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.hjq.bar.TitleBar;

public class MoreFuncActivity_ViewBinding implements Unbinder {
    private MoreFuncActivity target;

    public MoreFuncActivity_ViewBinding(MoreFuncActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MoreFuncActivity_ViewBinding(MoreFuncActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findOptionalViewAsType(source, R.id.workspaceTitleBar, "field 'mTitleBar'", TitleBar.class);
        target.recyclerView = Utils.findOptionalViewAsType(source, R.id.rv_main, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MoreFuncActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.recyclerView = null;
    }
}
