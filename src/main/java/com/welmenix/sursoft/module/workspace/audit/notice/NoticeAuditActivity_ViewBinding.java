/*
 * Connects NoticeAuditActivity's fields and tab click handler to views in its layout, and
 * disconnects them on unbind. The constructor looks up each optional field view under the root
 * view, then finds the two required tab views and gives each one a debounced listener that calls
 * onViewClicked. Those two views are kept in fields only so that unbind can detach their listeners
 * after it nulls the target's view fields.
 */
package com.welmenix.sursoft.module.workspace.audit.notice;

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
 * Each binding belongs to one activity instance; unbind may be called once.
 */
public class NoticeAuditActivity_ViewBinding implements Unbinder {
  private NoticeAuditActivity target;

  private View llWaitView;
  private View llPassView;

  public NoticeAuditActivity_ViewBinding(NoticeAuditActivity target) {
    // The decor view of the activity's window is the root for all lookups when no other root is
    // given.
    this(target, target.getWindow().getDecorView());
  }

  public NoticeAuditActivity_ViewBinding(final NoticeAuditActivity target, View source) {
    this.target = target;

    View view;
    // A missing id leaves the field null instead of throwing; the activity reads these fields
    // without null checks.
    target.passView = Utils.findOptionalViewAsType(source, R.id.passView, "field 'passView'", WrapRecyclerView.class);
    target.waitView = Utils.findOptionalViewAsType(source, R.id.waitView, "field 'waitView'", WrapRecyclerView.class);
    target.tvpass = Utils.findOptionalViewAsType(source, R.id.tvpass, "field 'tvpass'", TextView.class);
    target.tvwait = Utils.findOptionalViewAsType(source, R.id.tvwait, "field 'tvwait'", TextView.class);
    target.emptyView = Utils.findOptionalViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.waitRefreshLayout = Utils.findOptionalViewAsType(source, R.id.rl_wait_refresh, "field 'waitRefreshLayout'", SmartRefreshLayout.class);
    target.passRefreshLayout = Utils.findOptionalViewAsType(source, R.id.rl_pass_refresh, "field 'passRefreshLayout'", SmartRefreshLayout.class);
    // findRequiredView throws if the llwait or llpass view is absent, naming onViewClicked in the
    // message.
    view = Utils.findRequiredView(source, R.id.llwait, "method 'onViewClicked'");
    llWaitView = view;
    // Rapid repeat taps are suppressed by the debouncing listener, so a double tap starts only one
    // reload.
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
    NoticeAuditActivity target = this.target;
    // target is null only after an earlier unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passView = null;
    target.waitView = null;
    target.tvpass = null;
    target.tvwait = null;
    target.emptyView = null;
    target.waitRefreshLayout = null;
    target.passRefreshLayout = null;

    // Detaching the listeners ensures the tab views no longer refer to the activity through the
    // anonymous listener classes.
    llWaitView.setOnClickListener(null);
    llWaitView = null;
    llPassView.setOnClickListener(null);
    llPassView = null;
  }
}
