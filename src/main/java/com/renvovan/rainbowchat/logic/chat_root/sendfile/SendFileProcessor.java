/*
 * Sends a large file by handing it to FileMessageSendHelper tagged as TYPE_FILE. The helper does
 * the upload and then sends the message.
 */
package com.renvovan.rainbowchat.logic.chat_root.sendfile;

import android.content.Context;

import com.renvovan.rainbowchat.logic.chat_root.impl.FileMessageSendHelper;
import com.renvovan.rainbowchat.logic.chat_root.meta.MessageExt;

/**
 * 大文件的发送：上传文件后发出文件消息（内容为FileMeta）。
 */
public class SendFileProcessor
{
	/**
	 * @param usedFor Const.CHAT_TYPE_FREIDN$CHAT、CHAT_TYPE_GUEST$CHAT或CHAT_TYPE_GROUP$CHAT
	 * @param fileMd5 文件MD5，为null时先计算
	 */
	public static void doSendLogic(Context context, String toId, String toName, String usedFor
			, String filePath, String fileMd5, long duration)
	{
		// This is the only sender here that passes toName, fileMd5 and duration through unchanged.
		FileMessageSendHelper.doSendLogic(context, toId, toName, usedFor, MessageExt.TYPE_FILE, filePath, fileMd5, duration);
	}
}
