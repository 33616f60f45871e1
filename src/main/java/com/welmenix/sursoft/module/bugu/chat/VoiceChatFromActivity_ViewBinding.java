/*
 * Wires the call activity's fields and buttons to views in its layout and clears them again on
 * unbind. Most fields are bound optionally and left null if the layout lacks them, while the three
 * call buttons are required and get debounced click listeners that all route into onViewClicked,
 * which switches on the view id. The listener views are kept so unbind can remove the listeners,
 * and unbind may run only once.
 */
package com.welmenix.sursoft.module.bugu.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;

public class VoiceChatFromActivity_ViewBinding implements Unbinder {
  private VoiceChatFromActivity target;

  private View ivVoiceOffView;

  private View ivVoiceOnView;

  private View ivVoiceCancelView;

  public VoiceChatFromActivity_ViewBinding(VoiceChatFromActivity target) {
    // The window's decor view is used as the root, so every id is searched across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  public VoiceChatFromActivity_ViewBinding(final VoiceChatFromActivity target, View source) {
    this.target = target;

    // Optional lookups yield null when the id is absent, so the activity's uses of these fields
    // depend on the layout containing them.
    target.ivHeader = Utils.findOptionalViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
    target.ivMaikefeng = Utils.findOptionalViewAsType(source, R.id.ivMaikefeng, "field 'ivMaikefeng'", ImageView.class);
    target.ivJingyin = Utils.findOptionalViewAsType(source, R.id.ivJingyin, "field 'ivJingyin'", ImageView.class);
    target.tvName = Utils.findOptionalViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvStatus = Utils.findOptionalViewAsType(source, R.id.textView32, "field 'tvStatus'", TextView.class);
    target.tvVoiceChatTime = Utils.findOptionalViewAsType(source, R.id.tvVoiceChatTime, "field 'tvVoiceChatTime'", TextView.class);
    View view;
    // The three click targets are required. Binding throws if one is missing from the layout.
    view = Utils.findRequiredView(source, R.id.ivVoiceCancel, "method 'onViewClicked'");
    target.ivVoiceCancel = Utils.castView(view, R.id.ivVoiceCancel, "field 'ivVoiceCancel'", ImageView.class);
    ivVoiceCancelView = view;
    // DebouncingOnClickListener ignores further clicks until it is re-enabled on the main thread's
    // next message, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivVoiceOff, "method 'onViewClicked'");
    target.ivVoiceOff = Utils.castView(view, R.id.ivVoiceOff, "field 'ivVoiceOff'", ImageView.class);
    ivVoiceOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivVoiceOn, "method 'onViewClicked'");
    target.ivVoiceOn = Utils.castView(view, R.id.ivVoiceOn, "field 'ivVoiceOn'", ImageView.class);
    ivVoiceOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clNormal = Utils.findOptionalViewAsType(source, R.id.clNormal, "field 'clNormal'", ConstraintLayout.class);
    target.clWait = Utils.findOptionalViewAsType(source, R.id.clWait, "field 'clWait'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    VoiceChatFromActivity target = this.target;
    // Clearing target first marks the binding as used, so a second unbind call throws instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.ivVoiceCancel = null;
    target.ivMaikefeng = null;
    target.ivJingyin = null;
    target.tvName = null;
    target.tvStatus = null;
    target.tvVoiceChatTime = null;
    target.ivVoiceOff = null;
    target.ivVoiceOn = null;
    target.clNormal = null;
    target.clWait = null;

    // Listeners are removed so the views no longer hold references that call back into the
    // activity after unbind.
    ivVoiceOffView.setOnClickListener(null);
    ivVoiceOffView = null;
    ivVoiceOnView.setOnClickListener(null);
    ivVoiceOnView = null;
    ivVoiceCancelView.setOnClickListener(null);
    ivVoiceCancelView = null;
  }
}
