/*
 * Binds the send screen's views into a SendDTActivity. The constructor looks up each view by
 * resource id in the given root and stores most of them in the activity's fields. It attaches
 * debounced click listeners, and every one of them forwards to the activity's onViewClicked. It
 * keeps its own references to the six clickable views so that unbind can detach their listeners
 * later. Binding is meant to happen once per instance, after the layout is inflated, and unbind is
 * called when the activity's views go away; a second unbind throws.
 */
package com.welmenix.sursoft.module.dongtai.send;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.welmenix.widget.layout.SettingBar;
import com.hjq.bar.TitleBar;

public class SendDTActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private SendDTActivity target;

    private View addressBarClickView;

    private View mImageViewClickView;

    private View ivPhotoClickView;

    private View ivVedioClickView;

    private View ivHuatiClickView;

    private View ivLocationClickView;

    /**
     * Binds against the window's decor view, so the activity's content view must already be set or
     * the required lookups below fail.
     */
    public SendDTActivity_ViewBinding(SendDTActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SendDTActivity_ViewBinding(final SendDTActivity target, View source) {
        this.target = target;

        View view;
        // Optional lookups return null when the id is absent from the layout, so these activity
        // fields may be null and their users must allow for that.
        target.recyclerView = Utils.findOptionalViewAsType(source, R.id.rv_main, "field 'recyclerView'", RecyclerView.class);
        target.evContent = Utils.findOptionalViewAsType(source, R.id.evContent, "field 'evContent'", EditText.class);
        target.tvNums = Utils.findOptionalViewAsType(source, R.id.tvNums, "field 'tvNums'", TextView.class);
        target.commonTitleBar = Utils.findOptionalViewAsType(source, R.id.commonTitleBar, "field 'commonTitleBar'", TitleBar.class);
        // A required lookup throws if the id is missing and names the bound method in its message.
        // The view is then cast for the field, so a layout view of another type also fails here.
        view = Utils.findRequiredView(source, R.id.mImageView, "method 'onViewClicked'");
        target.mImageView = Utils.castView(view, R.id.mImageView, "field 'mImageView'", ImageView.class);
        mImageViewClickView = view;
        // Each listener is debounced, so a second click arriving before the first is handled is
        // dropped. It passes the clicked view, letting onViewClicked tell the six sources apart by
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mDurationView = Utils.findOptionalViewAsType(source, R.id.mDurationView, "field 'mDurationView'", TextView.class);
        target.mSizeView = Utils.findOptionalViewAsType(source, R.id.mSizeView, "field 'mSizeView'", TextView.class);
        target.tvHuati = Utils.findOptionalViewAsType(source, R.id.tvHuati, "field 'tvHuati'", TextView.class);
        view = Utils.findRequiredView(source, R.id.addressBar, "method 'onViewClicked'");
        target.addressBar = Utils.castView(view, R.id.addressBar, "field 'addressBar'", SettingBar.class);
        addressBarClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.vedioLL = Utils.findOptionalViewAsType(source, R.id.vedioLL, "field 'vedioLL'", ConstraintLayout.class);
        target.photoLL = Utils.findOptionalViewAsType(source, R.id.photoLL, "field 'photoLL'", LinearLayout.class);
        // The photo, video, topic and location icons are found only for their click handlers; they
        // are kept in this class but not assigned to activity fields.
        view = Utils.findRequiredView(source, R.id.ivPhoto, "method 'onViewClicked'");
        ivPhotoClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivVedio, "method 'onViewClicked'");
        ivVedioClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivHuati, "method 'onViewClicked'");
        ivHuatiClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivLocation, "method 'onViewClicked'");
        ivLocationClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        SendDTActivity target = this.target;
        // Clearing target first makes a second call fail at once instead of touching views that
        // were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.evContent = null;
        target.tvNums = null;
        target.commonTitleBar = null;
        target.mImageView = null;
        target.mDurationView = null;
        target.mSizeView = null;
        target.tvHuati = null;
        target.addressBar = null;
        target.vedioLL = null;
        target.photoLL = null;

        // Listeners are removed so the views no longer reference the anonymous listener classes,
        // which capture the activity.
        mImageViewClickView.setOnClickListener(null);
        mImageViewClickView = null;
        addressBarClickView.setOnClickListener(null);
        addressBarClickView = null;
        ivPhotoClickView.setOnClickListener(null);
        ivPhotoClickView = null;
        ivVedioClickView.setOnClickListener(null);
        ivVedioClickView = null;
        ivHuatiClickView.setOnClickListener(null);
        ivHuatiClickView = null;
        ivLocationClickView.setOnClickListener(null);
        ivLocationClickView = null;
    }
}
