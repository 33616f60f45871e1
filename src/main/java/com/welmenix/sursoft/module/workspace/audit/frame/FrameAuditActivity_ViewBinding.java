/*
 * Connects FrameAuditActivity's annotated view fields and its onViewClicked handler to views under
 * a root view, and implements ButterKnife's Unbinder to undo this. The one-argument constructor
 * uses the activity window's decor view as the root.
 */
package com.welmenix.sursoft.module.workspace.audit.frame;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.welmenix.widget.layout.WrapRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FrameAuditActivity_ViewBinding implements Unbinder {
  private FrameAuditActivity target;

  /**
   * Keeps the two clickable views so that unbind can remove their listeners.
   */
  private View view7f090391;

  private View view7f090390;

  public FrameAuditActivity_ViewBinding(FrameAuditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FrameAuditActivity_ViewBinding(final FrameAuditActivity target, View source) {
    this.target = target;

    View view;
    // Optional lookups set a field to null when the id is absent from the layout, rather than
    // failing.
    target.passView = Utils.findOptionalViewAsType(source, R.id.passView, "field 'passView'", WrapRecyclerView.class);
    target.waitView = Utils.findOptionalViewAsType(source, R.id.waitView, "field 'waitView'", WrapRecyclerView.class);
    target.tvpass = Utils.findOptionalViewAsType(source, R.id.tvpass, "field 'tvpass'", TextView.class);
    target.tvwait = Utils.findOptionalViewAsType(source, R.id.tvwait, "field 'tvwait'", TextView.class);
    target.emptyView = Utils.findOptionalViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.waitRefreshLayout = Utils.findOptionalViewAsType(source, R.id.rl_wait_refresh, "field 'waitRefreshLayout'", SmartRefreshLayout.class);
    target.passRefreshLayout = Utils.findOptionalViewAsType(source, R.id.rl_pass_refresh, "field 'passRefreshLayout'", SmartRefreshLayout.class);
    // The clickable tab views are required lookups, which fail at bind time if the id is missing.
    view = Utils.findRequiredView(source, R.id.llwait, "method 'onViewClicked'");
    view7f090391 = view;
    // The debouncing listener forwards the click to onViewClicked, which tells the two tabs apart
    // by view id.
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

  @Override
  public void unbind() {
    FrameAuditActivity target = this.target;
    // A second unbind throws, because target was cleared to null by the first.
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
