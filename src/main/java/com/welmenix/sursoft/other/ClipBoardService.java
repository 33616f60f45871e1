package com.welmenix.sursoft.other;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * desc   : 剪贴板服务：持有应用的系统剪贴板
 *
 * MainActivity creates one for itself when its view is set up and keeps it in a static field,
 * so only the application-wide clipboard is held, not the screen.
 */
public final class ClipBoardService {

    private final ClipboardManager mClipboardManager;

    public ClipBoardService(Context context, Activity activity) {
        mClipboardManager = (ClipboardManager) context.getApplicationContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
