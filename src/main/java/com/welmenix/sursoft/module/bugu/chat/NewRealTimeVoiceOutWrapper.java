/*
 * Caller side of a voice call; it only passes the Activity to NewRealTimeVoiceWrapper.
 */
package com.welmenix.sursoft.module.bugu.chat;

import android.app.Activity;

/**
 * desc   : 语音呼出界面的通话封装（本地用户是呼叫方）
 */
public class NewRealTimeVoiceOutWrapper extends NewRealTimeVoiceWrapper {

    public NewRealTimeVoiceOutWrapper(Activity activity) {
        super(activity);
    }
}
