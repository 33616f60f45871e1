/*
 * Wires AuthSchoolActivity's three ConstraintLayout rows. For each row the view is looked up as
 * required, cast into its field, kept in a view7f field and given a debounced listener that calls
 * onViewClicked. unbind clears the fields, detaches the listeners and fails if called twice.
 */
package com.welmenix.sursoft.module.mine.authentication;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;

public class AuthSchoolActivity_ViewBinding implements Unbinder {
    private AuthSchoolActivity target;

    private View view7f09015e;
    private View view7f090151;
    private View view7f090160;

    public AuthSchoolActivity_ViewBinding(AuthSchoolActivity target) {
        // The window's decor view is the root in which each row id is searched.
        this(target, target.getWindow().getDecorView());
    }

    public AuthSchoolActivity_ViewBinding(final AuthSchoolActivity target, View source) {
        this.target = target;

        View view;
        // Required: a missing row throws, and the message names onViewClicked.
        view = Utils.findRequiredView(source, R.id.clOnLine, "method 'onViewClicked'");
        // The cast is checked; a view of another class throws with a message naming the field.
        target.clOnLine = Utils.castView(view, R.id.clOnLine, "field 'clOnLine'", ConstraintLayout.class);
        // The view is kept here so that unbind can remove its listener.
        view7f09015e = view;
        // The debouncing listener lets one click through and drops the rest of a quick burst, so a
        // double tap does not start two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.clFriendLine, "method 'onViewClicked'");
        target.clFriendLine = Utils.castView(view, R.id.clFriendLine, "field 'clFriendLine'", ConstraintLayout.class);
        view7f090151 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.clOtherLine, "method 'onViewClicked'");
        target.clOtherLine = Utils.castView(view, R.id.clOtherLine, "field 'clOtherLine'", ConstraintLayout.class);
        view7f090160 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AuthSchoolActivity target = this.target;
        // target is set to null just below, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's fields are nulled so that it holds no views from the unbound layout.
        target.clOnLine = null;
        target.clFriendLine = null;
        target.clOtherLine = null;

        // Each listener is detached before its reference is dropped.
        view7f09015e.setOnClickListener(null);
        view7f09015e = null;
        view7f090151.setOnClickListener(null);
        view7f090151 = null;
        view7f090160.setOnClickListener(null);
        view7f090160 = null;
    }
}
