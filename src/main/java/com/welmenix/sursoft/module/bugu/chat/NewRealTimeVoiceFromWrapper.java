/*
 * Callee side of a voice call; its parent's start sends the accept because isCaller is false here.
 */
package com.welmenix.sursoft.module.bugu.chat;

import android.app.Activity;

/**
 * desc   : 语音来电界面的通话封装（本地用户是被叫方：接听时告诉呼叫方已同意）
 */
public class NewRealTimeVoiceFromWrapper extends NewRealTimeVoiceWrapper {

    public NewRealTimeVoiceFromWrapper(Activity activity) {
        super(activity);
    }
}
