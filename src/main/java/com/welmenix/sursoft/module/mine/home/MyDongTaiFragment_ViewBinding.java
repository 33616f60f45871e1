/*
 * Binds MyDongTaiFragment's list, empty view and refresh layout from its root view, and clears
 * them again on unbind.
 */
package com.welmenix.sursoft.module.mine.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyDongTaiFragment_ViewBinding implements Unbinder {
  private MyDongTaiFragment target;

  /**
   * Optional lookups leave a field null when its id is missing from the layout, rather than
   * throwing.
   */
  public MyDongTaiFragment_ViewBinding(MyDongTaiFragment target, View source) {
    this.target = target;

    target.newsView = Utils.findOptionalViewAsType(source, R.id.newsView, "field 'newsView'", RecyclerView.class);
    target.emptyView = Utils.findOptionalViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.mRefreshLayout = Utils.findOptionalViewAsType(source, R.id.rl_status_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyDongTaiFragment target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the view references so the fragment holds no views after its view is torn down.
    target.newsView = null;
    target.emptyView = null;
    target.mRefreshLayout = null;
  }
}
