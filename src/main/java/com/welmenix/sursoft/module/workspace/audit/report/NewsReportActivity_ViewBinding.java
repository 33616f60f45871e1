/*
 * Connects NewsReportActivity's fields and tab clicks to a view tree. The one-argument constructor
 * uses the activity window's decor view, and the two-argument constructor looks up each id in the
 * given root. The seven view fields use optional lookups, so a missing id leaves the field null.
 * llwait and llpass are required, and both forward clicks to onViewClicked. unbind clears
 * everything once.
 */
package com.welmenix.sursoft.module.workspace.audit.report;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.welmenix.widget.layout.WrapRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewsReportActivity_ViewBinding implements Unbinder {
  private NewsReportActivity target;

  /**
   * Kept only so that unbind can remove the click listener from the llwait view.
   */
  private View view7f090391;

  /**
   * Kept only so that unbind can remove the click listener from the llpass view.
   */
  private View view7f090390;

  @UiThread
  public NewsReportActivity_ViewBinding(NewsReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsReportActivity_ViewBinding(final NewsReportActivity target, View source) {
    this.target = target;

    View view;
    target.newsView = Utils.findOptionalViewAsType(source, R.id.newsView, "field 'newsView'", WrapRecyclerView.class);
    target.commentView = Utils.findOptionalViewAsType(source, R.id.commentView, "field 'commentView'", WrapRecyclerView.class);
    target.tvpass = Utils.findOptionalViewAsType(source, R.id.tvpass, "field 'tvpass'", TextView.class);
    target.tvwait = Utils.findOptionalViewAsType(source, R.id.tvwait, "field 'tvwait'", TextView.class);
    target.emptyView = Utils.findOptionalViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.newsRefreshLayout = Utils.findOptionalViewAsType(source, R.id.rl_news_refresh, "field 'newsRefreshLayout'", SmartRefreshLayout.class);
    target.commentRefreshLayout = Utils.findOptionalViewAsType(source, R.id.rl_comment_refresh, "field 'commentRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.llwait, "method 'onViewClicked'");
    view7f090391 = view;
    // DebouncingOnClickListener ignores repeated clicks that come in quick succession before
    // forwarding one to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llpass, "method 'onViewClicked'");
    view7f090390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsReportActivity target = this.target;
    // A second unbind fails fast, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsView = null;
    target.commentView = null;
    target.tvpass = null;
    target.tvwait = null;
    target.emptyView = null;
    target.newsRefreshLayout = null;
    target.commentRefreshLayout = null;

    // Listeners are detached before the references are dropped, so the views no longer call back
    // into the activity.
    view7f090391.setOnClickListener(null);
    view7f090391 = null;
    view7f090390.setOnClickListener(null);
    view7f090390 = null;
  }
}
