package com.renvovan.rainbowchat.logic.chat_friend.vv;

import android.view.View;

/**
 * 实时语音通话的封装：通话的界面部分和音频会话。
 */
public interface IRealTimeVoiceWrapper
{
	/**
	 * 通话操作界面（通话中显示），没有则为null。
	 */
	View getLayoutOfRealTimeVoiceOpr();

	/**
	 * 是否正在通话中。
	 */
	boolean isTalking();

	/**
	 * 开始通话。
	 *
	 * @param isCaller true表示本地用户是呼叫方
	 * @param friendUid 对方uid
	 * @param param 附加参数（-1表示无）
	 */
	void start(boolean isCaller, String friendUid, int param);

	/**
	 * 不经确认直接结束通话。
	 *
	 * @param isCaller true表示本地用户是呼叫方
	 */
	void stopNoConfirm(boolean isCaller);
}
