/*
 * Connects an SBTitleActivity's title bar and hint layout to their views and clears them again on
 * unbind. Both lookups are optional, so a layout that lacks either view leaves that field null
 * instead of failing.
 */
package com.welmenix.sursoft.module.browser;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.widget.HintLayout;
import com.hjq.bar.TitleBar;

public final class SBTitleActivity_ViewBinding implements Unbinder {
  private SBTitleActivity target;

  public SBTitleActivity_ViewBinding(SBTitleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SBTitleActivity_ViewBinding(SBTitleActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findOptionalViewAsType(source, R.id.commonTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.mHintLayout = Utils.findOptionalViewAsType(source, R.id.hl_browser_hint, "field 'mHintLayout'", HintLayout.class);
  }

  @Override
  public void unbind() {
    SBTitleActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mHintLayout = null;
  }
}
