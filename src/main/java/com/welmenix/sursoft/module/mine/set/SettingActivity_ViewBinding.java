/*
 * Wires the settings screen's views to SettingActivity. The constructor looks up each view by id
 * under a root view and stores it in the activity's fields. It sends clicks from seven views to
 * the single target.onViewClicked handler, which has to tell them apart by view id. The clickable
 * views are also kept here so that unbind can remove each listener later. unbind may run only
 * once, and afterwards the activity's bound view fields are null again.
 */
package com.welmenix.sursoft.module.mine.set;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.welmenix.widget.layout.SettingBar;
import com.hjq.bar.TitleBar;

/**
 * describe：选项设置
 */
public class SettingActivity_ViewBinding implements Unbinder {

    /**
     * Holds the activity only between construction and unbind; unbind sets it to null, which is
     * how a second unbind call is detected.
     */
    private SettingActivity target;

    /**
     * Each of these fields keeps one clickable view so unbind can clear its listener; the activity
     * itself keeps no reference to the passwordView or sbFont views.
     */
    private View view2131297409;
    private View view2131297118;
    private View view2131297455;
    private View view2131296770;
    private View view2131297977;
    private View view2131297942;
    private View view2131297458;

    /**
     * Searches from the window's decor view, so the activity's content view must already be set
     * before this runs, or the required lookups throw.
     */
    public SettingActivity_ViewBinding(SettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // The title bar is optional: if the layout has no commonTitleBar, mTitleBar is left null
        // instead of an exception being thrown.
        target.mTitleBar = Utils.findOptionalViewAsType(source, R.id.commonTitleBar, "field 'mTitleBar'", TitleBar.class);
        // A required lookup throws when the id is missing, and castView then throws if the view is
        // not a SettingBar; both messages name the field or method.
        view = Utils.findRequiredView(source, R.id.phoneView, "method 'onViewClicked'");
        target.phoneView = Utils.castView(view, R.id.phoneView, "field 'phoneView'", SettingBar.class);
        view2131297409 = view;
        // The debouncing listener drops a click that arrives while a previous one is still being
        // handled, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.bindView, "method 'onViewClicked'");
        target.bindView = Utils.castView(view, R.id.bindView, "field 'bindView'", SettingBar.class);
        view2131297118 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.sbLanguage, "method 'onViewClicked'");
        target.sbLanguage = Utils.castView(view, R.id.sbLanguage, "field 'sbLanguage'", SettingBar.class);
        view2131297455 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.clearContent, "method 'onViewClicked'");
        target.clearContent = Utils.castView(view, R.id.clearContent, "field 'clearContent'", SettingBar.class);
        view2131296770 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.uploadButton, "method 'onViewClicked'");
        // The view with id uploadButton is stored in the activity's logoutButton field and must be
        // a Button.
        target.logoutButton = Utils.castView(view, R.id.uploadButton, "field 'logoutButton'", Button.class);
        view2131297977 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // These two views only get click handlers; no activity field receives them.
        view2131297942 = Utils.findRequiredView(source, R.id.passwordView, "method 'onViewClicked'");
        view2131297942.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view2131297458 = Utils.findRequiredView(source, R.id.sbFont, "method 'onViewClicked'");
        view2131297458.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // A second call fails here because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.phoneView = null;
        target.bindView = null;
        target.sbLanguage = null;
        target.clearContent = null;
        target.logoutButton = null;

        // Removing the listeners drops the anonymous classes that capture the activity, so the
        // views no longer hold a reference to it.
        view2131297409.setOnClickListener(null);
        view2131297409 = null;
        view2131297118.setOnClickListener(null);
        view2131297118 = null;
        view2131297455.setOnClickListener(null);
        view2131297455 = null;
        view2131296770.setOnClickListener(null);
        view2131296770 = null;
        view2131297977.setOnClickListener(null);
        view2131297977 = null;
        view2131297942.setOnClickListener(null);
        view2131297942 = null;
        view2131297458.setOnClickListener(null);
        view2131297458 = null;
    }
}
