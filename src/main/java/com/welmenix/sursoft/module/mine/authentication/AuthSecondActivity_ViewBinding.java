/*
 * Wires AuthSecondActivity's two ConstraintLayout rows as required, type-checked views whose
 * debounced clicks go to onViewClicked. The two label TextViews are looked up as optional views.
 * unbind nulls all four fields, detaches both listeners and throws if it runs a second time.
 */
package com.welmenix.sursoft.module.mine.authentication;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;

public class AuthSecondActivity_ViewBinding implements Unbinder {
    private AuthSecondActivity target;

    private View view7f09015e;
    private View view7f090151;

    public AuthSecondActivity_ViewBinding(AuthSecondActivity target) {
        // The window's decor view is the root in which each id is searched.
        this(target, target.getWindow().getDecorView());
    }

    public AuthSecondActivity_ViewBinding(final AuthSecondActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup: a missing row throws, and the message names the handler method.
        view = Utils.findRequiredView(source, R.id.clOnLine, "method 'onViewClicked'");
        // A checked cast that throws with the field's name if the view is not a ConstraintLayout.
        target.clOnLine = Utils.castView(view, R.id.clOnLine, "field 'clOnLine'", ConstraintLayout.class);
        // Kept so that unbind can remove this row's listener.
        view7f09015e = view;
        // The debouncing listener drops quick repeated taps, so one tap opens only one next
        // screen.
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
        // The label views are optional: a missing id leaves tvOn or tvFriend null instead of
        // throwing.
        target.tvOn = Utils.findOptionalViewAsType(source, R.id.content, "field 'tvOn'", TextView.class);
        target.tvFriend = Utils.findOptionalViewAsType(source, R.id.content2, "field 'tvFriend'", TextView.class);
    }

    @Override
    public void unbind() {
        AuthSecondActivity target = this.target;
        // target is cleared next, so calling unbind again throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.clOnLine = null;
        target.clFriendLine = null;
        target.tvOn = null;
        target.tvFriend = null;

        // Both listeners are removed before their references are dropped.
        view7f09015e.setOnClickListener(null);
        view7f09015e = null;
        view7f090151.setOnClickListener(null);
        view7f090151 = null;
    }
}
