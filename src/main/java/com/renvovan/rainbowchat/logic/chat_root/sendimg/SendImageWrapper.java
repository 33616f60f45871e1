/*
 * Sends an image by handing the file path to FileMessageSendHelper as TYPE_IMAGE.
 */
package com.renvovan.rainbowchat.logic.chat_root.sendimg;

import android.content.Context;

import com.renvovan.rainbowchat.logic.chat_root.impl.FileMessageSendHelper;
import com.renvovan.rainbowchat.logic.chat_root.meta.MessageExt;

/**
 * 图片的发送：上传图片后发出图片消息。
 */
public class SendImageWrapper
{
	/**
	 * @param usedFor Const.CHAT_TYPE_FREIDN$CHAT、CHAT_TYPE_GUEST$CHAT或CHAT_TYPE_GROUP$CHAT
	 * @param imageFilePath 本地图片文件路径
	 */
	public static void doSendLogic(Context context, String toId, String usedFor, String imageFilePath)
	{
		// Images pass no target name, no precomputed MD5 and a duration of 0.
		FileMessageSendHelper.doSendLogic(context, toId, null, usedFor, MessageExt.TYPE_IMAGE, imageFilePath, null, 0);
	}
}
