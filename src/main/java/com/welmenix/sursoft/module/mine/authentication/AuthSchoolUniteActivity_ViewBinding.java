/*
 * Binds AuthSchoolUniteActivity's name and number fields as optional views. uploadButton is
 * required, and its debounced click goes to onViewClicked. unbind undoes both and throws when
 * repeated.
 */
package com.welmenix.sursoft.module.mine.authentication;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;

public class AuthSchoolUniteActivity_ViewBinding implements Unbinder {
    private AuthSchoolUniteActivity target;

    private View view7f0906a7;

    public AuthSchoolUniteActivity_ViewBinding(AuthSchoolUniteActivity target) {
        // The window's decor view is the root used for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public AuthSchoolUniteActivity_ViewBinding(final AuthSchoolUniteActivity target, View source) {
        this.target = target;

        View view;
        // An optional lookup gives null when the layout has no view with this id.
        target.nameEdit = Utils.findOptionalViewAsType(source, R.id.nameEdit, "field 'nameEdit'", EditText.class);
        target.numEdit = Utils.findOptionalViewAsType(source, R.id.numEdit, "field 'numEdit'", EditText.class);
        // A missing upload button throws, with a message naming the handler method.
        view = Utils.findRequiredView(source, R.id.uploadButton, "method 'onViewClicked'");
        view7f0906a7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AuthSchoolUniteActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameEdit = null;
        target.numEdit = null;

        // The click listener is detached so the button cannot call into the unbound activity.
        view7f0906a7.setOnClickListener(null);
        view7f0906a7 = null;
    }
}
