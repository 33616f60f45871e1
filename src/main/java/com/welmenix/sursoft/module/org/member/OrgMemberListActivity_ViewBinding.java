/*
 * Binds the refresh layout, list, empty view and member count label of the member list screen to
 * an OrgMemberListActivity, and clears them in unbind. Every lookup is optional, so a missing id
 * leaves the field null here. The failure then shows up later, where the activity uses that field.
 * No click listeners are attached, so unbind only clears fields and may run once.
 */
package com.welmenix.sursoft.module.org.member;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.welmenix.widget.layout.WrapRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrgMemberListActivity_ViewBinding implements Unbinder {
  private OrgMemberListActivity target;

  @UiThread
  public OrgMemberListActivity_ViewBinding(OrgMemberListActivity target) {
    // The decor view serves as the lookup root, so the activity's layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrgMemberListActivity_ViewBinding(OrgMemberListActivity target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findOptionalViewAsType(source, R.id.rl_status_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.rv_status_list, "field 'mRecyclerView'", WrapRecyclerView.class);
    target.emptyView = Utils.findOptionalViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.tvMember = Utils.findOptionalViewAsType(source, R.id.tvMember, "field 'tvMember'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrgMemberListActivity target = this.target;
    // A null target means the bindings were already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.emptyView = null;
    target.tvMember = null;
  }
}
