/*
 * Wires the audit screen's eleven text entries and its empty view into the activity, and routes a
 * click on any entry to onViewClicked through a debouncing listener. The constructor looks up each
 * id in turn, keeps the view in clickViews and attaches the listener. It then casts those same
 * views, by array index, into the activity's fields. unbind reverses all of this and can run only
 * once.
 */
package com.welmenix.sursoft.module.workspace.audit;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;

/**
 * Binds NewAuditActivity's entries and routes a click on any of them to onViewClicked.
 */
public class NewAuditActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A second unbind finds it null and throws.
   */
  private NewAuditActivity target;

  /**
   * Kept so unbind can detach the listeners. Its order follows ids, so entry i belongs to ids[i].
   */
  private View[] clickViews;

  public NewAuditActivity_ViewBinding(NewAuditActivity target) {
    // Searches the whole window by using the decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  public NewAuditActivity_ViewBinding(final NewAuditActivity target, View source) {
    this.target = target;

    // The order matters: the castView lines below read clickViews by position, so clickViews[6]
    // must be tvKeyWord. Reordering ids without changing those indexes would put views into the
    // wrong fields.
    int[] ids = {
        R.id.tvMemberAudit, R.id.tvActAudit, R.id.tvOrgAudit, R.id.tvAppAudit, R.id.tvDonation, R.id.tvFrameAudit, R.id.tvKeyWord, R.id.tvMoneyAudit, R.id.tvNewsAudit, R.id.tvNoticeAudit, R.id.tvNewsReport};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // Throws if an id is not found under source. The message names the click method that needs
      // the view.
      View view = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
      clickViews[i] = view;
      // All entries share the activity's onViewClicked, which tells them apart by the clicked
      // view.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
    }
    // Reuses the views already found instead of searching again. castView throws if a view is not
    // a TextView.
    target.tvMemberAudit = Utils.castView(clickViews[0], R.id.tvMemberAudit, "field 'tvMemberAudit'", TextView.class);
    target.tvActAudit = Utils.castView(clickViews[1], R.id.tvActAudit, "field 'tvActAudit'", TextView.class);
    target.tvOrgAudit = Utils.castView(clickViews[2], R.id.tvOrgAudit, "field 'tvOrgAudit'", TextView.class);
    target.tvAppAudit = Utils.castView(clickViews[3], R.id.tvAppAudit, "field 'tvAppAudit'", TextView.class);
    target.tvDonation = Utils.castView(clickViews[4], R.id.tvDonation, "field 'tvDonation'", TextView.class);
    target.tvFrameAudit = Utils.castView(clickViews[5], R.id.tvFrameAudit, "field 'tvFrameAudit'", TextView.class);
    target.tvKeyWord = Utils.castView(clickViews[6], R.id.tvKeyWord, "field 'tvKeyWord'", TextView.class);
    target.tvMoneyAudit = Utils.castView(clickViews[7], R.id.tvMoneyAudit, "field 'tvMoneyAudit'", TextView.class);
    target.tvNewsAudit = Utils.castView(clickViews[8], R.id.tvNewsAudit, "field 'tvNewsAudit'", TextView.class);
    target.tvNoticeAudit = Utils.castView(clickViews[9], R.id.tvNoticeAudit, "field 'tvNoticeAudit'", TextView.class);
    target.tvNewsReport = Utils.castView(clickViews[10], R.id.tvNewsReport, "field 'tvNewsReport'", TextView.class);
    // emptyView is bound as a field only and gets no click listener.
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    NewAuditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMemberAudit = null;
    target.tvActAudit = null;
    target.tvOrgAudit = null;
    target.tvAppAudit = null;
    target.tvDonation = null;
    target.tvFrameAudit = null;
    target.tvKeyWord = null;
    target.tvMoneyAudit = null;
    target.tvNewsAudit = null;
    target.tvNoticeAudit = null;
    target.tvNewsReport = null;
    target.emptyView = null;

    // Detaching the listeners drops the views' references to the activity that the anonymous
    // listeners held.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
