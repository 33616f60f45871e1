/*
 * Each view in `source` is looked up by id, and the typed view is stored in a MineFragment field.
 * Views that take a click are also kept here as plain Views and get a DebouncingOnClickListener,
 * which hands the tapped view to target.onViewClicked. unbind undoes all of this: it clears the
 * fragment's fields, removes each listener and drops each kept view. After that the fragment no
 * longer holds its views. The constructor must run before unbind, and unbind may run only once.
 */
package com.welmenix.sursoft.module.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.youth.banner.Banner;

/**
 * Binds the eighteen views of `fragment_mine` to the fragment's fields and routes clicks on
 * nineteen views to onViewClicked. Every id is required: a layout without one throws at bind time.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment, set by the constructor and nulled by unbind. unbind reads null here as the
   * sign that the bindings are already cleared.
   */
  private MineFragment target;
  /**
   * Nineteen click views are kept only so that unbind can remove their listeners. Four of them
   * (imageView3, renzhengView, dongtaiCl, settingButton) also fill a fragment field; the other
   * fifteen are held only for their click.
   */
  private View imageView3View;
  private View renzhengViewView;
  private View dongtaiClView;
  private View settingButtonView;
  private View xiandouViewView;
  private View collectViewView;
  private View goodViewView;
  private View cardViewView;
  private View scanButtonView;
  private View moreViewView;
  private View commentViewView;
  private View anbiViewView;
  private View clBlackListView;
  private View clCareView;
  private View clFansView;
  private View sbSettingAboutView;
  private View sbSettingJoinOrgView;
  private View sbSettingActivityView;
  private View sbSettingFeedbackView;

  /**
   * Binding runs top to bottom. The first missing id or wrongly typed view throws, and every field
   * and listener set before it stays in place.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // One local holder, reused for each view that needs both a field and a listener, or a listener
    // alone.
    View view;
    // findRequiredViewAsType looks up and casts in one step. The quoted text only names the field
    // in the error raised when the id is absent.
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    // For views with a click handler, the lookup and the cast are split. The same untyped view can
    // then be kept in imageView3View and given the listener, while castView checks that it is an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.imageView3, "field 'imageView' and method 'onViewClicked'");
    target.imageView = Utils.castView(view, R.id.imageView3, "field 'imageView'", ImageView.class);
    imageView3View = view;
    // ButterKnife's debouncing listener drops a tap that arrives before the previous tap's reset
    // has run on the main thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor calls the same method with the tapped view, so
        // onViewClicked has to tell all nineteen sources apart from that argument alone.
        target.onViewClicked(p0);
      }
    });
    target.newImageView = Utils.findRequiredViewAsType(source, R.id.newImageView, "field 'newImageView'", AppCompatTextView.class);
    // The listener goes on the whole ConstraintLayout, so a tap anywhere in that block reaches
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.renzhengView, "field 'renzhengView' and method 'onViewClicked'");
    target.renzhengView = Utils.castView(view, R.id.renzhengView, "field 'renzhengView'", ConstraintLayout.class);
    renzhengViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCareNum = Utils.findRequiredViewAsType(source, R.id.tvCareNum, "field 'tvCareNum'", TextView.class);
    target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tvFansNum, "field 'tvFansNum'", TextView.class);
    target.tvOrgNum = Utils.findRequiredViewAsType(source, R.id.tvOrgNum, "field 'tvOrgNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dongtaiCl, "field 'dongtaiCl' and method 'onViewClicked'");
    target.dongtaiCl = Utils.castView(view, R.id.dongtaiCl, "field 'dongtaiCl'", ConstraintLayout.class);
    dongtaiClView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.moreIv = Utils.findRequiredViewAsType(source, R.id.moreIv, "field 'moreIv'", ImageView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    target.ivCard = Utils.findRequiredViewAsType(source, R.id.ivCard, "field 'ivCard'", ImageView.class);
    target.ivGood = Utils.findRequiredViewAsType(source, R.id.ivGood, "field 'ivGood'", ImageView.class);
    target.ivComment = Utils.findRequiredViewAsType(source, R.id.ivComment, "field 'ivComment'", ImageView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    // The field and the id differ here (toptopll is bound from R.id.toptop). Renaming either side
    // means changing this pair together.
    target.toptopll = Utils.findRequiredViewAsType(source, R.id.toptop, "field 'toptopll'", LinearLayout.class);
    // anguIdTextView is bound from R.id.textView11, so the layout id alone does not show which
    // text it holds.
    target.anguIdTextView = Utils.findRequiredViewAsType(source, R.id.textView11, "field 'anguIdTextView'", TextView.class);
    target.authStatusView = Utils.findRequiredViewAsType(source, R.id.authStatus, "field 'authStatusView'", TextView.class);
    // The field setImageView is filled from R.id.settingButton, while the same view is kept as
    // settingButtonView for its listener.
    view = Utils.findRequiredView(source, R.id.settingButton, "field 'setImageView' and method 'onViewClicked'");
    target.setImageView = Utils.castView(view, R.id.settingButton, "field 'setImageView'", ImageView.class);
    settingButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, each view is found only to be clicked: no fragment field takes it, so the
    // quoted text names just the method.
    view = Utils.findRequiredView(source, R.id.xiandouView, "method 'onViewClicked'");
    xiandouViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collectView, "method 'onViewClicked'");
    collectViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goodView, "method 'onViewClicked'");
    goodViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardView, "method 'onViewClicked'");
    cardViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scanButton, "method 'onViewClicked'");
    scanButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moreView, "method 'onViewClicked'");
    moreViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commentView, "method 'onViewClicked'");
    commentViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.anbiView, "method 'onViewClicked'");
    anbiViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clBlackList, "method 'onViewClicked'");
    clBlackListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clCare, "method 'onViewClicked'");
    clCareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clFans, "method 'onViewClicked'");
    clFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four sb_setting ids use underscores while their kept fields use camel case; for example,
    // sb_setting_joinOrg is kept in sbSettingJoinOrgView.
    view = Utils.findRequiredView(source, R.id.sb_setting_about, "method 'onViewClicked'");
    sbSettingAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_setting_joinOrg, "method 'onViewClicked'");
    sbSettingJoinOrgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_setting_activity, "method 'onViewClicked'");
    sbSettingActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_setting_feedback, "method 'onViewClicked'");
    sbSettingFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must run once, after construction. A second call throws IllegalStateException, because the
   * first call has already nulled target.
   */
  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before any clearing marks this binding as spent, so a repeat call stops at
    // the check above.
    this.target = null;

    // Once these fields are cleared, the views can be collected while the fragment object lives
    // on. Fragment code that reads them after this point sees null.
    target.userName = null;
    target.imageView = null;
    target.newImageView = null;
    target.renzhengView = null;
    target.tvCareNum = null;
    target.tvFansNum = null;
    target.tvOrgNum = null;
    target.dongtaiCl = null;
    target.moreIv = null;
    target.ivCollect = null;
    target.ivCard = null;
    target.ivGood = null;
    target.ivComment = null;
    target.banner = null;
    target.toptopll = null;
    target.anguIdTextView = null;
    target.authStatusView = null;
    target.setImageView = null;

    // Removing each listener drops the view's hold on the anonymous listener, and through it on
    // target. The kept view reference is released after that.
    imageView3View.setOnClickListener(null);
    imageView3View = null;
    renzhengViewView.setOnClickListener(null);
    renzhengViewView = null;
    dongtaiClView.setOnClickListener(null);
    dongtaiClView = null;
    settingButtonView.setOnClickListener(null);
    settingButtonView = null;
    xiandouViewView.setOnClickListener(null);
    xiandouViewView = null;
    collectViewView.setOnClickListener(null);
    collectViewView = null;
    goodViewView.setOnClickListener(null);
    goodViewView = null;
    cardViewView.setOnClickListener(null);
    cardViewView = null;
    scanButtonView.setOnClickListener(null);
    scanButtonView = null;
    moreViewView.setOnClickListener(null);
    moreViewView = null;
    commentViewView.setOnClickListener(null);
    commentViewView = null;
    anbiViewView.setOnClickListener(null);
    anbiViewView = null;
    clBlackListView.setOnClickListener(null);
    clBlackListView = null;
    clCareView.setOnClickListener(null);
    clCareView = null;
    clFansView.setOnClickListener(null);
    clFansView = null;
    sbSettingAboutView.setOnClickListener(null);
    sbSettingAboutView = null;
    sbSettingJoinOrgView.setOnClickListener(null);
    sbSettingJoinOrgView = null;
    sbSettingActivityView.setOnClickListener(null);
    sbSettingActivityView = null;
    sbSettingFeedbackView.setOnClickListener(null);
    sbSettingFeedbackView = null;
  }
}
