/*
 * Connects the organization-making screen's views to fields of a MakeOrgActivity and sends clicks
 * on four views to its onViewClicked. It undoes both in unbind. The constructor looks up each view
 * under a root view. Required lookups fail when the id is absent, while optional ones leave the
 * field null. The four click views are kept in private fields so that unbind can remove their
 * listeners. unbind may run only once, because a second call throws.
 */
package com.welmenix.sursoft.module.org.make;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.hjq.bar.TitleBar;

public class MakeOrgActivity_ViewBinding implements Unbinder {
  private MakeOrgActivity target;

  private View coverImageClickView;

  private View orgImageClickView;

  private View maskClickView;

  private View uploadClickView;

  /**
   * This constructor uses the window's decor view as the root, so the activity's content view must
   * already be set or the lookups find nothing.
   */
  @UiThread
  public MakeOrgActivity_ViewBinding(MakeOrgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MakeOrgActivity_ViewBinding(final MakeOrgActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findOptionalViewAsType(source, R.id.commonTitleBar, "field 'mTitleBar'", TitleBar.class);
    // The lookup is required because a listener is attached to the result, and the same view is
    // also stored as the coverImageView field.
    view = Utils.findRequiredView(source, R.id.coverImageView, "method 'onViewClicked'");
    target.coverImageView = Utils.castView(view, R.id.coverImageView, "field 'coverImageView'", ImageView.class);
    coverImageClickView = view;
    // The debouncing listener drops rapid repeat taps, so onViewClicked runs once per burst
    // instead of once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The maskView field holds the tvPhoto TextView, not the view with id maskView that gets a
    // click listener further down.
    target.maskView = Utils.findOptionalViewAsType(source, R.id.tvPhoto, "field 'maskView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageView13, "method 'onViewClicked'");
    target.orgImageView = Utils.castView(view, R.id.imageView13, "field 'orgImageView'", ImageView.class);
    orgImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.alertLabel = Utils.findOptionalViewAsType(source, R.id.alertLabel, "field 'alertLabel'", TextView.class);
    target.typtET = Utils.findOptionalViewAsType(source, R.id.typtET, "field 'typtET'", EditText.class);
    target.checkImage = Utils.findOptionalViewAsType(source, R.id.checkImage, "field 'checkImage'", ImageView.class);
    target.typeView = Utils.findOptionalViewAsType(source, R.id.typeView, "field 'typeView'", ConstraintLayout.class);
    target.orgNameET = Utils.findOptionalViewAsType(source, R.id.orgNameET, "field 'orgNameET'", EditText.class);
    target.editTextTextMultiLine = Utils.findOptionalViewAsType(source, R.id.editTextTextMultiLine, "field 'editTextTextMultiLine'", EditText.class);
    // The view with id maskView is only a click target and no field of the activity points to it.
    view = Utils.findRequiredView(source, R.id.maskView, "method 'onViewClicked'");
    maskClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // All four click targets share one onViewClicked, so the activity must tell them apart by the
    // id of the view it receives.
    view = Utils.findRequiredView(source, R.id.uploadButton, "method 'onViewClicked'");
    uploadClickView = view;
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
    MakeOrgActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of reaching the
    // null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.coverImageView = null;
    target.maskView = null;
    target.orgImageView = null;
    target.alertLabel = null;
    target.typtET = null;
    target.checkImage = null;
    target.typeView = null;
    target.orgNameET = null;
    target.editTextTextMultiLine = null;

    // Removing the listeners breaks the link from these views to the anonymous listeners, which
    // hold the activity.
    coverImageClickView.setOnClickListener(null);
    coverImageClickView = null;
    orgImageClickView.setOnClickListener(null);
    orgImageClickView = null;
    maskClickView.setOnClickListener(null);
    maskClickView = null;
    uploadClickView.setOnClickListener(null);
    uploadClickView = null;
  }
}
