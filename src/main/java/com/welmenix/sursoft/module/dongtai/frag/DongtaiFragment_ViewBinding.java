/*
 * Assigns DongtaiFragment's four view fields from the fragment's view and clears them again in
 * unbind. It attaches no click handlers.
 */
package com.welmenix.sursoft.module.dongtai.frag;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.hjq.bar.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DongtaiFragment_ViewBinding implements Unbinder {
  private DongtaiFragment target;

  /**
   * All four lookups are optional, so an id missing from the layout leaves its field null instead
   * of throwing.
   */
  @UiThread
  public DongtaiFragment_ViewBinding(DongtaiFragment target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findOptionalViewAsType(source, R.id.commonTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.blogView = Utils.findOptionalViewAsType(source, R.id.newsView, "field 'blogView'", RecyclerView.class);
    target.emptyView = Utils.findOptionalViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.mRefreshLayout = Utils.findOptionalViewAsType(source, R.id.rl_status_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  /**
   * A second call throws IllegalStateException, because the first call sets target to null. After
   * unbind the fragment's view fields are all null, so code touching them must not run after this
   * point.
   */
  @Override
  @CallSuper
  public void unbind() {
    DongtaiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.blogView = null;
    target.emptyView = null;
    target.mRefreshLayout = null;
  }
}
