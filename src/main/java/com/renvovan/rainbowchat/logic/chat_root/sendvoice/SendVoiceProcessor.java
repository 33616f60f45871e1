/*
 * Sends a voice note by handing the recorded file path to FileMessageSendHelper as TYPE_VOICE.
 */
package com.renvovan.rainbowchat.logic.chat_root.sendvoice;

import android.content.Context;

import com.renvovan.rainbowchat.logic.chat_root.impl.FileMessageSendHelper;
import com.renvovan.rainbowchat.logic.chat_root.meta.MessageExt;

/**
 * 语音留言的发送：上传语音文件后发出语音消息。
 */
public class SendVoiceProcessor
{
	/**
	 * @param usedFor Const.CHAT_TYPE_FREIDN$CHAT、CHAT_TYPE_GUEST$CHAT或CHAT_TYPE_GROUP$CHAT
	 * @param voiceFilePath 本地语音文件路径（即语音消息在本地的内容）
	 */
	public static void doSendLogic(Context context, String toId, String usedFor, String voiceFilePath)
	{
		// Like images, voice passes no target name, no MD5 and a duration of 0.
		FileMessageSendHelper.doSendLogic(context, toId, null, usedFor, MessageExt.TYPE_VOICE, voiceFilePath, null, 0);
	}
}
