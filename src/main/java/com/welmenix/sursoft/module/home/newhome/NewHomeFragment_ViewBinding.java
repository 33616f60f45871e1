/*
 * Connects NewHomeFragment's fields to views in its layout and sends clicks on itemSelect and
 * ivSend to onViewClicked. unbind undoes all of it. The toolbar and both buttons are required and
 * make binding throw if absent, while the tab layout and pager are optional and may stay null.
 */
package com.welmenix.sursoft.module.home.newhome;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.google.android.material.tabs.TabLayout;

public class NewHomeFragment_ViewBinding implements Unbinder {
  private NewHomeFragment target;

  /**
   * Kept so unbind can remove the click listeners from these views.
   */
  private View itemSelectView;
  private View ivSendView;

  public NewHomeFragment_ViewBinding(final NewHomeFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTabLayout = Utils.findOptionalViewAsType(source, R.id.tl_home_tab, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findOptionalViewAsType(source, R.id.vp_home_pager, "field 'mViewPager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.itemSelect, "method 'onViewClicked'");
    target.itemSelect = Utils.castView(view, R.id.itemSelect, "field 'itemSelect'", ImageView.class);
    itemSelectView = view;
    // A debouncing listener ignores a second click that arrives in quick succession, so one tap
    // cannot open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSend, "method 'onViewClicked'");
    target.ivSend = Utils.castView(view, R.id.ivSend, "field 'ivSend'", ImageView.class);
    ivSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewHomeFragment target = this.target;
    // A second unbind call throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.itemSelect = null;
    target.ivSend = null;

    // Removing the listeners drops the views' references to the fragment through the click
    // callbacks.
    itemSelectView.setOnClickListener(null);
    itemSelectView = null;
    ivSendView.setOnClickListener(null);
    ivSendView = null;
  }
}
