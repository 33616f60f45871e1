/*
 * Tracks one voice call for the IM library's IRealTimeVoiceWrapper. start sets the talking flag
 * and stores the other side's uid, and stopNoConfirm clears both; isTalking reports the flag in
 * between. When the local user is the callee, start also sends an accept message to the caller on
 * a background thread.
 */
package com.welmenix.sursoft.module.bugu.chat;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.logic.chat_friend.utils.RealTimeVoiceMessageHelper;
import com.renvovan.rainbowchat.logic.chat_friend.vv.IRealTimeVoiceWrapper;
import com.welmenix.sursoft.helper.ActivityStackManager;

/**
 * desc   : 实时语音通话的封装。通话的开始与结束在这里记录；被叫方接听时经IM告诉呼叫方"已同意"。
 * 音频本身（录音、播放、点对点传输）是设备能力，这里是让代码能运行的简单替代，不传输声音。
 */
public abstract class NewRealTimeVoiceWrapper implements IRealTimeVoiceWrapper {

    private static final String TAG = "RealTimeVoiceWrapper";

    protected final Activity activity;
    /** 是否正在通话中 */
    private boolean talking = false;
    /** 通话对方的uid */
    private String friendUid = null;

    protected NewRealTimeVoiceWrapper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 通话界面由所在的 Activity 自己的布局提供
     */
    @Override
    public View getLayoutOfRealTimeVoiceOpr() {
        return null;
    }

    @Override
    public boolean isTalking() {
        return talking;
    }

    @Override
    public void start(boolean isCaller, final String friendUid, final int param) {
        this.talking = true;
        this.friendUid = friendUid;
        Log.i(TAG, "通话开始，对方：" + friendUid + (isCaller ? "（呼出）" : "（来电）"));
        // Read on the calling thread, so the background task only sends; it is null when the IM
        // client has no local user.
        final RosterElementEntity local = ActivityStackManager.getInstance().getApplication().getIMClientManager().getLocalUserInfo();
        // 被叫方接听：告诉呼叫方已同意
        if (!isCaller && friendUid != null && local != null) {
            // Runs off the main thread; the Integer result is never read, so a failed send goes
            // unreported here.
            new AsyncTask<Object, Integer, Integer>() {
                @Override
                protected Integer doInBackground(Object... params) {
                    return RealTimeVoiceMessageHelper.sendVideoAndVoiceRequest$Accept_to$a(activity, friendUid
                            , local.getUser_uid(), false, param);
                }
            }.execute();
        }
    }

    @Override
    public void stopNoConfirm(boolean isCaller) {
        // Logs only while a call is running, so a second stop logs nothing; the fields are reset
        // either way.
        if (talking) {
            Log.i(TAG, "通话结束，对方：" + friendUid);
        }
        talking = false;
        friendUid = null;
    }
}
