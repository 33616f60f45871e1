/*
 * Butter Knife binding for ChatSearchActivity: the constructor finds the title bar, both buttons
 * and the history list in the given view tree, stores them in the activity's fields and sends
 * clicks on both buttons to onViewClicked. unbind reverses this and may be called only once.
 */
package com.welmenix.sursoft.module.bugu.search;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.hjq.bar.TitleBar;

public class ChatSearchActivity_ViewBinding implements Unbinder {
  private ChatSearchActivity target;

  private View view2131296383;

  private View view2131296723;

  /**
   * Binds against the activity's window decor view, so the content layout must already be set when
   * this runs.
   */
  public ChatSearchActivity_ViewBinding(ChatSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatSearchActivity_ViewBinding(final ChatSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findOptionalViewAsType(source, R.id.commonTitleBar, "field 'mTitleBar'", TitleBar.class);
    // A required lookup throws if the button is absent, while the optional lookups for the title
    // bar and list leave the field null.
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onViewClicked'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    view2131296383 = view;
    // The debouncing listener filters rapid repeated taps, then passes the view to onViewClicked,
    // which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteButton, "method 'onViewClicked'");
    target.deleteButton = Utils.castView(view, R.id.deleteButton, "field 'deleteButton'", ImageView.class);
    view2131296723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.historyRecyclerView = Utils.findOptionalViewAsType(source, R.id.history, "field 'historyRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChatSearchActivity target = this.target;
    // A second call throws because target is nulled below; the listeners are then removed from the
    // kept button views so they stop pointing at the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.backButton = null;
    target.deleteButton = null;
    target.historyRecyclerView = null;

    view2131296383.setOnClickListener(null);
    view2131296383 = null;
    view2131296723.setOnClickListener(null);
    view2131296723 = null;
  }
}
