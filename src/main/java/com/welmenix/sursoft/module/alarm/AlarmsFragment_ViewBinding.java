/*
 * Binds three views from an alarms fragment's layout to the fragment's onViewClicked handler in
 * the ButterKnife style. The constructor looks up each view by id, keeps it in a field and sets a
 * debouncing click listener that forwards the clicked view. unbind may be called only once; it
 * clears the target and removes each listener so the views stop calling into the fragment.
 */
package com.welmenix.sursoft.module.alarm;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;

public class AlarmsFragment_ViewBinding implements Unbinder {
  private AlarmsFragment target;

  private View addItemView;

  private View assistantView;

  private View emptyView;

  public AlarmsFragment_ViewBinding(final AlarmsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source, so all three ids must be
    // present in the layout; the text names the bound method for that error message.
    view = Utils.findRequiredView(source, R.id.addItem, "method 'onViewClicked'");
    addItemView = view;
    // The debouncing listener drops rapid repeat clicks; all three views share one handler, which
    // tells them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.assistant, "method 'onViewClicked'");
    assistantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.emptyView, "method 'onViewClicked'");
    emptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed before its field is cleared, since the anonymous listener holds the
    // fragment and would otherwise keep it reachable from the view.
    addItemView.setOnClickListener(null);
    addItemView = null;
    assistantView.setOnClickListener(null);
    assistantView = null;
    emptyView.setOnClickListener(null);
    emptyView = null;
  }
}
