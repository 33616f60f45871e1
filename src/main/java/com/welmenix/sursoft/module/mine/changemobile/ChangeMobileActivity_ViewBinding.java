/*
 * Connects ChangeMobileActivity's title bar, old-phone label, two input fields and two buttons to
 * layout views. Both button clicks go to the activity's single onViewClicked handler, which tells
 * them apart by view id. unbind clears every field and listener in one pass and may be called only
 * once.
 */
package com.welmenix.sursoft.module.mine.changemobile;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.custom.CountdownView;
import com.hjq.bar.TitleBar;

public class ChangeMobileActivity_ViewBinding implements Unbinder {
  private ChangeMobileActivity target;

  private View sendCodeClickView;

  private View okClickView;

  public ChangeMobileActivity_ViewBinding(ChangeMobileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeMobileActivity_ViewBinding(final ChangeMobileActivity target, View source) {
    this.target = target;

    // These four lookups are optional, while the send-code and ok views are required because each
    // carries a click listener.
    target.mTitleBar = Utils.findOptionalViewAsType(source, R.id.commonTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.oldPhone = Utils.findOptionalViewAsType(source, R.id.textView14, "field 'oldPhone'", TextView.class);
    target.verifyPhoneInput = Utils.findOptionalViewAsType(source, R.id.verifyPhoneInput, "field 'verifyPhoneInput'", AppCompatEditText.class);
    target.veryfyCodeInput = Utils.findOptionalViewAsType(source, R.id.veryfyCodeInput, "field 'veryfyCodeInput'", AppCompatEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.sendCodeButton, "method 'onViewClicked'");
    // The send-code view is stored as the custom CountdownView, so the layout must use that class
    // for this id or the cast fails.
    target.mCountdownView = Utils.castView(view, R.id.sendCodeButton, "field 'mCountdownView'", CountdownView.class);
    sendCodeClickView = view;
    // The Butter Knife debouncing listener filters rapid repeat taps, so a burst of clicks reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.okButton, "method 'onViewClicked'");
    target.okButton = Utils.castView(view, R.id.okButton, "field 'okButton'", Button.class);
    okClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeMobileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.oldPhone = null;
    target.verifyPhoneInput = null;
    target.veryfyCodeInput = null;
    target.mCountdownView = null;
    target.okButton = null;

    // Listeners are detached from the kept click views so those views no longer hold the activity
    // after unbinding.
    sendCodeClickView.setOnClickListener(null);
    sendCodeClickView = null;
    okClickView.setOnClickListener(null);
    okClickView = null;
  }
}
