/*
 * Binds NewGoodListActivity's tab layout and pager fields to its layout views, and clears them on
 * unbind.
 */
package com.welmenix.sursoft.module.mine.more.good;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.google.android.material.tabs.TabLayout;

public class NewGoodListActivity_ViewBinding implements Unbinder {

    private NewGoodListActivity target;

    public NewGoodListActivity_ViewBinding(NewGoodListActivity target) {
        // With no explicit root, the window's decor view is used as the search root.
        this(target, target.getWindow().getDecorView());
    }

    public NewGoodListActivity_ViewBinding(NewGoodListActivity target, View source) {
        this.target = target;

        // Both lookups are optional, so a missing view leaves its field null instead of throwing.
        // initView dereferences both fields without a check.
        target.mTabLayout = Utils.findOptionalViewAsType(source, R.id.tl_home_tab, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findOptionalViewAsType(source, R.id.vp_home_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        NewGoodListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
