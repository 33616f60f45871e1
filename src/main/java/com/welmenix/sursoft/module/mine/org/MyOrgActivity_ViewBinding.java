/*
 * Assigns the eleven @BindView fields of MyOrgActivity by looking up their ids under a root view,
 * and sets them all back to null in unbind. The one-argument constructor uses the activity
 * window's decor view as that root. Each lookup is optional, so a missing id leaves its field null
 * instead of failing. A view of the wrong class raises an error that names the field.
 */
package com.welmenix.sursoft.module.mine.org;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.welmenix.widget.layout.WrapRecyclerView;
import com.hjq.bar.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Holds its activity only from construction until unbind; a second unbind throws
 * IllegalStateException.
 */
public class MyOrgActivity_ViewBinding implements Unbinder {
  private MyOrgActivity target;

  @UiThread
  public MyOrgActivity_ViewBinding(MyOrgActivity target) {
    // The whole window's view tree is searched, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrgActivity_ViewBinding(MyOrgActivity target, View source) {
    this.target = target;

    // The quoted description only labels the field in the error raised when the found view cannot
    // be cast to the requested class.
    target.mTitleBar = Utils.findOptionalViewAsType(source, R.id.commonTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.mRefreshLayout = Utils.findOptionalViewAsType(source, R.id.rl_status_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.rv_status_list, "field 'mRecyclerView'", WrapRecyclerView.class);
    target.typeTextView = Utils.findOptionalViewAsType(source, R.id.typeTextView, "field 'typeTextView'", TextView.class);
    target.statusTextView = Utils.findOptionalViewAsType(source, R.id.statusTextView, "field 'statusTextView'", TextView.class);
    target.chooseTextView = Utils.findOptionalViewAsType(source, R.id.chooseTextView, "field 'chooseTextView'", TextView.class);
    target.typeImageView = Utils.findOptionalViewAsType(source, R.id.typeImageView, "field 'typeImageView'", ImageView.class);
    target.statusImageView = Utils.findOptionalViewAsType(source, R.id.statusImageView, "field 'statusImageView'", ImageView.class);
    target.chooseImageView = Utils.findOptionalViewAsType(source, R.id.chooseImageView, "field 'chooseImageView'", ImageView.class);
    target.emptyView = Utils.findOptionalViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.input = Utils.findOptionalViewAsType(source, R.id.input, "field 'input'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local and the field is cleared first, so a repeated unbind hits the
    // null check and throws.
    MyOrgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity drop its view references after unbinding.
    target.mTitleBar = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.typeTextView = null;
    target.statusTextView = null;
    target.chooseTextView = null;
    target.typeImageView = null;
    target.statusImageView = null;
    target.chooseImageView = null;
    target.emptyView = null;
    target.input = null;
  }
}
