/*
 * Binds the activity's views from a root view and routes clicks on the two tab containers,
 * `llwait` and `llpass`, to `onViewClicked`. The seven view fields use optional lookups, so an id
 * absent from the layout leaves its field null. The two click targets are required lookups.
 * `unbind` clears the fields and listeners and may run only once.
 */
package com.welmenix.sursoft.module.workspace.audit.money;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.welmenix.widget.layout.WrapRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MoneyAuditActivity_ViewBinding implements Unbinder {
  private MoneyAuditActivity target;

  private View llwaitView;
  private View llpassView;

  /**
   * Uses the window's decor view as the root, so lookups cover the whole activity layout.
   */
  public MoneyAuditActivity_ViewBinding(MoneyAuditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoneyAuditActivity_ViewBinding(final MoneyAuditActivity target, View source) {
    this.target = target;

    View view;
    target.passView = Utils.findOptionalViewAsType(source, R.id.passView, "field 'passView'", WrapRecyclerView.class);
    target.waitView = Utils.findOptionalViewAsType(source, R.id.waitView, "field 'waitView'", WrapRecyclerView.class);
    target.tvpass = Utils.findOptionalViewAsType(source, R.id.tvpass, "field 'tvpass'", TextView.class);
    target.tvwait = Utils.findOptionalViewAsType(source, R.id.tvwait, "field 'tvwait'", TextView.class);
    target.emptyView = Utils.findOptionalViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.waitRefreshLayout = Utils.findOptionalViewAsType(source, R.id.rl_wait_refresh, "field 'waitRefreshLayout'", SmartRefreshLayout.class);
    target.passRefreshLayout = Utils.findOptionalViewAsType(source, R.id.rl_pass_refresh, "field 'passRefreshLayout'", SmartRefreshLayout.class);
    // A required lookup throws if `llwait` is missing, unlike the optional field lookups above.
    view = Utils.findRequiredView(source, R.id.llwait, "method 'onViewClicked'");
    llwaitView = view;
    // The debouncing listener filters rapid repeated taps, so a double tap does not switch tabs
    // and reload twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llpass, "method 'onViewClicked'");
    llpassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MoneyAuditActivity target = this.target;
    // A second `unbind` call throws, because `target` was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passView = null;
    target.waitView = null;
    target.tvpass = null;
    target.tvwait = null;
    target.emptyView = null;
    target.waitRefreshLayout = null;
    target.passRefreshLayout = null;

    // Removing the listeners drops the anonymous classes' hold on the activity through `target`.
    llwaitView.setOnClickListener(null);
    llwaitView = null;
    llpassView.setOnClickListener(null);
    llpassView = null;
  }
}
