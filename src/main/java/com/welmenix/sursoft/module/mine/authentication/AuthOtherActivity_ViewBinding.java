/*
 * Connects AuthOtherActivity's three EditText fields and its click handler to the layout. The
 * fields are looked up as optional views. The addressView and uploadButton views are required, and
 * debounced clicks on both go to onViewClicked. unbind clears the fields and listeners and may run
 * only once per binding.
 */
package com.welmenix.sursoft.module.mine.authentication;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;

public class AuthOtherActivity_ViewBinding implements Unbinder {
    private AuthOtherActivity target;

    private View view7f090062;
    private View view7f0906a7;

    public AuthOtherActivity_ViewBinding(AuthOtherActivity target) {
        // Uses the window's decor view as the root in which every id is searched.
        this(target, target.getWindow().getDecorView());
    }

    public AuthOtherActivity_ViewBinding(final AuthOtherActivity target, View source) {
        this.target = target;

        View view;
        // An optional lookup leaves the field null when the layout lacks the id, instead of
        // throwing.
        target.nameEdit = Utils.findOptionalViewAsType(source, R.id.nameEdit, "field 'nameEdit'", EditText.class);
        target.numEdit = Utils.findOptionalViewAsType(source, R.id.numEdit, "field 'numEdit'", EditText.class);
        target.addressEdit = Utils.findOptionalViewAsType(source, R.id.addressEdit, "field 'addressEdit'", EditText.class);
        // A required lookup throws when the id is missing, with a message naming the bound method.
        view = Utils.findRequiredView(source, R.id.addressView, "method 'onViewClicked'");
        // Kept so that unbind can detach the listener later.
        view7f090062 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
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
        AuthOtherActivity target = this.target;
        // target is cleared below, so a second unbind reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameEdit = null;
        target.numEdit = null;
        target.addressEdit = null;

        // Listeners are removed so that the views no longer call into the unbound activity.
        view7f090062.setOnClickListener(null);
        view7f090062 = null;
        view7f0906a7.setOnClickListener(null);
        view7f0906a7 = null;
    }
}
