/*
 * Sends friend chat messages and add-friend requests as JSON bodies over the IM send path. The
 * public async senders all funnel into one private sendMessageAsync. It optionally caches the
 * outgoing entity, then sends on an AsyncTask background thread through the blocking
 * sendChatMessage. Back on the main thread, it either updates the message list row and calls the
 * caller's observer, or marks the cached message as failed by its fingerprint.
 */
package com.renvovan.rainbowchat.logic.chat_friend.utils;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.im.dto.MsgBody4Guest;
import com.renvovan.rainbowchat.logic.chat_root.meta.FileMeta;
import com.renvovan.rainbowchat.logic.chat_root.meta.Message;
import com.renvovan.rainbowchat.logic.chat_root.meta.MessageExt;
import com.renvovan.rainbowchat.network.im.SendDataHelper;
import com.renvovan.rainbowchat.network.im.UserProtocalsType;
import com.renvovan.rainbowchat.utils.ToolKits;
import com.welmenix.sursoft.helper.ActivityStackManager;

import net.x52im.mobileimsdk.server.protocal.Protocal;

import java.util.HashMap;
import java.util.Map;
import java.util.Observer;

/**
 * 好友聊天消息和加好友请求的发送。
 */
public class MessageHelper
{
	private final static String TAG = MessageHelper.class.getSimpleName();

	/**
	 * 发送加好友请求（经服务端转给对方，阻塞调用）。
	 *
	 * @return 0表示已发出，否则为错误码
	 */
	public static int sendAddFriendRequestToServerMessage(Context context, String friendUid, String say)
	{
		RosterElementEntity local = getLocalUserInfo();
		Map<String, String> body = new HashMap<String, String>();
		// With no logged-in user the sender field is null, but the request is still sent.
		body.put("f", local == null ? null : local.getUser_uid());
		body.put("t", friendUid);
		body.put("desc", say);
		// The body is a JSON object with keys f, t and desc, for example
		// {"f":"u1","t":"u2","desc":"hi"}, addressed to the literal id "0" rather than to the
		// friend.
		return SendDataHelper.sendMessageImpl(context, "0", new Gson().toJson(body), true
				, Protocal.genFingerPrint(), UserProtocalsType.MT05_OF_ADD_FRIEND_REQUEST_A$TO$SERVER);
	}

	/**
	 * 发送文本消息给好友，发出后存入本地缓存、更新消息列表，再通知观察者。
	 */
	public static void sendPlainTextMessageAsync(final Activity activity, final String friendUid
			, final String message, final Observer sucessObsExtra)
	{
		// One fingerprint is used both for the cached entity and the send, so a failure can be
		// marked on that message.
		final String fingerPrint = Protocal.genFingerPrint();
		sendMessageAsync(activity, MessageExt.TYPE_TEXT, friendUid, message, fingerPrint
				, MessageExt.createChatMsgEntity_OUTGO_TEXT(message, fingerPrint), sucessObsExtra);
	}

	/**
	 * 发送短视频消息给好友（消息已由调用者存入本地缓存）。
	 */
	public static void sendShortVideoMessageAsync(final Activity activity, final String friendUid
			, FileMeta meta, final String fingerPrint, final Observer sucessObsExtra)
	{
		// The file meta is serialized to JSON as the message text. Null is passed for the entity
		// because the caller has already cached it.
		sendMessageAsync(activity, MessageExt.TYPE_SHORTVIDEO, friendUid, new Gson().toJson(meta), fingerPrint
				, null, sucessObsExtra);
	}

	/**
	 * 发送图片、语音、文件等消息给好友（消息已由调用者存入本地缓存）。
	 */
	public static void sendMessageAsync(final Context context, final int msgType, final String friendUid
			, final String message, final String fingerPrint, final Observer sucessObsExtra)
	{
		sendMessageAsync(context, msgType, friendUid, message, fingerPrint, null, sucessObsExtra);
	}

	/**
	 * @param entityToCache 要存入缓存的消息实体，null表示调用者已经缓存
	 */
	private static void sendMessageAsync(final Context context, final int msgType, final String friendUid
			, final String message, final String fingerPrint, final Message entityToCache, final Observer sucessObsExtra)
	{
		// Null or empty text returns before caching or sending, so the observer is not called for
		// it.
		if (message == null || message.length() == 0)
			return;
		// 先落地到本地缓存（发送中），发送失败时再标为失败以便重发
		if (entityToCache != null)
			ChatDataHelper.addChatMessageData_outgoing(context, friendUid, entityToCache);
		new AsyncTask<Object, Integer, Integer>()
		{
			@Override
			protected Integer doInBackground(Object... params)
			{
				return sendChatMessage(context, msgType, friendUid, message, fingerPrint);
			}

			@Override
			protected void onPostExecute(Integer code)
			{
				// 0 is the success code from the send path; any other code takes the failure
				// branch.
				if (code == 0)
				{
					RosterElementEntity friend = ActivityStackManager.getInstance().getApplication().getIMClientManager()
							.getFriendsListProvider().getFriendInfoByUid(friendUid);
					// The list row uses the current time, and passes false where the incoming path
					// passes true.
					ActivityStackManager.getInstance().getApplication().getIMClientManager().getAlarmsProvider()
							.addAChatMsgAlarm(context, msgType, friendUid, friend == null ? null : friend.getNickname()
									, message, ToolKits.getTimeStamp(), false);
					// The observer gets null for both arguments, so it can only learn that the
					// send succeeded.
					if (sucessObsExtra != null)
						sucessObsExtra.update(null, null);
				}
				else
				{
					Log.e(TAG, "网络发送数据失败，错误码：code=" + code);
					// The failed mark is looked up by fingerprint, so it reaches a cached message
					// created with this same fingerprint.
					ActivityStackManager.getInstance().getApplication().getIMClientManager().getMessagesProvider()
							.updateSendStatus(fingerPrint, Message.SEND_STATUS_FAIL);
				}
			}
		}.execute();
	}

	/**
	 * 发送一条好友聊天消息（阻塞调用，要求可靠传输）。
	 *
	 * @return 0表示已发出，否则为错误码
	 */
	public static int sendChatMessage(Context context, int msgType, String friendUid, String message, String fingerPrint)
	{
		RosterElementEntity local = getLocalUserInfo();
		MsgBody4Guest body = MsgBody4Guest.constructGuestChatMsgBody(msgType
				, local == null ? null : local.getUser_uid(), local == null ? null : local.getNickname()
				, friendUid, message);
		// The friend uid is both the transport target and the t field inside the body.
		return SendDataHelper.sendMessageImpl(context, friendUid, new Gson().toJson(body), true, fingerPrint
				, UserProtocalsType.MT03_OF_CHATTING_MESSAGE);
	}

	private static RosterElementEntity getLocalUserInfo()
	{
		return ActivityStackManager.getInstance().getApplication().getIMClientManager().getLocalUserInfo();
	}
}
