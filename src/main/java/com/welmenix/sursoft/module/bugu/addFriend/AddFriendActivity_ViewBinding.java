/*
 * Connects AddFriendActivity's title bar and greeting field to views found under the decor view or
 * a given root, and sets both to null on unbind. Both lookups are optional, so a missing view
 * leaves its field null instead of throwing.
 */
package com.welmenix.sursoft.module.bugu.addFriend;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.hjq.bar.TitleBar;

public class AddFriendActivity_ViewBinding implements Unbinder {
  private AddFriendActivity target;

  public AddFriendActivity_ViewBinding(AddFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddFriendActivity_ViewBinding(AddFriendActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findOptionalViewAsType(source, R.id.commonTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.contentText = Utils.findOptionalViewAsType(source, R.id.companyNameContent, "field 'contentText'", EditText.class);
  }

  @Override
  public void unbind() {
    AddFriendActivity target = this.target;
    // Unbinding twice throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.contentText = null;
  }
}
