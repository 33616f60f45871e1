/*
 * Assigns OrgPhotosActivity's bound view fields by looking each one up by id under a source view,
 * which defaults to the window's decor view, and clears them again on unbind. The lookups are
 * optional, so a missing id leaves the field null instead of throwing.
 */
package com.welmenix.sursoft.module.org.photos;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.hjq.bar.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrgPhotosActivity_ViewBinding implements Unbinder {
  private OrgPhotosActivity target;

  public OrgPhotosActivity_ViewBinding(OrgPhotosActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrgPhotosActivity_ViewBinding(OrgPhotosActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findOptionalViewAsType(source, R.id.commonTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.newsView, "field 'mRecyclerView'", RecyclerView.class);
    target.emptyView = Utils.findOptionalViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.mRefreshLayout = Utils.findOptionalViewAsType(source, R.id.rl_status_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    OrgPhotosActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecyclerView = null;
    target.emptyView = null;
    target.mRefreshLayout = null;
  }
}
