// Stand-in for TitleBar's OnTitleBarListener (com.hjq.bar, not served by any registry).
package com.hjq.bar;

import android.view.View;

public interface OnTitleBarListener {

    void onLeftClick(View v);

    void onTitleClick(View v);

    void onRightClick(View v);
}
