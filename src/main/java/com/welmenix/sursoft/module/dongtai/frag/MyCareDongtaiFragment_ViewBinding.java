/*
 * Connects MyCareDongtaiFragment's four @BindView fields to views found by id in the inflated
 * layout, and clears them again on unbind. The constructor binds and unbind() releases. Each
 * instance can be unbound only once.
 */
package com.welmenix.sursoft.module.dongtai.frag;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.hjq.bar.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyCareDongtaiFragment_ViewBinding implements Unbinder {
  private MyCareDongtaiFragment target;

  public MyCareDongtaiFragment_ViewBinding(MyCareDongtaiFragment target, View source) {
    this.target = target;

    // The optional lookup lets a view whose id is absent from the layout leave its field null
    // instead of failing.
    target.mTitleBar = Utils.findOptionalViewAsType(source, R.id.commonTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.blogView = Utils.findOptionalViewAsType(source, R.id.newsView, "field 'blogView'", RecyclerView.class);
    target.emptyView = Utils.findOptionalViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.mRefreshLayout = Utils.findOptionalViewAsType(source, R.id.rl_status_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyCareDongtaiFragment target = this.target;
    // A second unbind() throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.blogView = null;
    target.emptyView = null;
    target.mRefreshLayout = null;
  }
}
