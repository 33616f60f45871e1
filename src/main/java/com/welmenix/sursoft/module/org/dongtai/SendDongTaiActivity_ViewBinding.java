/*
 * Butterknife view binding for SendDongTaiActivity. It looks up the grid, the text box and the
 * counter as optional views, requires the address bar and the topic button, and sends both
 * buttons' clicks through debouncing listeners to onViewClicked. unbind clears every field and
 * listener that binding set.
 */
package com.welmenix.sursoft.module.org.dongtai;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.welmenix.widget.layout.SettingBar;

public class SendDongTaiActivity_ViewBinding implements Unbinder {
  private SendDongTaiActivity target;

  private View addressBarView;

  private View huatiView;

  public SendDongTaiActivity_ViewBinding(SendDongTaiActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public SendDongTaiActivity_ViewBinding(final SendDongTaiActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findOptionalViewAsType(source, R.id.rv_main, "field 'recyclerView'", RecyclerView.class);
    target.evContent = Utils.findOptionalViewAsType(source, R.id.evContent, "field 'editTextTextPersonName'", EditText.class);
    target.tvNums = Utils.findOptionalViewAsType(source, R.id.tvNums, "field 'tvNums'", TextView.class);
    // Required: if addressBar is missing, binding throws, whereas the three optional lookups above
    // may leave their fields null.
    view = Utils.findRequiredView(source, R.id.addressBar, "method 'onViewClicked'");
    target.addressBar = Utils.castView(view, R.id.addressBar, "field 'addressBar'", SettingBar.class);
    // Kept so unbind can detach the listener.
    addressBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.huati, "method 'onViewClicked'");
    huatiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SendDongTaiActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.evContent = null;
    target.tvNums = null;
    target.addressBar = null;

    addressBarView.setOnClickListener(null);
    addressBarView = null;
    huatiView.setOnClickListener(null);
    huatiView = null;
  }
}
