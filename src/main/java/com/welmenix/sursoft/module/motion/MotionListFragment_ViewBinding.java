/*
 * Wires the views of a MotionListFragment into its fields and routes clicks on three option views
 * to its onViewClicked method, then undoes all of it on unbind. The constructor searches the given
 * source view, so it must run after the fragment's view tree exists. Optional lookups leave a
 * field null when the id is absent from the layout, while the three click targets use required
 * lookups that fail if missing. The three held View references exist only so unbind can detach the
 * listeners installed here.
 */
package com.welmenix.sursoft.module.motion;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.welmenix.widget.layout.WrapRecyclerView;
import com.hjq.bar.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MotionListFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; nulling it there makes a second unbind call throw instead of clearing
   * twice.
   */
  private MotionListFragment target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the same holds for the two
   * fields below.
   */
  private View view7f0700ec;

  private View view7f0700ee;

  private View view7f0700f0;

  public MotionListFragment_ViewBinding(final MotionListFragment target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findOptionalViewAsType(source, R.id.commonTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.mRefreshLayout = Utils.findOptionalViewAsType(source, R.id.rl_status_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.rv_status_list, "field 'mRecyclerView'", WrapRecyclerView.class);
    target.chooseView = Utils.findOptionalViewAsType(source, R.id.chooseView, "field 'chooseView'", WrapRecyclerView.class);
    target.statusView = Utils.findOptionalViewAsType(source, R.id.statusView, "field 'statusView'", WrapRecyclerView.class);
    target.typeView = Utils.findOptionalViewAsType(source, R.id.typeView, "field 'typeView'", WrapRecyclerView.class);
    target.typeTextView = Utils.findOptionalViewAsType(source, R.id.typeTextView, "field 'typeTextView'", TextView.class);
    target.statusTextView = Utils.findOptionalViewAsType(source, R.id.statusTextView, "field 'statusTextView'", TextView.class);
    target.chooseTextView = Utils.findOptionalViewAsType(source, R.id.chooseTextView, "field 'chooseTextView'", TextView.class);
    target.typeImageView = Utils.findOptionalViewAsType(source, R.id.typeImageView, "field 'typeImageView'", ImageView.class);
    target.statusImageView = Utils.findOptionalViewAsType(source, R.id.statusImageView, "field 'statusImageView'", ImageView.class);
    target.chooseImageView = Utils.findOptionalViewAsType(source, R.id.chooseImageView, "field 'chooseImageView'", ImageView.class);
    target.emptyView = Utils.findOptionalViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.input = Utils.findOptionalViewAsType(source, R.id.input, "field 'input'", EditText.class);
    // All three option views feed the same fragment method and pass the clicked view through, so
    // onViewClicked receives whichever one was tapped; the debouncing listener ignores further
    // clicks until the current one has been dispatched.
    view7f0700ec = Utils.findRequiredView(source, R.id.optOne, "method 'onViewClicked'");
    view7f0700ec.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view7f0700ee = Utils.findRequiredView(source, R.id.optTwo, "method 'onViewClicked'");
    view7f0700ee.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view7f0700f0 = Utils.findRequiredView(source, R.id.optThree, "method 'onViewClicked'");
    view7f0700f0.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before this.target is cleared, so the fields can still be nulled through
    // it.
    MotionListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.chooseView = null;
    target.statusView = null;
    target.typeView = null;
    target.typeTextView = null;
    target.statusTextView = null;
    target.chooseTextView = null;
    target.typeImageView = null;
    target.statusImageView = null;
    target.chooseImageView = null;
    target.emptyView = null;
    target.input = null;

    // Listeners are removed before the references are dropped; the anonymous listeners capture the
    // fragment, so leaving them on the views would keep it reachable.
    view7f0700ec.setOnClickListener(null);
    view7f0700ec = null;
    view7f0700ee.setOnClickListener(null);
    view7f0700ee = null;
    view7f0700f0.setOnClickListener(null);
    view7f0700f0 = null;
  }
}
