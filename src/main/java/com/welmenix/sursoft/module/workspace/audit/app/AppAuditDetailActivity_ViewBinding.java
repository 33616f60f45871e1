/*
 * Connects AppAuditDetailActivity's view fields and its two review buttons to the layout under a
 * source view, and undoes all of it in unbind. The one-argument constructor uses the activity
 * window's decor view as that source. Fields are looked up optionally, while both buttons must
 * exist and get click listeners that forward to onViewClicked.
 */
package com.welmenix.sursoft.module.workspace.audit.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;

public class AppAuditDetailActivity_ViewBinding implements Unbinder {
    private AppAuditDetailActivity target;

    /**
     * Kept so unbind can detach the listeners set on these buttons.
     */
    private View cancelButtonView;
    private View passButtonView;

    public AppAuditDetailActivity_ViewBinding(AppAuditDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AppAuditDetailActivity_ViewBinding(final AppAuditDetailActivity target, View source) {
        this.target = target;

        // Optional lookups leave a field null when the layout has no view with that id, instead of
        // failing.
        target.ivIcon = Utils.findOptionalViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
        target.tvAppName = Utils.findOptionalViewAsType(source, R.id.tvAppName, "field 'tvAppName'", TextView.class);
        target.tvModelName = Utils.findOptionalViewAsType(source, R.id.tvModelName, "field 'tvModelName'", TextView.class);
        target.tvAppTitle = Utils.findOptionalViewAsType(source, R.id.tvAppTitle, "field 'tvAppTitle'", TextView.class);
        target.tvCC = Utils.findOptionalViewAsType(source, R.id.tvCC, "field 'tvCC'", TextView.class);
        target.tvPhone = Utils.findOptionalViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
        target.tvAddress = Utils.findOptionalViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        target.bottomView = Utils.findOptionalViewAsType(source, R.id.bottomView, "field 'bottomView'", LinearLayout.class);
        View view;
        // Required lookups throw if the button is missing, since a click handler has to attach to
        // it.
        view = Utils.findRequiredView(source, R.id.cancelButton, "method 'onViewClicked'");
        cancelButtonView = view;
        // The debouncing listener drops a click that arrives right after another, so a quick
        // double tap does not send two review requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.passButton, "method 'onViewClicked'");
        passButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        AppAuditDetailActivity target = this.target;
        // A second call to unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.tvAppName = null;
        target.tvModelName = null;
        target.tvAppTitle = null;
        target.tvCC = null;
        target.tvPhone = null;
        target.tvAddress = null;
        target.bottomView = null;

        // Listeners are removed before the references are dropped, so the buttons no longer hold
        // inner classes that point at the activity.
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
        passButtonView.setOnClickListener(null);
        passButtonView = null;
    }
}
