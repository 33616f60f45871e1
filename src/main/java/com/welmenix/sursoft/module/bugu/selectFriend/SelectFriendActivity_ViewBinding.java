/*
 * Butter Knife binding for SelectFriendActivity that fills the title bar and indexable list fields
 * from the window's view tree; both lookups are optional, so a missing view leaves its field null.
 */
package com.welmenix.sursoft.module.bugu.selectFriend;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.hjq.bar.TitleBar;

import me.yokeyword.indexablerv.IndexableLayout;

public class SelectFriendActivity_ViewBinding implements Unbinder {
  private SelectFriendActivity target;

  public SelectFriendActivity_ViewBinding(SelectFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectFriendActivity_ViewBinding(SelectFriendActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findOptionalViewAsType(source, R.id.commonTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.indexableLayout = Utils.findOptionalViewAsType(source, R.id.indexableLayout, "field 'indexableLayout'", IndexableLayout.class);
  }

  @Override
  public void unbind() {
    SelectFriendActivity target = this.target;
    // Unbinding twice throws, since the first call clears target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.indexableLayout = null;
  }
}
