/*
 * Connects MyHomeActivity's avatar, QR code, edit and back views to its onViewClicked method, and
 * disconnects them again on unbind.
 */
package com.welmenix.sursoft.module.mine.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;

public class MyHomeActivity_ViewBinding implements Unbinder {
  private MyHomeActivity target;

  /**
   * Each clicked view is kept so unbind can remove its listener.
   */
  private View ivHeadView;

  private View ivCodeView;

  private View tvHomeEditView;

  private View ivBackView;

  /**
   * Uses the window's decor view as root, so the whole activity layout is searched.
   */
  public MyHomeActivity_ViewBinding(MyHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyHomeActivity_ViewBinding(final MyHomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, so all four views must exist in the layout.
    view = Utils.findRequiredView(source, R.id.ivHead, "method 'onViewClicked'");
    ivHeadView = view;
    // DebouncingOnClickListener ignores a click arriving right after another, so a quick double
    // tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCode, "method 'onViewClicked'");
    ivCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_edit, "method 'onViewClicked'");
    tvHomeEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each listener drops the anonymous listener that keeps a reference to the activity.
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    ivCodeView.setOnClickListener(null);
    ivCodeView = null;
    tvHomeEditView.setOnClickListener(null);
    tvHomeEditView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
