/*
 * Writes group chat messages and local system notes into the shared message cache keyed by group
 * id, and updates the group's row in the message list. Incoming messages and system notes both go
 * through addAGroupChatMsgAlarm. The group name comes from GroupsProvider for incoming messages
 * and from the caller for system notes.
 */
package com.renvovan.rainbowchat.logic.chat_group.utils;

import android.app.Activity;
import android.content.Context;

import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import com.renvovan.rainbowchat.http.logic.dto.GroupMemberEntity;
import com.renvovan.rainbowchat.im.dto.MsgBody4Guest;
import com.renvovan.rainbowchat.logic.chat_root.meta.Message;
import com.renvovan.rainbowchat.logic.chat_root.meta.MessageExt;
import com.renvovan.rainbowchat.logic.chat_root.utils.PromtHelper;
import com.renvovan.rainbowchat.utils.ToolKits;
import com.welmenix.sursoft.helper.ActivityStackManager;

import java.util.ArrayList;

/**
 * 群聊消息的本地缓存（按群id）和消息列表的更新。
 */
public class GChatDataHelper
{
	/**
	 * 新增一条收到的群聊消息（消息体的t为群id）。
	 */
	public static void addChatMessageData_incoming(Context context, MsgBody4Guest chatMsgDto
			, long messageTimeStamp, boolean showTipPrompt)
	{
		String gid = chatMsgDto.getT();
		// The entity is built from the sender's uid and nickname but cached under the group id, so
		// all members' messages share one conversation.
		Message entity = MessageExt.prepareChatMessageData_incoming(chatMsgDto.getF()
				, chatMsgDto.getNickName(), chatMsgDto.getM(), context, messageTimeStamp, chatMsgDto.getTy());
		// A null entity skips caching, but the prompt and list row update still run.
		if (entity != null)
			ActivityStackManager.getInstance().getApplication().getIMClientManager().getMessagesProvider()
					.putMessage(context, gid, entity);
		if (showTipPrompt)
			PromtHelper.messagePromt(context);
		// The group name is null when the local group list does not contain this id.
		ActivityStackManager.getInstance().getApplication().getIMClientManager().getAlarmsProvider()
				.addAGroupChatMsgAlarm(context, chatMsgDto.getTy(), gid, getGroupName(gid)
						, chatMsgDto.getNickName(), chatMsgDto.getM(), messageTimeStamp, true);
	}

	/**
	 * 把本地发出的群聊消息放入缓存。
	 *
	 * @return 传入的消息实体
	 */
	public static Message addChatMessageData_outgoing(Context context, String gid, Message entity)
	{
		ActivityStackManager.getInstance().getApplication().getIMClientManager().getMessagesProvider()
				.putMessage(context, gid, entity);
		return entity;
	}

	/**
	 * 建群（邀请）成功后，在群聊中加一条"你邀请了...加入群聊"的本地提示。
	 */
	public static void addSystenInfo_inviteMembersSucessForLocalUser(Activity activity
			, ArrayList<GroupMemberEntity> invitedMembers, String gid, String gname)
	{
		StringBuilder names = new StringBuilder();
		if (invitedMembers != null)
		{
			for (GroupMemberEntity m : invitedMembers)
			{
				// Names are joined with the Chinese enumeration comma. Members A and B give
				// 你邀请了A、B加入群聊, and a null or empty list gives the text with no names.
				if (names.length() > 0)
					names.append("、");
				names.append(m.getNickname());
			}
		}
		addSystenInfo(activity, gid, gname, "你邀请了" + names + "加入群聊");
	}

	/**
	 * 在群聊中加一条本地的系统提示，并更新消息列表。
	 */
	public static void addSystenInfo(Context context, String gid, String gname, String info)
	{
		ActivityStackManager.getInstance().getApplication().getIMClientManager().getMessagesProvider()
				.putMessage(context, gid, MessageExt.createChatMsgEntity_SYSTEM(info));
		// A system note has no sender nickname, uses the current time and passes false where
		// incoming messages pass true.
		ActivityStackManager.getInstance().getApplication().getIMClientManager().getAlarmsProvider()
				.addAGroupChatMsgAlarm(context, MessageExt.TYPE_SYSTEAM$INFO, gid, gname, null, info
						, ToolKits.getTimeStamp(), false);
	}

	private static String getGroupName(String gid)
	{
		GroupEntity g = ActivityStackManager.getInstance().getApplication().getIMClientManager().getGroupsProvider().getGroupInfoByGid(gid);
		return g == null ? null : g.getG_name();
	}
}
