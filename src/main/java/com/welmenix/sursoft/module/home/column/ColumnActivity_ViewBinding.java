/*
 * Binds ColumnActivity's title bar, alert label and both channel grids to the views with the
 * matching ids, and clears those fields again on unbind.
 */
package com.welmenix.sursoft.module.home.column;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.welmenix.widget.layout.WrapRecyclerView;
import com.hjq.bar.TitleBar;

public class ColumnActivity_ViewBinding implements Unbinder {
  private ColumnActivity target;

  @UiThread
  public ColumnActivity_ViewBinding(ColumnActivity target) {
    // Without an explicit root, the views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ColumnActivity_ViewBinding(ColumnActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.commonTitleBar = Utils.findRequiredViewAsType(source, R.id.commonTitleBar, "field 'commonTitleBar'", TitleBar.class);
    target.alertLabel = Utils.findRequiredViewAsType(source, R.id.alertLabel, "field 'alertLabel'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_my_list, "field 'mRecyclerView'", WrapRecyclerView.class);
    target.otherRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_other_list, "field 'otherRecyclerView'", WrapRecyclerView.class);
  }

  @Override
  public void unbind() {
    ColumnActivity target = this.target;
    // unbind may run only once; the target is dropped first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitleBar = null;
    target.alertLabel = null;
    target.mRecyclerView = null;
    target.otherRecyclerView = null;
  }
}
