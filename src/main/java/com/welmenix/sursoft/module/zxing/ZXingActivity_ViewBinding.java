/*
 * Wires ZXingActivity's barcode view field, and its back button click to onViewClicked, under a
 * root view. unbind undoes both.
 */
package com.welmenix.sursoft.module.zxing;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class ZXingActivity_ViewBinding implements Unbinder {
    private ZXingActivity target;

    private View view7f09007e;

    public ZXingActivity_ViewBinding(ZXingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ZXingActivity_ViewBinding(ZXingActivity target, View source) {
        this.target = target;

        View view;
        target.bv_barcode = Utils.findOptionalViewAsType(source, R.id.bv_barcode, "field 'bv_barcode'", DecoratedBarcodeView.class);
        // Unlike the optional barcode lookup, a missing back view throws here.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view7f09007e = view;
        // The debouncing listener drops a click that follows too soon after the previous one, so a
        // double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ZXingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bv_barcode = null;

        // The stored back view lets unbind detach its listener; unbinding twice throws above.
        view7f09007e.setOnClickListener(null);
        view7f09007e = null;
    }
}
