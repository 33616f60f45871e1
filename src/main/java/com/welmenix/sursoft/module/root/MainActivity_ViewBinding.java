/*
 * Connects MainActivity's bound fields and tab click handler to the views of its layout, and later
 * undoes that wiring. The constructor looks up the five tab layouts as required views and gives
 * each a debounced click listener that forwards to onViewClicked. All other fields are looked up
 * as optional and stay null if their ID is missing. unbind sets every field to null and removes
 * the click listeners; it may run only once per binding.
 */
package com.welmenix.sursoft.module.root;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.custom.CustomViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Reset to null by unbind, which is how a second unbind call is detected.
   */
  private MainActivity target;

  /**
   * The five tab views are kept here so that unbind can remove their click listeners after the
   * activity's own fields are cleared.
   */
  private View llHomeView;
  private View llCategoryView;
  private View llServiceView;
  private View llChatView;
  private View llMineView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Without an explicit root, lookups search the window's decor view, which holds the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // An optional lookup returns null when the ID is missing instead of throwing.
    target.viewPager = Utils.findOptionalViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
    View view;
    // A required lookup throws if the view is missing, and its message names onViewClicked as the
    // method that needs it.
    view = Utils.findRequiredView(source, R.id.ll_home, "method 'onViewClicked'");
    target.llHome = Utils.castView(view, R.id.ll_home, "field 'llHome'", LinearLayout.class);
    llHomeView = view;
    // The debouncing listener drops further debounced clicks until the current one has been
    // handled, so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_category, "method 'onViewClicked'");
    target.llCategory = Utils.castView(view, R.id.ll_category, "field 'llCategory'", LinearLayout.class);
    llCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_service, "method 'onViewClicked'");
    target.llService = Utils.castView(view, R.id.ll_service, "field 'llService'", LinearLayout.class);
    llServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chat, "method 'onViewClicked'");
    target.llChat = Utils.castView(view, R.id.ll_chat, "field 'llChat'", LinearLayout.class);
    llChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine, "method 'onViewClicked'");
    target.llMine = Utils.castView(view, R.id.ll_mine, "field 'llMine'", LinearLayout.class);
    llMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are optional, so a layout without one leaves that field null.
    target.ll = Utils.findOptionalViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.ivHome = Utils.findOptionalViewAsType(source, R.id.ivHome, "field 'ivHome'", ImageView.class);
    target.ivActivity = Utils.findOptionalViewAsType(source, R.id.ivActivity, "field 'ivActivity'", ImageView.class);
    target.workspaceImage = Utils.findOptionalViewAsType(source, R.id.workspaceImage, "field 'workspaceImage'", ImageView.class);
    target.ivChat = Utils.findOptionalViewAsType(source, R.id.ivChat, "field 'ivChat'", ImageView.class);
    target.ivMine = Utils.findOptionalViewAsType(source, R.id.ivMine, "field 'ivMine'", ImageView.class);
    target.tvHome = Utils.findOptionalViewAsType(source, R.id.tvHome, "field 'tvHome'", TextView.class);
    target.tvActivity = Utils.findOptionalViewAsType(source, R.id.tvActivity, "field 'tvActivity'", TextView.class);
    target.tvChat = Utils.findOptionalViewAsType(source, R.id.tvChat, "field 'tvChat'", TextView.class);
    target.tvMine = Utils.findOptionalViewAsType(source, R.id.tvMine, "field 'tvMine'", TextView.class);
    target.ivPoint = Utils.findOptionalViewAsType(source, R.id.ivPoint, "field 'ivPoint'", ImageView.class);
    target.mainView = Utils.findOptionalViewAsType(source, R.id.mainView, "field 'mainView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.llHome = null;
    target.llCategory = null;
    target.llService = null;
    target.llChat = null;
    target.llMine = null;
    target.ll = null;
    target.ivHome = null;
    target.ivActivity = null;
    target.workspaceImage = null;
    target.ivChat = null;
    target.ivMine = null;
    target.tvHome = null;
    target.tvActivity = null;
    target.tvChat = null;
    target.tvMine = null;
    target.ivPoint = null;
    target.mainView = null;

    // Listeners are removed so the tab views no longer hold handlers that call into the activity.
    llHomeView.setOnClickListener(null);
    llHomeView = null;
    llCategoryView.setOnClickListener(null);
    llCategoryView = null;
    llServiceView.setOnClickListener(null);
    llServiceView = null;
    llChatView.setOnClickListener(null);
    llChatView = null;
    llMineView.setOnClickListener(null);
    llMineView = null;
  }
}
