/*
 * Binds six view fields of AuthHomeActivity and routes clicks on four views to onViewClicked. The
 * field lookups are optional and leave a field null when its id is missing, but the four click
 * views are required, so a missing one fails during binding. Each click goes through a
 * DebouncingOnClickListener, which filters rapid repeated clicks. The click views are kept in
 * fields so that unbind can detach their listeners.
 */
package com.welmenix.sursoft.module.mine.authentication;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.hjq.bar.TitleBar;

public class AuthHomeActivity_ViewBinding implements Unbinder {
  private AuthHomeActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener; the same holds for the other
   * three view fields.
   */
  private View typeView;

  private View addressView;

  private View agreeView;

  private View uploadButton;

  public AuthHomeActivity_ViewBinding(AuthHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every click listener forwards the clicked view, so onViewClicked tells the four sources apart
   * by view id.
   */
  public AuthHomeActivity_ViewBinding(final AuthHomeActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findOptionalViewAsType(source, R.id.commonTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.nameEdit = Utils.findOptionalViewAsType(source, R.id.nameEdit, "field 'nameEdit'", EditText.class);
    target.numEdit = Utils.findOptionalViewAsType(source, R.id.numEdit, "field 'numEdit'", EditText.class);
    target.addressEdit = Utils.findOptionalViewAsType(source, R.id.addressEdit, "field 'addressEdit'", EditText.class);
    target.departmentEdit = Utils.findOptionalViewAsType(source, R.id.departmentEdit, "field 'departmentEdit'", EditText.class);
    target.checkImage = Utils.findOptionalViewAsType(source, R.id.checkImage, "field 'checkImage'", ImageView.class);
    // The required lookup fails with a message naming onViewClicked when the id is missing, unlike
    // the optional field lookups above.
    view = Utils.findRequiredView(source, R.id.typeView, "method 'onViewClicked'");
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.addressView, "method 'onViewClicked'");
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreeView, "method 'onViewClicked'");
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.uploadButton, "method 'onViewClicked'");
    uploadButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
  }

  @Override
  public void unbind() {
    // Clears target first so that a second unbind throws; then it nulls the fields and removes the
    // click listeners, so the views no longer hold the activity.
    AuthHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.nameEdit = null;
    target.numEdit = null;
    target.addressEdit = null;
    target.departmentEdit = null;
    target.checkImage = null;

    typeView.setOnClickListener(null);
    typeView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
    uploadButton.setOnClickListener(null);
    uploadButton = null;
  }
}
