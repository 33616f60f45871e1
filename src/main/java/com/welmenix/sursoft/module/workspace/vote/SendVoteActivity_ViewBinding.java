/*
 * Connects SendVoteActivity's annotated fields and click handler to views in its layout, and
 * undoes that on unbind. The constructor looks up each view under the given root and assigns it to
 * the activity; optional lookups may leave a field null, while tvEdit, ivPhoto and ivVote must
 * exist because they carry click listeners. Those three views are kept in fields so unbind can
 * detach their listeners.
 */
package com.welmenix.sursoft.module.workspace.vote;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.hjq.bar.TitleBar;

public class SendVoteActivity_ViewBinding implements Unbinder {
  private SendVoteActivity target;

  private View tvEditClick;
  private View ivPhotoClick;
  private View ivVoteClick;

  public SendVoteActivity_ViewBinding(SendVoteActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public SendVoteActivity_ViewBinding(final SendVoteActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findOptionalViewAsType(source, R.id.rv_main, "field 'recyclerView'", RecyclerView.class);
    target.evContent = Utils.findOptionalViewAsType(source, R.id.evContent, "field 'evContent'", EditText.class);
    target.tvNums = Utils.findOptionalViewAsType(source, R.id.tvNums, "field 'tvNums'", TextView.class);
    target.tvOne = Utils.findOptionalViewAsType(source, R.id.tvOne, "field 'tvOne'", TextView.class);
    target.tvTwo = Utils.findOptionalViewAsType(source, R.id.tvTwo, "field 'tvTwo'", TextView.class);
    target.tvThree = Utils.findOptionalViewAsType(source, R.id.tvThree, "field 'tvThree'", TextView.class);
    target.tvFour = Utils.findOptionalViewAsType(source, R.id.tvFour, "field 'tvFour'", TextView.class);
    target.tvFive = Utils.findOptionalViewAsType(source, R.id.tvFive, "field 'tvFive'", TextView.class);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // tvEdit is both a bound field and a click source, so the found view is cast for the field and
    // kept for the listener.
    view = Utils.findRequiredView(source, R.id.tvEdit, "method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, R.id.tvEdit, "field 'tvEdit'", TextView.class);
    tvEditClick = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, then forwards to onViewClicked,
    // which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEnd = Utils.findOptionalViewAsType(source, R.id.tvEnd, "field 'tvEnd'", TextView.class);
    target.clVote = Utils.findOptionalViewAsType(source, R.id.clVote, "field 'clVote'", ConstraintLayout.class);
    target.clOne = Utils.findOptionalViewAsType(source, R.id.clOne, "field 'clOne'", ConstraintLayout.class);
    target.clTwo = Utils.findOptionalViewAsType(source, R.id.clTwo, "field 'clTwo'", ConstraintLayout.class);
    target.clThree = Utils.findOptionalViewAsType(source, R.id.clThree, "field 'clThree'", ConstraintLayout.class);
    target.clFour = Utils.findOptionalViewAsType(source, R.id.clFour, "field 'clFour'", ConstraintLayout.class);
    target.clFive = Utils.findOptionalViewAsType(source, R.id.clFive, "field 'clFive'", ConstraintLayout.class);
    target.commonTitleBar = Utils.findOptionalViewAsType(source, R.id.commonTitleBar, "field 'commonTitleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.ivPhoto, "method 'onViewClicked'");
    ivPhotoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivVote, "method 'onViewClicked'");
    ivVoteClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SendVoteActivity target = this.target;
    // Clearing target first makes a second unbind fail with IllegalStateException instead of
    // touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.evContent = null;
    target.tvNums = null;
    target.tvOne = null;
    target.tvTwo = null;
    target.tvThree = null;
    target.tvFour = null;
    target.tvFive = null;
    target.tvTitle = null;
    target.tvEdit = null;
    target.tvEnd = null;
    target.clVote = null;
    target.clOne = null;
    target.clTwo = null;
    target.clThree = null;
    target.clFour = null;
    target.clFive = null;
    target.commonTitleBar = null;

    // Listeners are removed so the views no longer hold a reference back to the activity through
    // the captured target.
    tvEditClick.setOnClickListener(null);
    tvEditClick = null;
    ivPhotoClick.setOnClickListener(null);
    ivPhotoClick = null;
    ivVoteClick.setOnClickListener(null);
    ivVoteClick = null;
  }
}
