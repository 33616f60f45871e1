/*
 * Connects a MakeActivity to its layout. The constructor looks up each view by resource id in the
 * source view and stores typed references in the activity's fields. It routes clicks from twelve
 * views to the activity's single onViewClicked handler through debouncing listeners, and keeps
 * those twelve views in this object's own fields so unbind can detach their listeners later.
 * Optional lookups may leave a field null when the layout lacks that id, while required lookups
 * fail at bind time. unbind may run only once per binding: it clears the activity's fields and
 * listeners and rejects any later call.
 */
package com.welmenix.sursoft.module.motion.make;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.view.MyEditText;
import com.welmenix.widget.view.SwitchButton;
import com.hjq.bar.TitleBar;

public class MakeActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled here. unbind sets it to null and uses that null as its marker
   * that the bindings are already cleared.
   */
  private MakeActivity target;

  /**
   * Each view field below holds one click-bearing view found during binding. Within this class it
   * is used only so unbind can remove that view's listener.
   */
  private View view7f0901c4;

  private View view7f09049e;

  private View view7f090655;

  private View view7f090486;

  private View view7f090470;

  private View view7f090144;

  private View view7f090586;

  private View view7f0901fd;

  private View view7f090592;

  private View view7f090055;

  private View view7f0901b5;

  private View view7f0906a7;

  public MakeActivity_ViewBinding(MakeActivity target) {
    // Binds against the window's decor view, so every id is searched across the whole activity
    // content. The content must already be set, because required lookups throw when an id is
    // absent.
    this(target, target.getWindow().getDecorView());
  }

  public MakeActivity_ViewBinding(final MakeActivity target, View source) {
    this.target = target;

    View view;
    // Optional lookup: leaves mTitleBar null when the layout has no commonTitleBar, instead of
    // throwing.
    target.mTitleBar = Utils.findOptionalViewAsType(source, R.id.commonTitleBar, "field 'mTitleBar'", TitleBar.class);
    // Required because a click listener is attached. The view is then cast to the field's type, so
    // a layout element of another class fails here at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.coverImageView, "method 'onViewClicked'");
    target.coverImageView = Utils.castView(view, R.id.coverImageView, "field 'coverImageView'", ImageView.class);
    // Kept so unbind can clear this view's listener.
    view7f0901c4 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches onViewClicked
    // once. Every listener in this constructor forwards to that same method, which must tell the
    // views apart by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qrImage, "method 'onViewClicked'");
    target.qrImageView = Utils.castView(view, R.id.qrImage, "field 'qrImageView'", ImageView.class);
    view7f09049e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // photoImageView is typed TextView and bound to tvPhoto, so code using it gets a TextView.
    target.photoImageView = Utils.findOptionalViewAsType(source, R.id.tvPhoto, "field 'photoImageView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvPlace, "method 'onViewClicked'");
    target.tvPlace = Utils.castView(view, R.id.tvPlace, "field 'tvPlace'", TextView.class);
    view7f090655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.alertLabel = Utils.findOptionalViewAsType(source, R.id.alertLabel, "field 'alertLabel'", TextView.class);
    target.chooseOrgET = Utils.findOptionalViewAsType(source, R.id.chooseOrgET, "field 'chooseOrgET'", EditText.class);
    target.orgNameET = Utils.findOptionalViewAsType(source, R.id.orgNameET, "field 'orgNameET'", EditText.class);
    // orgDetailET is looked up under editTextTextMultiLine, not under an id matching its name, and
    // is cast to MyEditText.
    target.orgDetailET = Utils.findOptionalViewAsType(source, R.id.editTextTextMultiLine, "field 'orgDetailET'", MyEditText.class);
    target.addressET = Utils.findOptionalViewAsType(source, R.id.addressET, "field 'addressET'", EditText.class);
    target.moneyET = Utils.findOptionalViewAsType(source, R.id.moneyET, "field 'moneyET'", EditText.class);
    target.numET = Utils.findOptionalViewAsType(source, R.id.numET, "field 'numET'", EditText.class);
    target.startTimeET = Utils.findOptionalViewAsType(source, R.id.startTimeET, "field 'startTimeET'", EditText.class);
    target.endTimeET = Utils.findOptionalViewAsType(source, R.id.endTimeET, "field 'endTimeET'", EditText.class);
    target.stopTimeET = Utils.findOptionalViewAsType(source, R.id.stopTimeET, "field 'stopTimeET'", EditText.class);
    target.activityTypeET = Utils.findOptionalViewAsType(source, R.id.activityTypeET, "field 'activityTypeET'", EditText.class);
    target.contactET = Utils.findOptionalViewAsType(source, R.id.contactET, "field 'contactET'", EditText.class);
    target.payView = Utils.findOptionalViewAsType(source, R.id.payView, "field 'payView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.paySwitch, "method 'onViewClicked'");
    target.paySwitch = Utils.castView(view, R.id.paySwitch, "field 'paySwitch'", SwitchButton.class);
    view7f090486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.orgSwitch, "method 'onViewClicked'");
    target.orgSwitch = Utils.castView(view, R.id.orgSwitch, "field 'orgSwitch'", SwitchButton.class);
    view7f090470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.openLayout = Utils.findOptionalViewAsType(source, R.id.openlayout, "field 'openLayout'", ConstraintLayout.class);
    target.contactlayout = Utils.findOptionalViewAsType(source, R.id.contactlayout, "field 'contactlayout'", ConstraintLayout.class);
    // From chooseView on, the views only carry click listeners and get no activity field;
    // onViewClicked reaches them only through its View argument.
    view = Utils.findRequiredView(source, R.id.chooseView, "method 'onViewClicked'");
    view7f090144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.startView, "method 'onViewClicked'");
    view7f090586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.endView, "method 'onViewClicked'");
    view7f0901fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.stopView, "method 'onViewClicked'");
    view7f090592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activityTypeView, "method 'onViewClicked'");
    view7f090055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.contactView, "method 'onViewClicked'");
    view7f0901b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.uploadButton, "method 'onViewClicked'");
    view7f0906a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MakeActivity target = this.target;
    // A second unbind throws instead of acting on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the check above catches any later call.
    this.target = null;

    // After this block, MakeActivity code that runs after unbind sees null in each of the fields
    // the constructor assigned.
    target.mTitleBar = null;
    target.coverImageView = null;
    target.qrImageView = null;
    target.photoImageView = null;
    target.tvPlace = null;
    target.alertLabel = null;
    target.chooseOrgET = null;
    target.orgNameET = null;
    target.orgDetailET = null;
    target.addressET = null;
    target.moneyET = null;
    target.numET = null;
    target.startTimeET = null;
    target.endTimeET = null;
    target.stopTimeET = null;
    target.activityTypeET = null;
    target.contactET = null;
    target.payView = null;
    target.paySwitch = null;
    target.orgSwitch = null;
    target.openLayout = null;
    target.contactlayout = null;

    // Each listener is removed before its stored view is dropped, so a later click on that view no
    // longer reaches onViewClicked.
    view7f0901c4.setOnClickListener(null);
    view7f0901c4 = null;
    view7f09049e.setOnClickListener(null);
    view7f09049e = null;
    view7f090655.setOnClickListener(null);
    view7f090655 = null;
    view7f090486.setOnClickListener(null);
    view7f090486 = null;
    view7f090470.setOnClickListener(null);
    view7f090470 = null;
    view7f090144.setOnClickListener(null);
    view7f090144 = null;
    view7f090586.setOnClickListener(null);
    view7f090586 = null;
    view7f0901fd.setOnClickListener(null);
    view7f0901fd = null;
    view7f090592.setOnClickListener(null);
    view7f090592 = null;
    view7f090055.setOnClickListener(null);
    view7f090055 = null;
    view7f0901b5.setOnClickListener(null);
    view7f0901b5 = null;
    view7f0906a7.setOnClickListener(null);
    view7f0906a7 = null;
  }
}
