/*
 * Connects a VoiceChatOutActivity's views to its fields and click handler, and later undoes that.
 * The constructor looks up views in a source hierarchy, stores them in the activity's fields, and
 * sends clicks on three image views to target.onViewClicked. unbind clears those fields and
 * listeners, and may run only once per binding.
 */
package com.welmenix.sursoft.module.bugu.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;

public class VoiceChatOutActivity_ViewBinding implements Unbinder {
  private VoiceChatOutActivity target;

  /**
   * Kept so unbind can detach the click listeners after the target reference is gone.
   */
  private View ivVoiceCancelView;
  private View ivMaikefengView;
  private View ivJingyinView;

  public VoiceChatOutActivity_ViewBinding(VoiceChatOutActivity target) {
    // Searches the whole window decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public VoiceChatOutActivity_ViewBinding(final VoiceChatOutActivity target, View source) {
    this.target = target;

    // Optional lookup leaves the field null if the layout lacks this id, instead of throwing.
    target.ivHeader = Utils.findOptionalViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
    View view;
    // Required lookup throws if the id is absent, and this description string appears in that
    // error.
    view = Utils.findRequiredView(source, R.id.ivVoiceCancel, "method 'onViewClicked'");
    target.ivVoiceCancel = Utils.castView(view, R.id.ivVoiceCancel, "field 'ivVoiceCancel'", ImageView.class);
    ivVoiceCancelView = view;
    // Debouncing makes a rapid double tap reach onViewClicked once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMaikefeng, "method 'onViewClicked'");
    target.ivMaikefeng = Utils.castView(view, R.id.ivMaikefeng, "field 'ivMaikefeng'", ImageView.class);
    ivMaikefengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivJingyin, "method 'onViewClicked'");
    target.ivJingyin = Utils.castView(view, R.id.ivJingyin, "field 'ivJingyin'", ImageView.class);
    ivJingyinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvName = Utils.findOptionalViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    // tvStatus is bound from the id textView32, not from an id matching its name.
    target.tvStatus = Utils.findOptionalViewAsType(source, R.id.textView32, "field 'tvStatus'", TextView.class);
    target.tvVoiceChatTime = Utils.findOptionalViewAsType(source, R.id.tvVoiceChatTime, "field 'tvVoiceChatTime'", TextView.class);
    target.tvDoubleMeans = Utils.findOptionalViewAsType(source, R.id.tvDoubleMeans, "field 'tvDoubleMeans'", TextView.class);
  }

  @Override
  public void unbind() {
    VoiceChatOutActivity target = this.target;
    // A second call throws because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.ivVoiceCancel = null;
    target.ivMaikefeng = null;
    target.ivJingyin = null;
    target.tvName = null;
    target.tvStatus = null;
    target.tvVoiceChatTime = null;
    target.tvDoubleMeans = null;

    // Removing the listeners means the views no longer hold a reference back to the activity.
    ivVoiceCancelView.setOnClickListener(null);
    ivVoiceCancelView = null;
    ivMaikefengView.setOnClickListener(null);
    ivMaikefengView = null;
    ivJingyinView.setOnClickListener(null);
    ivJingyinView = null;
  }
}
