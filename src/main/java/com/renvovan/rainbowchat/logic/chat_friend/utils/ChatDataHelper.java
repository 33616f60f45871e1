/*
 * Writes friend chat messages into the shared message cache, keyed by the friend's uid. For
 * incoming ones it also plays the prompt and updates the message list row.
 */
package com.renvovan.rainbowchat.logic.chat_friend.utils;

import android.content.Context;

import com.renvovan.rainbowchat.im.dto.MsgBody4Guest;
import com.renvovan.rainbowchat.logic.chat_root.meta.Message;
import com.renvovan.rainbowchat.logic.chat_root.meta.MessageExt;
import com.renvovan.rainbowchat.logic.chat_root.utils.PromtHelper;
import com.welmenix.sursoft.helper.ActivityStackManager;

/**
 * 好友聊天消息的本地缓存（按好友uid）和消息列表的更新。
 */
public class ChatDataHelper
{
	/**
	 * 新增一条收到的好友聊天消息。
	 */
	public static void addChatMessageData_incoming(Context context, MsgBody4Guest chatMsgDto
			, long messageTimeStamp, boolean showTipPrompt)
	{
		Message entity = MessageExt.prepareChatMessageData_incoming(chatMsgDto.getF()
				, chatMsgDto.getNickName(), chatMsgDto.getM(), context, messageTimeStamp, chatMsgDto.getTy());
		// The cache key is the sender uid, so incoming messages land in the conversation with that
		// friend. A null entity skips caching, but the prompt and list row update still happen.
		if (entity != null)
			ActivityStackManager.getInstance().getApplication().getIMClientManager().getMessagesProvider()
					.putMessage(context, chatMsgDto.getF(), entity);
		if (showTipPrompt)
			PromtHelper.messagePromt(context);
		// The final true is set on this incoming path, whereas the send-success path in
		// MessageHelper passes false.
		ActivityStackManager.getInstance().getApplication().getIMClientManager().getAlarmsProvider()
				.addAChatMsgAlarm(context, chatMsgDto.getTy(), chatMsgDto.getF(), chatMsgDto.getNickName()
						, chatMsgDto.getM(), messageTimeStamp, true);
	}

	/**
	 * 把本地发出的消息放入缓存。
	 *
	 * @return 传入的消息实体
	 */
	public static Message addChatMessageData_outgoing(Context context, String friendUid, Message entity)
	{
		ActivityStackManager.getInstance().getApplication().getIMClientManager().getMessagesProvider()
				.putMessage(context, friendUid, entity);
		// Returning the entity lets callers create, cache and keep a reference in one expression.
		return entity;
	}
}
