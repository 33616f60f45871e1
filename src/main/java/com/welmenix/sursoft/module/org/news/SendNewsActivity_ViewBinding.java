/*
 * Connects SendNewsActivity's title and content edit fields to the views with those ids under a
 * source view, and clears both fields again on unbind. The one-argument constructor takes the
 * activity's window decor view as that source.
 */
package com.welmenix.sursoft.module.org.news;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;

/**
 * Binds the title and content fields of SendNewsActivity by id.
 */
public class SendNewsActivity_ViewBinding implements Unbinder {
  private SendNewsActivity target;

  public SendNewsActivity_ViewBinding(SendNewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SendNewsActivity_ViewBinding(SendNewsActivity target, View source) {
    this.target = target;

    target.etTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
  }

  @Override
  public void unbind() {
    SendNewsActivity target = this.target;
    // A second unbind call fails here, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitle = null;
    target.etContent = null;
  }
}
