/*
 * Binds and releases the WorkspaceFragment views. The constructor looks up five views by id in the
 * given root view and assigns them to the fragment's fields, and unbind sets those fields back to
 * null. Each lookup is optional, so a missing id leaves its field null instead of throwing.
 */
package com.welmenix.sursoft.module.workspace.root;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.hjq.bar.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class WorkspaceFragment_ViewBinding implements Unbinder {
  private WorkspaceFragment target;

  public WorkspaceFragment_ViewBinding(WorkspaceFragment target, View source) {
    this.target = target;

    target.banner = Utils.findOptionalViewAsType(source, R.id.mybanner, "field 'banner'", Banner.class);
    target.commonTitleBar = Utils.findOptionalViewAsType(source, R.id.commonTitleBar, "field 'commonTitleBar'", TitleBar.class);
    target.llworkSpace = Utils.findOptionalViewAsType(source, R.id.llworkSpace, "field 'llworkSpace'", LinearLayout.class);
    target.recyclerView = Utils.findOptionalViewAsType(source, R.id.rv_main, "field 'recyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findOptionalViewAsType(source, R.id.rl_status_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  /**
   * Works only once: the target is cleared before the fields, so a second call throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    WorkspaceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.commonTitleBar = null;
    target.llworkSpace = null;
    target.recyclerView = null;
    target.mRefreshLayout = null;
  }
}
