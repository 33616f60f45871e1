/*
 * Binds OrgNewsActivity's four annotated view fields to views found by id and clears them again on
 * unbind. The one-argument constructor searches the activity window's decor view, so the content
 * view must already be set. Lookups are optional, so an id missing from the layout leaves its
 * field null instead of failing.
 */
package com.welmenix.sursoft.module.org.news;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.hjq.bar.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrgNewsActivity_ViewBinding implements Unbinder {
  private OrgNewsActivity target;

  public OrgNewsActivity_ViewBinding(OrgNewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrgNewsActivity_ViewBinding(OrgNewsActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findOptionalViewAsType(source, R.id.commonTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.newsView = Utils.findOptionalViewAsType(source, R.id.newsView, "field 'newsView'", RecyclerView.class);
    target.emptyView = Utils.findOptionalViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.mRefreshLayout = Utils.findOptionalViewAsType(source, R.id.rl_status_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    OrgNewsActivity target = this.target;
    // Dropping target on the first unbind lets a second call be detected; it throws instead of
    // silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.newsView = null;
    target.emptyView = null;
    target.mRefreshLayout = null;
  }
}
