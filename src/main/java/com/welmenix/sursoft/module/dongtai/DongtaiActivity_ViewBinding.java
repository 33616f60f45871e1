/*
 * Connects DongtaiActivity's view fields to views found under the activity's window. It also
 * routes ivSend clicks to onViewClicked through a debouncing listener, and unbind undoes both the
 * field assignments and the listener.
 */
package com.welmenix.sursoft.module.dongtai;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.google.android.material.tabs.TabLayout;

public class DongtaiActivity_ViewBinding implements Unbinder {
  private DongtaiActivity target;

  private View view7f090314;

  /**
   * Looks views up in the window's decor view, so it must run after the activity's layout has been
   * set.
   */
  @UiThread
  public DongtaiActivity_ViewBinding(DongtaiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DongtaiActivity_ViewBinding(final DongtaiActivity target, View source) {
    this.target = target;

    View view;
    // The tab layout, pager and itemSelect are optional lookups and may be left null, while ivSend
    // is required because a click handler is attached to it.
    target.mTabLayout = Utils.findOptionalViewAsType(source, R.id.tl_home_tab, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findOptionalViewAsType(source, R.id.vp_home_pager, "field 'mViewPager'", ViewPager.class);
    target.itemSelect = Utils.findOptionalViewAsType(source, R.id.itemSelect, "field 'itemSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivSend, "method 'onViewClicked'");
    target.ivSend = Utils.castView(view, R.id.ivSend, "field 'ivSend'", ImageView.class);
    // Keeps the ivSend view so that unbind can still detach its listener after the target's fields
    // are cleared.
    view7f090314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Works once only, because a second call finds target null and throws. Clearing the click
   * listener drops the anonymous listener, which holds target.
   */
  @Override
  @CallSuper
  public void unbind() {
    DongtaiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.itemSelect = null;
    target.ivSend = null;

    view7f090314.setOnClickListener(null);
    view7f090314 = null;
  }
}
