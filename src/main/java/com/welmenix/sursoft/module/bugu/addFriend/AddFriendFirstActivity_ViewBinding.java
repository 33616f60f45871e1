/*
 * Binds AddFriendFirstActivity's six view fields from the decor view or a given root, and sends
 * clicks on the add button and the result layout to onViewClicked. The four display views are
 * optional and may stay null. The two clickable views are required, so binding throws when either
 * is absent from the layout. The clickable views are also kept in this object's own fields. That
 * lets unbind detach their listeners after it has nulled the activity's fields.
 */
package com.welmenix.sursoft.module.bugu.addFriend;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.hjq.bar.TitleBar;

public class AddFriendFirstActivity_ViewBinding implements Unbinder {
  private AddFriendFirstActivity target;

  /**
   * Kept here so unbind can still reach the view to remove its listener after target.addButton is
   * set to null.
   */
  private View addButtonView;

  private View searchResultView;

  public AddFriendFirstActivity_ViewBinding(AddFriendFirstActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddFriendFirstActivity_ViewBinding(final AddFriendFirstActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findOptionalViewAsType(source, R.id.commonTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.input = Utils.findOptionalViewAsType(source, R.id.input, "field 'input'", EditText.class);
    target.userName = Utils.findOptionalViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.userImage = Utils.findOptionalViewAsType(source, R.id.userImage, "field 'userImage'", ImageView.class);
    View view;
    // findRequiredView throws if the id is missing. The description string names the onViewClicked
    // method in that error.
    view = Utils.findRequiredView(source, R.id.addButton, "method 'onViewClicked'");
    target.addButton = Utils.castView(view, R.id.addButton, "field 'addButton'", Button.class);
    addButtonView = view;
    // DebouncingOnClickListener ignores a second click that arrives while the first is still being
    // handled, so a double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchResult, "method 'onViewClicked'");
    target.searchResult = Utils.castView(view, R.id.searchResult, "field 'searchResult'", ConstraintLayout.class);
    searchResultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddFriendFirstActivity target = this.target;
    // A second unbind throws, since target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.input = null;
    target.userName = null;
    target.userImage = null;
    target.addButton = null;
    target.searchResult = null;

    // Removing the listeners drops the anonymous click handlers, which hold a reference to the
    // activity.
    addButtonView.setOnClickListener(null);
    addButtonView = null;
    searchResultView.setOnClickListener(null);
    searchResultView = null;
  }
}
