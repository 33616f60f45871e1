/*
 * Each clicked view is kept in its own field so that unbind can remove its listener, and addButton
 * is also written into the activity. Every listener is a DebouncingOnClickListener, which drops
 * rapid repeat clicks. All five call the same onViewClicked and pass it the clicked view, so the
 * handler can tell them apart.
 */
package com.welmenix.sursoft.module.mine.otherhome;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;

/**
 * Binds addButton and routes clicks on five views to onViewClicked. findRequiredView throws if the
 * layout lacks any of these ids.
 */
public class OtherHomeActivity_ViewBinding implements Unbinder {
  private OtherHomeActivity target;

  private View addButtonView;

  private View ivCodeView;

  private View ivBackView;

  private View ivHeadView;

  private View tvStatusView;

  public OtherHomeActivity_ViewBinding(OtherHomeActivity target) {
    // Uses the window's decor view, so binding must happen after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public OtherHomeActivity_ViewBinding(final OtherHomeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.addButton, "field 'addButton' and method 'onViewClicked'");
    // castView throws if the addButton view is not a Button.
    target.addButton = Utils.castView(view, R.id.addButton, "field 'addButton'", Button.class);
    addButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view itself.
        target.onViewClicked(p0);
      }
    });
    // The other four views only get a click listener; no activity field receives them.
    view = Utils.findRequiredView(source, R.id.ivCode, "method 'onViewClicked'");
    ivCodeView = view;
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
    view = Utils.findRequiredView(source, R.id.ivHead, "method 'onViewClicked'");
    ivHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvStatus, "method 'onViewClicked'");
    tvStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OtherHomeActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The anonymous listeners capture the activity, so detaching each one drops that reference.
    // The fields are then cleared so that the views are not held either.
    target.addButton = null;

    addButtonView.setOnClickListener(null);
    addButtonView = null;
    ivCodeView.setOnClickListener(null);
    ivCodeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    tvStatusView.setOnClickListener(null);
    tvStatusView = null;
  }
}
