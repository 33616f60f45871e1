/*
 * Binds AppAuditActivity's seven annotated view fields from its window and wires the two tab
 * containers to onViewClicked; unbind undoes all of it. Field lookups are optional, so a view
 * absent from the layout leaves its field null. The tab containers are required, so a missing one
 * throws during binding. Both container references are kept only so that unbind can remove their
 * listeners.
 */
package com.welmenix.sursoft.module.workspace.audit.app;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.welmenix.widget.layout.WrapRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AppAuditActivity_ViewBinding implements Unbinder {
  private AppAuditActivity target;

  private View llWaitView;
  private View llPassView;

  public AppAuditActivity_ViewBinding(AppAuditActivity target) {
    // The decor view is used as the root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public AppAuditActivity_ViewBinding(final AppAuditActivity target, View source) {
    this.target = target;

    View view;
    target.passView = Utils.findOptionalViewAsType(source, R.id.passView, "field 'passView'", WrapRecyclerView.class);
    target.waitView = Utils.findOptionalViewAsType(source, R.id.waitView, "field 'waitView'", WrapRecyclerView.class);
    target.tvpass = Utils.findOptionalViewAsType(source, R.id.tvpass, "field 'tvpass'", TextView.class);
    target.tvwait = Utils.findOptionalViewAsType(source, R.id.tvwait, "field 'tvwait'", TextView.class);
    target.emptyView = Utils.findOptionalViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.waitRefreshLayout = Utils.findOptionalViewAsType(source, R.id.rl_wait_refresh, "field 'waitRefreshLayout'", SmartRefreshLayout.class);
    target.passRefreshLayout = Utils.findOptionalViewAsType(source, R.id.rl_pass_refresh, "field 'passRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.llwait, "method 'onViewClicked'");
    llWaitView = view;
    // The debouncing listener ignores clicks that come in quick succession, so one tap reaches
    // changeMode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llpass, "method 'onViewClicked'");
    llPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AppAuditActivity target = this.target;
    // Setting target to null on the first call makes any repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passView = null;
    target.waitView = null;
    target.tvpass = null;
    target.tvwait = null;
    target.emptyView = null;
    target.waitRefreshLayout = null;
    target.passRefreshLayout = null;

    // Removing the listeners releases the anonymous click classes, which hold the activity.
    llWaitView.setOnClickListener(null);
    llWaitView = null;
    llPassView.setOnClickListener(null);
    llPassView = null;
  }
}
