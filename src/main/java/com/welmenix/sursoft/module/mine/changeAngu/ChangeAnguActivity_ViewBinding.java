/*
 * Connects ChangeAnguActivity's fields and its button click to views in its layout, and undoes
 * that connection in unbind.
 */
package com.welmenix.sursoft.module.mine.changeAngu;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.hjq.bar.TitleBar;

public class ChangeAnguActivity_ViewBinding implements Unbinder {
  private ChangeAnguActivity target;

  private View changeAnguClickView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public ChangeAnguActivity_ViewBinding(ChangeAnguActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeAnguActivity_ViewBinding(final ChangeAnguActivity target, View source) {
    this.target = target;

    // The title bar and label are optional lookups, but the button is required because the click
    // handler depends on it.
    target.mTitleBar = Utils.findOptionalViewAsType(source, R.id.commonTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.anguNumText = Utils.findOptionalViewAsType(source, R.id.anguNum, "field 'anguNumText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.changeAngu, "method 'onViewClicked'");
    target.changeAnguButton = Utils.castView(view, R.id.changeAngu, "field 'changeAnguButton'", Button.class);
    changeAnguClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeAnguActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.anguNumText = null;
    target.changeAnguButton = null;

    changeAnguClickView.setOnClickListener(null);
    changeAnguClickView = null;
  }
}
