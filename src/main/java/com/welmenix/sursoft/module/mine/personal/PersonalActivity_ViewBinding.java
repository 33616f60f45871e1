/*
 * Connects PersonalActivity's annotated fields and its click handler to the layout. The
 * constructor looks up each view under the given root and casts it into the activity field. For
 * the five clickable views it also keeps the view and installs a debouncing listener that forwards
 * to onViewClicked. The title bar is optional and gets no listener. unbind clears the fields and
 * listeners once.
 */
package com.welmenix.sursoft.module.mine.personal;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.welmenix.widget.layout.SettingBar;
import com.hjq.bar.TitleBar;

public class PersonalActivity_ViewBinding implements Unbinder {
  private PersonalActivity target;

  private View view7f0902b2;

  private View view7f090438;

  private View view7f09052d;

  private View view7f09049d;

  private View view7f09006f;

  public PersonalActivity_ViewBinding(PersonalActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
    this.target = target;

    View view;
    // Optional lookup: a missing commonTitleBar leaves the field null instead of failing.
    target.mTitleBar = Utils.findOptionalViewAsType(source, R.id.commonTitleBar, "field 'mTitleBar'", TitleBar.class);
    // Required lookups fail when the id is absent, and the description string names the member
    // that needed the view.
    view = Utils.findRequiredView(source, R.id.imageView2, "method 'onViewClicked'");
    target.headerImageView = Utils.castView(view, R.id.imageView2, "field 'headerImageView'", ImageView.class);
    // Kept so unbind can remove the listener later.
    view7f0902b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.name, "method 'onViewClicked'");
    target.nameBar = Utils.castView(view, R.id.name, "field 'nameBar'", SettingBar.class);
    view7f090438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sex, "method 'onViewClicked'");
    target.sexBar = Utils.castView(view, R.id.sex, "field 'sexBar'", SettingBar.class);
    view7f09052d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qianmingBar, "method 'onViewClicked'");
    target.qianmingBar = Utils.castView(view, R.id.qianmingBar, "field 'qianmingBar'", SettingBar.class);
    view7f09049d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.anguNum, "method 'onViewClicked'");
    target.anguNum = Utils.castView(view, R.id.anguNum, "field 'anguNum'", SettingBar.class);
    view7f09006f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalActivity target = this.target;
    // A second unbind is detected by the cleared target and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.headerImageView = null;
    target.nameBar = null;
    target.sexBar = null;
    target.qianmingBar = null;
    target.anguNum = null;

    // Removing the listeners stops the views from holding a path back to the activity.
    view7f0902b2.setOnClickListener(null);
    view7f0902b2 = null;
    view7f090438.setOnClickListener(null);
    view7f090438 = null;
    view7f09052d.setOnClickListener(null);
    view7f09052d = null;
    view7f09049d.setOnClickListener(null);
    view7f09049d = null;
    view7f09006f.setOnClickListener(null);
    view7f09006f = null;
  }
}
