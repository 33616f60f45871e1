/*
 * Builds the Message objects the chat code works with. prepareChatMessageData_incoming wraps
 * content that was received. The OUTGO factories wrap what the local user sends, and
 * createChatMsgEntity_SYSTEM makes local hint lines. For file, short video, contact, location and
 * vote types, the raw JSON text stays in the message and a parsed object goes alongside it. Text,
 * image and voice messages keep only the raw string. Every outgoing factory passes through
 * createChatMsgEntity_OUTGO, which fills in the local user's nickname and the current time.
 */
package com.renvovan.rainbowchat.logic.chat_root.meta;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.utils.ToolKits;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.response.MyVotingBean;

/**
 * 聊天消息实体的构造方法：收到的消息、以及本地发出的各类消息。
 */
public class MessageExt
{
	private final static String TAG = MessageExt.class.getSimpleName();

	/** 消息类型：文本 */
	public final static int TYPE_TEXT = 0;
	/** 消息类型：图片 */
	public final static int TYPE_IMAGE = 1;
	/** 消息类型：语音 */
	public final static int TYPE_VOICE = 2;
	/** 消息类型：系统提示（仅本地） */
	public final static int TYPE_SYSTEAM$INFO = 3;
	/** 消息类型：大文件 */
	public final static int TYPE_FILE = 5;
	/** 消息类型：短视频 */
	public final static int TYPE_SHORTVIDEO = 6;
	/** 消息类型：名片 */
	public final static int TYPE_CONTACT = 7;
	/** 消息类型：位置 */
	public final static int TYPE_LOCATION = 8;
	/** 消息类型：投票（内容为MyVotingBean的json） */
	public final static int TYPE_VOTE = 9;

	/**
	 * 把收到的消息内容封装成消息实体：文件、短视频、名片、位置、投票消息的json内容被解析到textObject中。
	 *
	 * @return 消息实体，内容无法解析时返回null
	 */
	public static Message prepareChatMessageData_incoming(String senderUid, String senderNickName, String content
			, Context context, long messageTimeStamp, int msgType)
	{
		// Stays null for text, image, voice, system info and any unknown type, so those messages
		// carry only content.
		Object textObject = null;
		try
		{
			// FILE and SHORTVIDEO share one case because both are described by a FileMeta.
			switch (msgType)
			{
				case TYPE_FILE:
				case TYPE_SHORTVIDEO:
					textObject = new Gson().fromJson(content, FileMeta.class);
					break;
				case TYPE_CONTACT:
					textObject = new Gson().fromJson(content, ContactMeta.class);
					break;
				case TYPE_LOCATION:
					textObject = new Gson().fromJson(content, LocationMeta.class);
					break;
				case TYPE_VOTE:
					textObject = new Gson().fromJson(content, MyVotingBean.class);
					break;
				default:
					break;
			}
		}
		catch (Exception e)
		{
			// Malformed JSON thrown by Gson lands here. The caller gets null instead of a message
			// and must drop it.
			Log.w(TAG, "收到的消息内容无法解析(type=" + msgType + ")：" + content, e);
			return null;
		}
		// The sixth argument is false here and true for outgoing messages. Incoming entities get a
		// null fingerprint.
		return new Message(msgType, content, textObject, senderNickName, messageTimeStamp, false, null);
	}

	public static Message createChatMsgEntity_OUTGO_TEXT(String text, String fingerPrint)
	{
		return createChatMsgEntity_OUTGO(TYPE_TEXT, text, null, fingerPrint);
	}

	public static Message createChatMsgEntity_OUTGO_CONTACT(ContactMeta meta, String fingerPrint)
	{
		// Content is the meta serialized to JSON, the same shape that
		// prepareChatMessageData_incoming parses for TYPE_CONTACT. The meta object itself is kept
		// as textObject.
		return createChatMsgEntity_OUTGO(TYPE_CONTACT, new Gson().toJson(meta), meta, fingerPrint);
	}

	public static Message createChatMsgEntity_OUTGO_VOTE(MyVotingBean meta, String fingerPrint)
	{
		return createChatMsgEntity_OUTGO(TYPE_VOTE, new Gson().toJson(meta), meta, fingerPrint);
	}

	public static Message createChatMsgEntity_OUTGO_LOCATION(LocationMeta meta, String fingerPrint)
	{
		return createChatMsgEntity_OUTGO(TYPE_LOCATION, new Gson().toJson(meta), meta, fingerPrint);
	}

	public static Message createChatMsgEntity_OUTGO_SHORTVIDEO(FileMeta meta, String fingerPrint)
	{
		return createChatMsgEntity_OUTGO(TYPE_SHORTVIDEO, new Gson().toJson(meta), meta, fingerPrint);
	}

	public static Message createChatMsgEntity_OUTGO_IMAGE(String imageFileName, String fingerPrint)
	{
		// Image and voice messages hold only the file name as content, with no parsed object.
		return createChatMsgEntity_OUTGO(TYPE_IMAGE, imageFileName, null, fingerPrint);
	}

	public static Message createChatMsgEntity_OUTGO_VOICE(String voiceFileName, String fingerPrint)
	{
		return createChatMsgEntity_OUTGO(TYPE_VOICE, voiceFileName, null, fingerPrint);
	}

	public static Message createChatMsgEntity_OUTGO_FILE(FileMeta meta, String fingerPrint)
	{
		return createChatMsgEntity_OUTGO(TYPE_FILE, new Gson().toJson(meta), meta, fingerPrint);
	}

	/** 本地的系统提示消息（如"你邀请了..."） */
	public static Message createChatMsgEntity_SYSTEM(String text)
	{
		// System hints have no sender nickname and no fingerprint, and are stamped with the local
		// time.
		return new Message(TYPE_SYSTEAM$INFO, text, null, null, ToolKits.getTimeStamp(), false, null);
	}

	private static Message createChatMsgEntity_OUTGO(int msgType, String text, Object textObject, String fingerPrint)
	{
		// The nickname is null when the IM client manager has no local user info.
		RosterElementEntity local = ActivityStackManager.getInstance().getApplication().getIMClientManager().getLocalUserInfo();
		return new Message(msgType, text, textObject
				, local == null ? null : local.getNickname()
				, ToolKits.getTimeStamp(), true, fingerPrint);
	}
}
