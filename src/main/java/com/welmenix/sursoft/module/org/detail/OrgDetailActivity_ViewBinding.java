/*
 * Binds OrgDetailActivity's header, list and empty-state view fields. Clicks on eleven views go to
 * the single onViewClicked method, which receives the clicked view. Clickable views are required
 * lookups, so a layout missing any of them fails when binding. Plain fields use optional lookups
 * and stay null when absent. Each clickable view is also kept in a private field, so unbind() can
 * detach its listener after nulling the activity's fields.
 */
package com.welmenix.sursoft.module.org.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.widget.XCollapsingToolbarLayout;
import com.welmenix.widget.layout.WrapRecyclerView;
import com.google.android.material.appbar.AppBarLayout;

public class OrgDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind() clears this reference, which makes a second unbind() call
   * throw.
   */
  private OrgDetailActivity target;

  /**
   * Private references to the clickable views. The four ll views have no field in the activity, so
   * these references are the only way unbind() can reach them.
   */
  private View bgView;

  private View ivLogoView;

  private View tvMemberView;

  private View tvChatView;

  private View tvMoreIntView;

  private View tvNewsAlertView;

  private View tvActAlertView;

  private View llIntroduceView;

  private View llNewsView;

  private View llActivityView;

  private View llPhotoView;

  public OrgDetailActivity_ViewBinding(OrgDetailActivity target) {
    // Searches the whole window's decor view for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  public OrgDetailActivity_ViewBinding(final OrgDetailActivity target, View source) {
    this.target = target;

    View view;
    // This is a required lookup and throws if the id is missing. The same view is then cast to
    // ImageView for the field, and the cast fails if the view has another type.
    view = Utils.findRequiredView(source, R.id.bg, "method 'onViewClicked'");
    target.ivBg = Utils.castView(view, R.id.bg, "field 'ivBg'", ImageView.class);
    bgView = view;
    // The debounced listener forwards the click, with the clicked view, to onViewClicked. Every
    // clickable view below is wired the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLogo, "method 'onViewClicked'");
    target.ivLogo = Utils.castView(view, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    ivLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These are optional lookups, so a missing id leaves the field null and the activity must
    // allow for that.
    target.tvName = Utils.findOptionalViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDetail = Utils.findOptionalViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvMember, "method 'onViewClicked'");
    target.tvMember = Utils.castView(view, R.id.tvMember, "field 'tvMember'", TextView.class);
    tvMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvChat, "method 'onViewClicked'");
    target.tvChat = Utils.castView(view, R.id.tvChat, "field 'tvChat'", TextView.class);
    tvChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMoreInt, "method 'onViewClicked'");
    target.tvMoreInt = Utils.castView(view, R.id.tvMoreInt, "field 'tvMoreInt'", TextView.class);
    tvMoreIntView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNewsAlert, "method 'onViewClicked'");
    target.tvNewsAlert = Utils.castView(view, R.id.tvNewsAlert, "field 'tvNewsAlert'", TextView.class);
    tvNewsAlertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvActAlert, "method 'onViewClicked'");
    target.tvActAlert = Utils.castView(view, R.id.tvActAlert, "field 'tvActAlert'", TextView.class);
    tvActAlertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The news and activity lists each come with an empty-state container. All four are optional
    // and may be null.
    target.newsRecyclerView = Utils.findOptionalViewAsType(source, R.id.rv_news_list, "field 'newsRecyclerView'", WrapRecyclerView.class);
    target.emptyView_news = Utils.findOptionalViewAsType(source, R.id.emptyView_news, "field 'emptyView_news'", ConstraintLayout.class);
    target.actRecyclerView = Utils.findOptionalViewAsType(source, R.id.rv_act_list, "field 'actRecyclerView'", WrapRecyclerView.class);
    target.emptyView_act = Utils.findOptionalViewAsType(source, R.id.emptyView_act, "field 'emptyView_act'", ConstraintLayout.class);
    target.mCollapsingToolbarLayout = Utils.findOptionalViewAsType(source, R.id.ctl_home_bar, "field 'mCollapsingToolbarLayout'", XCollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findOptionalViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    // These four containers only get click handling. No activity field is set for them.
    view = Utils.findRequiredView(source, R.id.llIntroduce, "method 'onViewClicked'");
    llIntroduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llNews, "method 'onViewClicked'");
    llNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llActivity, "method 'onViewClicked'");
    llActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPhoto, "method 'onViewClicked'");
    llPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrgDetailActivity target = this.target;
    // A second unbind() call finds no target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity fields are nulled first, through the local copy, because this.target has
    // already been cleared.
    target.ivBg = null;
    target.ivLogo = null;
    target.tvName = null;
    target.tvDetail = null;
    target.tvMember = null;
    target.tvChat = null;
    target.tvMoreInt = null;
    target.tvNewsAlert = null;
    target.tvActAlert = null;
    target.newsRecyclerView = null;
    target.emptyView_news = null;
    target.actRecyclerView = null;
    target.emptyView_act = null;
    target.mCollapsingToolbarLayout = null;
    target.appBarLayout = null;

    // Each anonymous listener captures the activity, so detaching the listeners stops the views
    // from keeping the activity alive.
    bgView.setOnClickListener(null);
    bgView = null;
    ivLogoView.setOnClickListener(null);
    ivLogoView = null;
    tvMemberView.setOnClickListener(null);
    tvMemberView = null;
    tvChatView.setOnClickListener(null);
    tvChatView = null;
    tvMoreIntView.setOnClickListener(null);
    tvMoreIntView = null;
    tvNewsAlertView.setOnClickListener(null);
    tvNewsAlertView = null;
    tvActAlertView.setOnClickListener(null);
    tvActAlertView = null;
    llIntroduceView.setOnClickListener(null);
    llIntroduceView = null;
    llNewsView.setOnClickListener(null);
    llNewsView = null;
    llActivityView.setOnClickListener(null);
    llActivityView = null;
    llPhotoView.setOnClickListener(null);
    llPhotoView = null;
  }
}
