/*
 * Binds LanguageActivity's languageView, found either in the window's decor view or in a given
 * root view. unbind clears the field, and a second unbind throws. Because the lookup is optional,
 * an id missing from the layout leaves the field null instead of failing.
 */
package com.welmenix.sursoft.module.mine.language;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.welmenix.widget.layout.WrapRecyclerView;

public class LanguageActivity_ViewBinding implements Unbinder {
    private LanguageActivity target;

    public LanguageActivity_ViewBinding(LanguageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LanguageActivity_ViewBinding(LanguageActivity target, View source) {
        this.target = target;

        target.languageView = Utils.findOptionalViewAsType(source, R.id.languageView, "field 'languageView'", WrapRecyclerView.class);
    }

    @Override
    public void unbind() {
        LanguageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.languageView = null;
    }
}
