/*
 * Binds SelectAddressActivity's list field and sends clicks on the setting bar to onViewClicked.
 * unbind() undoes both. The list lookup is optional, but the setting bar is a required lookup, so
 * a layout without it fails when binding. The click listener is a debouncing one, which limits how
 * often rapid taps reach the handler.
 */
package com.welmenix.sursoft.module.org.address;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.welmenix.widget.layout.WrapRecyclerView;

public class SelectAddressActivity_ViewBinding implements Unbinder {
  private SelectAddressActivity target;

  /**
   * Holds the setting bar so unbind() can detach its click listener later.
   */
  private View settingBarView;

  public SelectAddressActivity_ViewBinding(SelectAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectAddressActivity_ViewBinding(final SelectAddressActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.rv_status_list, "field 'mRecyclerView'", WrapRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.settingBar, "method 'onViewClicked'");
    settingBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, so onViewClicked can check its id.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectAddressActivity target = this.target;
    // Throws if the bindings were already cleared by an earlier call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    // Removes the listener, because it captures the activity and would otherwise keep the activity
    // reachable from the view.
    settingBarView.setOnClickListener(null);
    settingBarView = null;
  }
}
