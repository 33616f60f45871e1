// Stand-in for Android-PickerView's CustomListener (com.bigkoo.pickerview, not served).
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {

    /** Called with the inflated custom layout, to wire its own buttons. */
    void customLayout(View v);
}
