/*
 * Binds OrgIntroduceActivity's ivLogo, tvName and tvDetail fields to views found by id under a
 * source view, which defaults to the window's decor view. Optional lookup leaves a field null if
 * its id is absent. unbind nulls all three fields and drops the target, and a second unbind throws
 * IllegalStateException.
 */
package com.welmenix.sursoft.module.org.introduce;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;

public class OrgIntroduceActivity_ViewBinding implements Unbinder {
  private OrgIntroduceActivity target;

  public OrgIntroduceActivity_ViewBinding(OrgIntroduceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrgIntroduceActivity_ViewBinding(OrgIntroduceActivity target, View source) {
    this.target = target;

    target.ivLogo = Utils.findOptionalViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    target.tvName = Utils.findOptionalViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDetail = Utils.findOptionalViewAsType(source, R.id.tvDetail, "field 'tvDetail'", EditText.class);
  }

  @Override
  public void unbind() {
    OrgIntroduceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail fast.
    this.target = null;

    target.ivLogo = null;
    target.tvName = null;
    target.tvDetail = null;
  }
}
