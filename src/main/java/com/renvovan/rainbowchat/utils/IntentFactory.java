/*
 * Builds the Intents that open the chat screens and reads their extras back out. Where a create
 * method has a matching parse method, both must use the same extra keys. The friend chat screen,
 * the group chat screen and the verification list are addressed by class-name strings, while the
 * other screens are addressed by class references.
 */
package com.renvovan.rainbowchat.utils;

import android.content.Context;
import android.content.Intent;

import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.welmenix.sursoft.module.bugu.selectFriend.SelectFriendActivity;
import com.welmenix.sursoft.module.mine.otherhome.OtherHomeActivity;

import java.util.ArrayList;

/**
 * 聊天部分各界面的Intent构造和解析。
 */
public class IntentFactory
{
	/** 好友聊天界面 */
	public final static String CLASS_FRIEND_CHATTING = "com.renvovan.rainbowchat.logic.chat_friend.FriendChattingActivity";
	/** 群聊界面 */
	public final static String CLASS_GROUP_CHATTING = "com.renvovan.rainbowchat.logic.chat_group.GroupChattingActivity";
	/** 好友请求（验证提醒）列表界面 */
	public final static String CLASS_VERIFICATION_REMINDERS = "com.renvovan.rainbowchat.logic.sns_friend.VerificationRemindersActivity";

	/**
	 * 用户信息界面（他人主页）：参数为用户信息对象。
	 */
	public static Intent createFriendInfoIntent(Context context, RosterElementEntity friendInfo)
	{
		Intent intent = new Intent(context, OtherHomeActivity.class);
		// Read back by parseFriendInfoIntent through getSerializableExtra under the same key.
		intent.putExtra("__friendInfo__", friendInfo);
		return intent;
	}

	/**
	 * @return 第0项为RosterElementEntity
	 */
	public static ArrayList parseFriendInfoIntent(Intent intent)
	{
		ArrayList datas = new ArrayList();
		// Returns a one-item list, and the item is null when the extra is absent.
		datas.add(intent.getSerializableExtra("__friendInfo__"));
		return datas;
	}

	/**
	 * 群成员选择界面（建群、邀请入群等）。
	 *
	 * @param usedFor 用途（0为建群）
	 * @param gid 群id，建群时为null
	 * @param isGroupOwner 本地用户是否是群主
	 */
	public static Intent createNewGroupMemberActivityIntent(Context context, int usedFor, String gid, boolean isGroupOwner)
	{
		Intent intent = new Intent(context, SelectFriendActivity.class);
		intent.putExtra("__usedFor__", usedFor);
		intent.putExtra("__gid__", gid);
		intent.putExtra("__isGroupOwner__", isGroupOwner);
		return intent;
	}

	/**
	 * @return [用途(Integer), 群id(String), 是否群主(Boolean)]
	 */
	public static ArrayList<Object> parseGroupMemberActivityIntent(Intent intent)
	{
		ArrayList<Object> datas = new ArrayList<Object>();
		// Absent extras fall back to usedFor 0 (create group), a null gid and not owner, which
		// matches a call for creating a group.
		datas.add(intent.getIntExtra("__usedFor__", 0));
		datas.add(intent.getStringExtra("__gid__"));
		datas.add(intent.getBooleanExtra("__isGroupOwner__", false));
		return datas;
	}

	/**
	 * 与好友聊天的界面。
	 */
	public static Intent createChatIntent(Context context, String friendUid)
	{
		// setClassName resolves the name within this context's package, so each constant must
		// equal the activity's full class name exactly.
		Intent intent = new Intent().setClassName(context, CLASS_FRIEND_CHATTING);
		intent.putExtra("friendUIDForInit", friendUid);
		return intent;
	}

	/**
	 * 群聊界面。
	 */
	public static Intent createGroupChatIntent(Context context, String gid, String gname)
	{
		Intent intent = new Intent().setClassName(context, CLASS_GROUP_CHATTING);
		intent.putExtra("gidForInit", gid);
		intent.putExtra("gnameForInit", gname);
		return intent;
	}

	/**
	 * 好友请求（验证提醒）列表。
	 */
	public static Intent createVerificationRemindersActivityIntent(Context context)
	{
		return new Intent().setClassName(context, CLASS_VERIFICATION_REMINDERS);
	}
}
