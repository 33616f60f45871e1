/*
 * Stores guest (temporary) chat messages in the in-memory message cache of the IM client manager,
 * reached through the ActivityStackManager application. Incoming messages arrive as a
 * MsgBody4Guest, are turned into a Message entity and are filed under the sender's uid. A
 * temporary-chat alarm is then recorded, after an optional prompt. Outgoing messages are already
 * entities and are only filed under the target uid. Both paths share that same global message
 * store.
 */
package com.renvovan.rainbowchat.logic.chat_guest.utils;

import android.content.Context;

import com.welmenix.sursoft.helper.ActivityStackManager;
import com.renvovan.rainbowchat.im.dto.MsgBody4Guest;
import com.renvovan.rainbowchat.logic.chat_root.meta.Message;
import com.renvovan.rainbowchat.logic.chat_root.meta.MessageExt;
import com.renvovan.rainbowchat.logic.chat_root.utils.PromtHelper;
import com.renvovan.rainbowchat.utils.ToolKits;

public class TChatDataHelper
{
	private final static String TAG = TChatDataHelper.class.getSimpleName();
	
	/**
	 * 新增一条收到的临时聊天消息。
	 * 
	 * @param context
	 * @param chatMsgDto
	 * @param messageTimeStamp 如果大于0表示使用传进来的值作为时间戳，否则就系统自动获得
	 * @param showUnReadToast
	 * @param showTipPrompt
	 */
	public static void addChatMessageData_incoming(Context context, MsgBody4Guest chatMsgDto
			, long messageTimeStamp, boolean showUnReadToast, boolean showTipPrompt)
	{
		// 将服务器转发过来的消息封装成“聊天信息实体”
		Message entity = MessageExt.prepareChatMessageData_incoming(chatMsgDto.getF()
			, chatMsgDto.getNickName(), chatMsgDto.getM(), context, messageTimeStamp > 0 ? messageTimeStamp : ToolKits.getTimeStamp(), chatMsgDto.getTy()); 
		
		// 把收到的聊天信息保存到本地缓存（内存中）
		if(entity != null)
		{
			// put到 聊天信息"内存缓存"
			ActivityStackManager.getInstance().getApplication().getIMClientManager().getMessagesProvider()
				.putMessage(context, chatMsgDto.getF(), entity);
		}
		
		// 来了消息后是否需要提醒
		if(showTipPrompt)
		{
			// The prompt and the alarm below both run even if the Message entity came back null
			// and nothing was cached.
			PromtHelper.messagePromt(context);
		}
		
		// 加入"临时聊天消息"通知列表
		ActivityStackManager.getInstance().getApplication().getIMClientManager().getAlarmsProvider()
			.addATempChatMsgAlarm(context, chatMsgDto.getTy(), chatMsgDto.getF(), chatMsgDto.getNickName()
					, chatMsgDto.getUserAvatarFileName(), chatMsgDto.getM(), messageTimeStamp,0);
	}

	/**
	 * 将已发消息的实体信息添保存到缓存中。
	 * 
	 * @param context
	 * @param tempChatUID
	 * @param entity
	 */
	public static Message addChatMessageData_outgoing(Context context
			, String tempChatUID, Message entity)
	{
		// put到 聊天信息"内存缓存"
    	ActivityStackManager.getInstance().getApplication().getIMClientManager().getMessagesProvider()
    		.putMessage(context, tempChatUID, entity);
    	
    	// The same entity that was passed in is returned, so a caller can build, cache and keep
    	// using it in one expression.
    	return entity;
    }
}
