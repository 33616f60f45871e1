/*
 * Connects ActAuditDetailActivity to its layout. It fills the activity's annotated view fields and
 * sends clicks on the cover image and on the reject and pass buttons to onViewClicked. unbind
 * reverses this by nulling the fields and removing the listeners.
 */
package com.welmenix.sursoft.module.workspace.audit;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;

public class ActAuditDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings were already released.
   */
  private ActAuditDetailActivity target;

  /**
   * The click-target views are kept so unbind can detach their listeners.
   */
  private View viewIvAct;
  private View viewCancelButton;
  private View viewPassButton;

  @UiThread
  public ActAuditDetailActivity_ViewBinding(ActAuditDetailActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActAuditDetailActivity_ViewBinding(final ActAuditDetailActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent from the layout. ivAct is both a bound field
    // and a click target.
    view = Utils.findRequiredView(source, R.id.ivAct, "method 'onViewClicked'");
    target.ivAct = Utils.castView(view, R.id.ivAct, "field 'ivAct'", ImageView.class);
    viewIvAct = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // An optional lookup leaves the field null when the id is missing instead of throwing.
    target.titleLabel = Utils.findOptionalViewAsType(source, R.id.titleLabel, "field 'titleLabel'", TextView.class);
    target.stopLabel = Utils.findOptionalViewAsType(source, R.id.stopLabel, "field 'stopLabel'", TextView.class);
    target.timeLabel = Utils.findOptionalViewAsType(source, R.id.timeLabel, "field 'timeLabel'", TextView.class);
    target.addressLabel = Utils.findOptionalViewAsType(source, R.id.addressLabel, "field 'addressLabel'", TextView.class);
    target.orgNameLabel = Utils.findOptionalViewAsType(source, R.id.tvTitle, "field 'orgNameLabel'", TextView.class);
    target.sendLabel = Utils.findOptionalViewAsType(source, R.id.sendLabel, "field 'sendLabel'", TextView.class);
    target.sendpersonLabel = Utils.findOptionalViewAsType(source, R.id.sendpersonLabel, "field 'sendpersonLabel'", TextView.class);
    target.orgLayout = Utils.findOptionalViewAsType(source, R.id.orgLayout, "field 'orgLayout'", ConstraintLayout.class);
    target.personalLayout = Utils.findOptionalViewAsType(source, R.id.personalLayout, "field 'personalLayout'", ConstraintLayout.class);
    target.bottomView = Utils.findOptionalViewAsType(source, R.id.bottomView, "field 'bottomView'", LinearLayout.class);
    target.detailLabel = Utils.findOptionalViewAsType(source, R.id.detailLabel, "field 'detailLabel'", TextView.class);
    target.personalLogo = Utils.findOptionalViewAsType(source, R.id.personalLogo, "field 'personalLogo'", ImageView.class);
    target.orgLogo = Utils.findOptionalViewAsType(source, R.id.orgLogo, "field 'orgLogo'", ImageView.class);
    // Only the listener is attached here; the reject and pass buttons are not stored as fields on
    // the activity.
    view = Utils.findRequiredView(source, R.id.cancelButton, "method 'onViewClicked'");
    viewCancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.passButton, "method 'onViewClicked'");
    viewPassButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActAuditDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAct = null;
    target.titleLabel = null;
    target.stopLabel = null;
    target.timeLabel = null;
    target.addressLabel = null;
    target.orgNameLabel = null;
    target.sendLabel = null;
    target.sendpersonLabel = null;
    target.orgLayout = null;
    target.personalLayout = null;
    target.bottomView = null;
    target.detailLabel = null;
    target.personalLogo = null;
    target.orgLogo = null;

    viewIvAct.setOnClickListener(null);
    viewIvAct = null;
    viewCancelButton.setOnClickListener(null);
    viewCancelButton = null;
    viewPassButton.setOnClickListener(null);
    viewPassButton = null;
  }
}
