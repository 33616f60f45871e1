/*
 * Butter Knife binding for MyVoteFragment: the constructor finds the list, the empty view and the
 * refresh layout in the inflated view and stores them in the fragment, and unbind nulls those
 * fields.
 */
package com.welmenix.sursoft.module.mine.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyVoteFragment_ViewBinding implements Unbinder {
  private MyVoteFragment target;

  public MyVoteFragment_ViewBinding(MyVoteFragment target, View source) {
    this.target = target;

    // Optional lookups, so an id missing from the layout leaves the field null instead of failing
    // here.
    target.newsView = Utils.findOptionalViewAsType(source, R.id.newsView, "field 'newsView'", RecyclerView.class);
    target.emptyView = Utils.findOptionalViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.mRefreshLayout = Utils.findOptionalViewAsType(source, R.id.rl_status_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyVoteFragment target = this.target;
    // Bindings can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsView = null;
    target.emptyView = null;
    target.mRefreshLayout = null;
  }
}
