/*
 * Connects NewNewsActivity's fields and click handler to views in its layout, and disconnects them
 * on unbind. The constructor looks up each optional field view under the root view, then attaches
 * debounced click listeners to the two required tab views that forward to onViewClicked. The tab
 * views are kept so that unbind can remove their listeners after it clears the target's fields.
 */
package com.welmenix.sursoft.module.workspace.audit.news;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.welmenix.widget.layout.WrapRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * One binding belongs to one activity instance and must be unbound at most once.
 */
public class NewNewsActivity_ViewBinding implements Unbinder {
  private NewNewsActivity target;

  private View llWaitView;
  private View llPassView;

  public NewNewsActivity_ViewBinding(NewNewsActivity target) {
    // With only an activity given, its window's decor view is used as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public NewNewsActivity_ViewBinding(final NewNewsActivity target, View source) {
    this.target = target;

    View view;
    // Optional lookups leave a field null when the layout lacks that id, and the activity code
    // reads these fields without checking for null.
    target.passView = Utils.findOptionalViewAsType(source, R.id.passView, "field 'passView'", WrapRecyclerView.class);
    target.waitView = Utils.findOptionalViewAsType(source, R.id.waitView, "field 'waitView'", WrapRecyclerView.class);
    target.tvpass = Utils.findOptionalViewAsType(source, R.id.tvpass, "field 'tvpass'", TextView.class);
    target.tvwait = Utils.findOptionalViewAsType(source, R.id.tvwait, "field 'tvwait'", TextView.class);
    target.emptyView = Utils.findOptionalViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.waitRefreshLayout = Utils.findOptionalViewAsType(source, R.id.rl_wait_refresh, "field 'waitRefreshLayout'", SmartRefreshLayout.class);
    target.passRefreshLayout = Utils.findOptionalViewAsType(source, R.id.rl_pass_refresh, "field 'passRefreshLayout'", SmartRefreshLayout.class);
    // A required lookup throws if llwait or llpass is missing; the description string is used only
    // in that error.
    view = Utils.findRequiredView(source, R.id.llwait, "method 'onViewClicked'");
    llWaitView = view;
    // DebouncingOnClickListener suppresses rapid repeat taps, so a double tap triggers only one
    // tab change and reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llpass, "method 'onViewClicked'");
    llPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewNewsActivity target = this.target;
    // A second unbind is rejected here because target was cleared to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passView = null;
    target.waitView = null;
    target.tvpass = null;
    target.tvwait = null;
    target.emptyView = null;
    target.waitRefreshLayout = null;
    target.passRefreshLayout = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    llWaitView.setOnClickListener(null);
    llWaitView = null;
    llPassView.setOnClickListener(null);
    llPassView = null;
  }
}
