/*
 * Connects RegisterActivity to its layout by finding each annotated view under a root view and
 * storing it in the activity's field. Every clickable view gets a debouncing listener that
 * forwards to the activity's single onViewClicked method. Required views throw if the layout lacks
 * them, while the phone, password and background views are looked up as optional and can stay
 * null. unbind clears the activity's fields and detaches each stored listener, and it can succeed
 * only once.
 */
package com.welmenix.sursoft.module.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.custom.CountdownView;
import com.welmenix.sursoft.custom.PasswordEditText;
import com.welmenix.sursoft.custom.RegexEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a second unbind call is detected.
   */
  private RegisterActivity target;

  /**
   * These seven fields keep each view that received a click listener, so unbind can remove those
   * listeners later.
   */
  private View view7f0901cb;

  private View view7f090202;

  private View view7f0904b0;

  private View view7f090064;

  private View view7f090237;

  private View view7f090238;

  private View view7f090136;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The window's decor view is the search root, so the layout must already be set as content or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // The found view serves as both field and click source: it is cast to the field type, kept for
    // unbind, and given a forwarding listener.
    view = Utils.findRequiredView(source, R.id.cv_phone_reset_countdown, "method 'onViewClicked'");
    target.mCountdownView = Utils.castView(view, R.id.cv_phone_reset_countdown, "field 'mCountdownView'", CountdownView.class);
    view7f0901cb = view;
    // Debouncing drops rapid repeat clicks, so a double tap does not call onViewClicked twice in a
    // row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Unlike the required lookups, a missing id here yields null instead of an exception.
    target.phoneEditText = Utils.findOptionalViewAsType(source, R.id.verifyPhoneInput, "field 'phoneEditText'", RegexEditText.class);
    view = Utils.findRequiredView(source, R.id.et_phone_reset_code, "method 'onViewClicked'");
    target.codeEditText = Utils.castView(view, R.id.et_phone_reset_code, "field 'codeEditText'", AppCompatEditText.class);
    view7f090202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.passwordEditText = Utils.findOptionalViewAsType(source, R.id.passwordCodeInput, "field 'passwordEditText'", PasswordEditText.class);
    view = Utils.findRequiredView(source, R.id.registerButton, "method 'onViewClicked'");
    target.registerButton = Utils.castView(view, R.id.registerButton, "field 'registerButton'", Button.class);
    view7f0904b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreeLabel, "method 'onViewClicked'");
    target.agreeLabel = Utils.castView(view, R.id.agreeLabel, "field 'agreeLabel'", TextView.class);
    view7f090064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget2, "method 'onViewClicked'");
    target.forget2 = Utils.castView(view, R.id.forget2, "field 'forget2'", TextView.class);
    view7f090237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget3, "method 'onViewClicked'");
    target.forget3 = Utils.castView(view, R.id.forget3, "field 'forget3'", TextView.class);
    view7f090238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkImage, "method 'onViewClicked'");
    target.checkImage = Utils.castView(view, R.id.checkImage, "field 'checkImage'", ImageView.class);
    view7f090136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // bg has no click handler, so only its field is assigned.
    target.bg = Utils.findOptionalViewAsType(source, R.id.bg, "field 'bg'", ImageView.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // target is null only after an earlier unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCountdownView = null;
    target.phoneEditText = null;
    target.codeEditText = null;
    target.passwordEditText = null;
    target.registerButton = null;
    target.agreeLabel = null;
    target.forget2 = null;
    target.forget3 = null;
    target.checkImage = null;
    target.bg = null;

    // Listeners are cleared before the references are dropped, because each listener captures the
    // activity and would otherwise keep it reachable through the view.
    view7f0901cb.setOnClickListener(null);
    view7f0901cb = null;
    view7f090202.setOnClickListener(null);
    view7f090202 = null;
    view7f0904b0.setOnClickListener(null);
    view7f0904b0 = null;
    view7f090064.setOnClickListener(null);
    view7f090064 = null;
    view7f090237.setOnClickListener(null);
    view7f090237 = null;
    view7f090238.setOnClickListener(null);
    view7f090238 = null;
    view7f090136.setOnClickListener(null);
    view7f090136 = null;
  }
}
