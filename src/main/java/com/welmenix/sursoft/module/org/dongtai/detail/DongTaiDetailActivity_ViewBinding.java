/*
 * Looks up the activity's views by id, stores them in its fields, and routes clicks on
 * tvDongTaiStatus and tvSend to onViewClicked through debounced listeners. unbind reverses this by
 * clearing each of those fields and detaching both listeners, and it may run only once per
 * binding.
 */
package com.welmenix.sursoft.module.org.dongtai.detail;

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

public class DongTaiDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null here means the binding has already been released.
   */
  private DongTaiDetailActivity target;

  private View tvDongTaiStatusView;

  /**
   * Kept only so unbind can detach its listener, because the activity has no field for tvSend.
   */
  private View tvSendView;

  public DongTaiDetailActivity_ViewBinding(DongTaiDetailActivity target) {
    // With no explicit root given, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DongTaiDetailActivity_ViewBinding(final DongTaiDetailActivity target, View source) {
    this.target = target;

    View view;
    // An optional lookup leaves the field null when the id is missing from the layout instead of
    // failing during binding.
    target.tvName = Utils.findOptionalViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findOptionalViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findOptionalViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvReadNums = Utils.findOptionalViewAsType(source, R.id.tvReadNums, "field 'tvReadNums'", TextView.class);
    // The two click targets are required, so a missing id throws here at bind time and not later
    // on a click.
    view = Utils.findRequiredView(source, R.id.tvDongTaiStatus, "method 'onViewClicked'");
    target.tvDongTaiStatus = Utils.castView(view, R.id.tvDongTaiStatus, "field 'tvDongTaiStatus'", TextView.class);
    tvDongTaiStatusView = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession before forwarding to
    // onViewClicked, which limits double sends.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivHeader = Utils.findOptionalViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
    target.ivImg1 = Utils.findOptionalViewAsType(source, R.id.ivImg1, "field 'ivImg1'", ImageView.class);
    target.ivImg2 = Utils.findOptionalViewAsType(source, R.id.ivImg2, "field 'ivImg2'", ImageView.class);
    target.ivImg3 = Utils.findOptionalViewAsType(source, R.id.ivImg3, "field 'ivImg3'", ImageView.class);
    target.ivImg4 = Utils.findOptionalViewAsType(source, R.id.ivImg4, "field 'ivImg4'", ImageView.class);
    target.ivImg5 = Utils.findOptionalViewAsType(source, R.id.ivImg5, "field 'ivImg5'", ImageView.class);
    target.ivImg6 = Utils.findOptionalViewAsType(source, R.id.ivImg6, "field 'ivImg6'", ImageView.class);
    target.ivImg7 = Utils.findOptionalViewAsType(source, R.id.ivImg7, "field 'ivImg7'", ImageView.class);
    target.ivImg8 = Utils.findOptionalViewAsType(source, R.id.ivImg8, "field 'ivImg8'", ImageView.class);
    target.ivImg9 = Utils.findOptionalViewAsType(source, R.id.ivImg9, "field 'ivImg9'", ImageView.class);
    target.newsView = Utils.findOptionalViewAsType(source, R.id.newsView, "field 'newsView'", WrapRecyclerView.class);
    target.emptyView = Utils.findOptionalViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.mRefreshLayout = Utils.findOptionalViewAsType(source, R.id.rl_status_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.commonTitleBar = Utils.findOptionalViewAsType(source, R.id.commonTitleBar, "field 'commonTitleBar'", TitleBar.class);
    target.input = Utils.findOptionalViewAsType(source, R.id.input, "field 'input'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSend, "method 'onViewClicked'");
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DongTaiDetailActivity target = this.target;
    // A second call throws IllegalStateException, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvContent = null;
    target.tvTime = null;
    target.tvReadNums = null;
    target.tvDongTaiStatus = null;
    target.ivHeader = null;
    target.ivImg1 = null;
    target.ivImg2 = null;
    target.ivImg3 = null;
    target.ivImg4 = null;
    target.ivImg5 = null;
    target.ivImg6 = null;
    target.ivImg7 = null;
    target.ivImg8 = null;
    target.ivImg9 = null;
    target.newsView = null;
    target.emptyView = null;
    target.mRefreshLayout = null;
    target.commonTitleBar = null;
    target.input = null;

    // Removing the listeners drops their captured reference to the activity, so the views no
    // longer keep it reachable.
    tvDongTaiStatusView.setOnClickListener(null);
    tvDongTaiStatusView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
