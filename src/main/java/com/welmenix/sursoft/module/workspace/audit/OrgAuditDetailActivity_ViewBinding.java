/*
 * Connects OrgAuditDetailActivity's view fields and its onViewClicked handler to views under a
 * given root. The constructor finds the cover and both buttons as required views and the other
 * fields as optional ones, and wires each of the three clicks through a debouncing listener.
 * unbind clears the fields and listeners, and a second unbind throws.
 */
package com.welmenix.sursoft.module.workspace.audit;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;

public class OrgAuditDetailActivity_ViewBinding implements Unbinder {
  private OrgAuditDetailActivity target;

  private View bgView;

  private View cancelButtonView;

  private View passButtonView;

  public OrgAuditDetailActivity_ViewBinding(OrgAuditDetailActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public OrgAuditDetailActivity_ViewBinding(final OrgAuditDetailActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail if the id is missing from the layout; the optional lookups below can
    // leave a field null instead.
    view = Utils.findRequiredView(source, R.id.bg, "method 'onViewClicked'");
    target.ivBg = Utils.castView(view, R.id.bg, "field 'ivBg'", ImageView.class);
    // Kept so unbind can remove this listener later.
    bgView = view;
    // The debouncing listener drops rapid repeat taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Optional views: a missing id leaves the field null rather than failing.
    target.ivLogo = Utils.findOptionalViewAsType(source, R.id.imageView16, "field 'ivLogo'", ImageView.class);
    target.nameLabel = Utils.findOptionalViewAsType(source, R.id.nameLabel, "field 'nameLabel'", TextView.class);
    target.typeLabel = Utils.findOptionalViewAsType(source, R.id.typeLabel, "field 'typeLabel'", TextView.class);
    target.detailLabel = Utils.findOptionalViewAsType(source, R.id.detailLabel, "field 'detailLabel'", TextView.class);
    target.bottomView = Utils.findOptionalViewAsType(source, R.id.bottomView, "field 'bottomView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cancelButton, "method 'onViewClicked'");
    // The buttons have no field in the activity, so only this class holds them, to clear their
    // listeners on unbind.
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.passButton, "method 'onViewClicked'");
    passButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrgAuditDetailActivity target = this.target;
    // target is cleared first, which is how a repeated unbind is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.ivLogo = null;
    target.nameLabel = null;
    target.typeLabel = null;
    target.detailLabel = null;
    target.bottomView = null;

    // Removing listeners stops the views from calling into the activity once bindings are cleared.
    bgView.setOnClickListener(null);
    bgView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    passButtonView.setOnClickListener(null);
    passButtonView = null;
  }
}
