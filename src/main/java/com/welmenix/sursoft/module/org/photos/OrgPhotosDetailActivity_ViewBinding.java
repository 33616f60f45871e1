/*
 * Looks up OrgPhotosDetailActivity's recycler view, empty view and refresh layout by resource id
 * under a root view and stores them in the activity's fields; unbind sets those fields back to
 * null.
 */
package com.welmenix.sursoft.module.org.photos;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrgPhotosDetailActivity_ViewBinding implements Unbinder {
  private OrgPhotosDetailActivity target;

  public OrgPhotosDetailActivity_ViewBinding(OrgPhotosDetailActivity target) {
    // Uses the window's decor view as the root, so every id in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public OrgPhotosDetailActivity_ViewBinding(OrgPhotosDetailActivity target, View source) {
    this.target = target;

    // An optional lookup leaves the field null when the id is absent; the quoted field name is
    // only used in the message when the view has the wrong type.
    target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.photoView, "field 'mRecyclerView'", RecyclerView.class);
    target.emptyView = Utils.findOptionalViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.mRefreshLayout = Utils.findOptionalViewAsType(source, R.id.rl_status_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    OrgPhotosDetailActivity target = this.target;
    // Unbinding is allowed once, and a second call throws because target is already null.
    if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
    this.target = null;

    target.mRecyclerView = null;
    target.emptyView = null;
    target.mRefreshLayout = null;
  }
}
