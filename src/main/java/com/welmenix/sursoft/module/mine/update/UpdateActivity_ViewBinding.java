/*
 * Binds UpdateActivity's version and notes texts and its update button by id, and sends the
 * button's clicks to onViewClicked; unbind clears the fields and the listener and may run only
 * once.
 */
package com.welmenix.sursoft.module.mine.update;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;

public class UpdateActivity_ViewBinding implements Unbinder {

    private UpdateActivity target;

    private View view2131297958;

    public UpdateActivity_ViewBinding(UpdateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UpdateActivity_ViewBinding(final UpdateActivity target, View source) {
        this.target = target;

        View view;
        // The three texts are optional lookups and stay null when their ids are absent from the
        // layout.
        target.tvFuture = Utils.findOptionalViewAsType(source, R.id.textView19, "field 'tvFuture'", TextView.class);
        target.tvCurrent = Utils.findOptionalViewAsType(source, R.id.textView13, "field 'tvCurrent'", TextView.class);
        target.tvContent = Utils.findOptionalViewAsType(source, R.id.textView21, "field 'tvContent'", TextView.class);
        // The button is required and must be a Button; its view is also kept so unbind can remove
        // the debouncing listener, which captures the activity.
        view = Utils.findRequiredView(source, R.id.updateBtn, "method 'onViewClicked'");
        target.updateBtn = Utils.castView(view, R.id.updateBtn, "field 'updateBtn'", Button.class);
        view2131297958 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        UpdateActivity target = this.target;
        // Fails on a second call, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvFuture = null;
        target.tvCurrent = null;
        target.tvContent = null;
        target.updateBtn = null;

        view2131297958.setOnClickListener(null);
        view2131297958 = null;
    }
}
