/*
 * Sends guest (temporary) chat messages and parses incoming ones. Each public send*Async method
 * picks a numeric message type: text 0, image 1, voice 2, file 5, short video 6, contact 7,
 * location 8, vote 9. Meta objects are serialized to JSON with Gson before everything goes through
 * sendMessageAsync. That method drops null or empty content and refuses targets already in the
 * friend roster. Otherwise it sends on an AsyncTask through sendChatMessage. That wraps the
 * content in a MsgBody4Guest from the local user, sends it with QoS to receiver "0" as protocol
 * type 42, and on result 0 runs the success observer and records a local alarm. Text, contact,
 * vote and location sends generate their own fingerprint and cache the outgoing entity on success.
 * Image, voice, file and short-video sends take the fingerprint from the caller and cache nothing
 * here.
 */
package com.renvovan.rainbowchat.logic.chat_guest.utils;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.response.MyVotingBean;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.renvovan.rainbowchat.im.dto.MsgBody4Guest;
import com.renvovan.rainbowchat.logic.alarm.AlarmsProvider;
import com.renvovan.rainbowchat.logic.chat_root.meta.ContactMeta;
import com.renvovan.rainbowchat.logic.chat_root.meta.FileMeta;
import com.renvovan.rainbowchat.logic.chat_root.meta.LocationMeta;
import com.renvovan.rainbowchat.logic.chat_root.meta.MessageExt;
import com.renvovan.rainbowchat.network.im.SendDataHelper;

import java.text.MessageFormat;
import java.util.Observable;
import java.util.Observer;

import net.x52im.mobileimsdk.server.protocal.Protocal;

public class TMessageHelper
{
	private final static String TAG = TMessageHelper.class.getSimpleName();
	
	// ------------------------------------------------------------------------ 用于现有逻辑的辅助方法
	
	/**
	 * 转换服务端受到的临时聊天消息对于的DTO对象。
	 *  
	 * @param stringDto 从服务端收到的（用于普通聊天消息）消息体的json格式
	 * @return
	 */
	public static MsgBody4Guest parseTempChatMsg_SERVER$TO$B_Message(String stringDto)
	{
		// The raw JSON payload is written to standard output before parsing.
		System.out.println("!!!!!!收到服务端发过来的临时聊天信息："+stringDto);
		Gson gson = new Gson();
		// A fresh Gson maps the JSON straight onto MsgBody4Guest; malformed JSON throws Gson's
		// JsonSyntaxException to the caller.
		return gson.fromJson(stringDto, MsgBody4Guest.class);
	}
	
	public static void sendPlainTextMessageAsync(final Activity activity, final String tempChatUIDForInit
			, final String tempChatFriendName, final String message, final Observer sucessObsExtra)
	{
		// One fingerprint is shared by the network message and the locally cached entity. The ACK
		// that later returns with this fingerprint can then be matched to the message shown in the
		// chat.
		final String fingerPring = Protocal.genFingerPrint();
		sendMessageAsync(activity, 0, tempChatUIDForInit, tempChatFriendName, message, fingerPring, new Observer(){
			@Override
			public void update(Observable o, Object data)
			{
				// This runs only after a send that returned 0, so a failed send never shows up in
				// the local message cache.
				TChatDataHelper.addChatMessageData_outgoing(activity, tempChatUIDForInit
						, MessageExt.createChatMsgEntity_OUTGO_TEXT(message, fingerPring));
				if(sucessObsExtra != null)
					sucessObsExtra.update(null, null);
			}});
	}
	
	public static void sendImageMessageAsync(final Activity activity, final String tempChatUIDForInit
			, final String tempChatFriendName, String message, final String fingerPring, final Observer sucessObsExtra)
	{
		// Images go out as type 1 with the caller's fingerprint and content string. No entity is
		// cached here, so the caller's observer is the only post-send hook.
		sendMessageAsync(activity, 1, tempChatUIDForInit, tempChatFriendName, message, fingerPring, new Observer(){
			@Override
			public void update(Observable o, Object data)
			{
				if(sucessObsExtra != null)
					sucessObsExtra.update(null, null);
			}});
	}

	public static void sendVoiceMessageAsync(final Activity activity, final String tempChatUIDForInit
			, final String tempChatFriendName, String message, final String fingerPring, final Observer sucessObsExtra)
	{
		// Voice is type 2 and behaves like the image path: caller-supplied fingerprint and no
		// cache insert.
		sendMessageAsync(activity, 2, tempChatUIDForInit, tempChatFriendName, message, fingerPring, new Observer(){
			@Override
			public void update(Observable o, Object data)
			{
				if(sucessObsExtra != null)
					sucessObsExtra.update(null, null);
			}});
	}
	
	public static void sendFileMessageAsync(final Activity activity, final String tempChatUIDForInit
			, final String tempChatFriendName, FileMeta message, final String fingerPring, final Observer sucessObsExtra)
	{
		Observer sucessObs = new Observer(){
			@Override
			public void update(Observable o, Object data)
			{
				if(sucessObsExtra != null)
					sucessObsExtra.update(null, null);
			}};
		// The FileMeta is serialized to JSON and sent as type 5. A null message serializes to the
		// string "null", which is non-empty, so it still passes the length check in
		// sendMessageAsync.
		sendMessageAsync(activity, 5, tempChatUIDForInit, tempChatFriendName, (new Gson()).toJson(message), fingerPring, sucessObs);
	}

	public static void sendShortVideoMessageAsync(final Activity activity, final String tempChatUIDForInit
			, final String tempChatFriendName, FileMeta message, final String fingerPring, final Observer sucessObsExtra)
	{
		Observer sucessObs = new Observer(){
			@Override
			public void update(Observable o, Object data)
			{
				if(sucessObsExtra != null)
					sucessObsExtra.update(null, null);
			}};
		// Short video uses the same FileMeta JSON shape as a file but with type 6.
		sendMessageAsync(activity, 6, tempChatUIDForInit, tempChatFriendName, (new Gson()).toJson(message), fingerPring, sucessObs);
	}

	public static void sendContactMessageAsync(final Activity activity, final String tempChatUIDForInit
			, final String tempChatFriendName, ContactMeta content, final Observer sucessObsExtra)
	{
		final String fingerPring = Protocal.genFingerPrint();
		Observer sucessObs = new Observer(){
			@Override
			public void update(Observable o, Object data)
			{
				TChatDataHelper.addChatMessageData_outgoing(activity, tempChatUIDForInit
						, MessageExt.createChatMsgEntity_OUTGO_CONTACT(content, fingerPring));
				if(sucessObsExtra != null)
					sucessObsExtra.update(null, null);
			}};
		// The contact card is sent as JSON with type 7, and on success the original ContactMeta
		// object, not its JSON, is cached as an outgoing contact entity.
		sendMessageAsync(activity, 7, tempChatUIDForInit, tempChatFriendName, (new Gson()).toJson(content), fingerPring, sucessObs);
	}
	public static void sendVoteMessageAsync(final Activity activity, final String tempChatUIDForInit
			, final String tempChatFriendName, MyVotingBean content, final Observer sucessObsExtra)
	{
		final String fingerPring = Protocal.genFingerPrint();
		Observer sucessObs = new Observer(){
			@Override
			public void update(Observable o, Object data)
			{
				TChatDataHelper.addChatMessageData_outgoing(activity, tempChatUIDForInit
						, MessageExt.createChatMsgEntity_OUTGO_VOTE(content, fingerPring));
				if(sucessObsExtra != null)
					sucessObsExtra.update(null, null);
			}};
		// Votes are type 9. Like the contact path, the cached entity is built from the
		// MyVotingBean object with the same fingerprint.
		sendMessageAsync(activity, 9, tempChatUIDForInit, tempChatFriendName, (new Gson()).toJson(content), fingerPring, sucessObs);
	}

	public static void sendLocationMessageAsync(final Activity activity, final String tempChatUIDForInit
			, final String tempChatFriendName, LocationMeta content, final Observer sucessObsExtra)
	{
		final String fingerPring = Protocal.genFingerPrint();
		Observer sucessObs = new Observer(){
			@Override
			public void update(Observable o, Object data)
			{
				TChatDataHelper.addChatMessageData_outgoing(activity, tempChatUIDForInit
						, MessageExt.createChatMsgEntity_OUTGO_LOCATION(content, fingerPring));
				if(sucessObsExtra != null)
					sucessObsExtra.update(null, null);
			}};
		// Location is type 8, following the same generate-fingerprint, send, then cache-on-success
		// order as contact and vote.
		sendMessageAsync(activity, 8, tempChatUIDForInit, tempChatFriendName, (new Gson()).toJson(content), fingerPring, sucessObs);
	}

	/**
	 * 发送临时聊天消息。
	 * 
	 * @param activity
	 * @param messageType
	 * @param tempChatFriendUID
	 * @param tempChatFriendName
	 * @param message
	 * @param fingerPring
	 * @param sucessObsExtra 发送成功后要执行的观察者（通知）
	 */
	private static void sendMessageAsync(final Activity activity, final int messageType
			, final String tempChatFriendUID, final String tempChatFriendName
			, final String message, final String fingerPring, final Observer sucessObsExtra)
	{
		// Null or empty content returns silently: nothing is sent, no toast is shown, and the
		// success observer is never called.
		if(message != null && message.length() > 0)
		{
			// 如果对方已经成为好友，则提示不能再发临时聊吧消息
    		if(ActivityStackManager.getInstance().getApplication().getIMClientManager().getFriendsListProvider()
    				.isUserInRoster(tempChatFriendUID))
    		{
				// Once the target is a friend, temporary chat is refused with a toast. The name
				// falls back to "He/She" when tempChatFriendName is null.
				ToastUtils.show(MessageFormat.format(activity.getString(R.string.temp_chat_has_already_be_friend)
						, (null == tempChatFriendName ? "He/She" : tempChatFriendName)));
    		}
    		// 否则就可以继续了
    		else
    		{
				// The network send runs in doInBackground off the main thread. onPostExecute then
				// runs on the main thread, so the observers and the alarm code there may touch the
				// UI.
				new AsyncTask<Object, Integer, Integer>(){
					private Observer sucessObs = null;
					@Override
					protected Integer doInBackground(Object... params)
					{
						if(params != null)
						{
							// The observer reaches the task as execute's first argument and may be
							// null. It is kept in a field so onPostExecute can use it after the
							// background step.
							sucessObs = (Observer)params[0];
						}
						// The result is the error code from SendDataHelper; 0 means the data went
						// out over the network.
						return sendChatMessage(activity, messageType, tempChatFriendUID, message, fingerPring);
					}
					@Override
					protected void onPostExecute(Integer code)
					{
						// 只有成功发送了，才显示到本地哦
						if(code == 0)
						{
							if(sucessObs != null)
								sucessObs.update(null, null);
							
							// 加入"临时聊天消息"通知列表
							AlarmsProvider.addATempChatMsgAlarmForLocal(activity, messageType, tempChatFriendUID, tempChatFriendName, null, message);
						}
						else
							Log.e(TAG, "网络发送数据失败，错误码：code="+code);
					}
				}.execute(sucessObsExtra);
    		}
		}
	}
	
	// ------------------------------------------------------------------------ IM Socket层要求的方法
	
	/**
	 * 发送临时聊天消息DTO给对方client（要求服务端保证可靠性传输）。
	 * 
	 * @param context
	 * @param messageType
	 * @param tempChatFriendUID 目标用户id
	 * @param message 消息内容
	 * @param fingerPring 消息指纹（当用户收到本消息并准备给服务器发送客户端的ACK时，本消息指纹会带回到服务器，服务端将根据通过本指纹判定是哪条来自 客户端的消息已到达）
	 * @return 0表示数据经网络发送成功，否则为错误码
	 * @see #sendTempChatMsg_A$TO$SERVER_Message(Context, MsgBody4Guest, boolean, String)
	 */
	public static int sendChatMessage(Context context, int messageType, String tempChatFriendUID
			, String message, String fingerPring)
    {
		// Temporary chat always asks for server-guaranteed delivery (QoS true). The return code
		// reaches the AsyncTask above.
		return sendTempChatMsg_A$TO$SERVER_Message(context, messageType, tempChatFriendUID, message, true, fingerPring);
    }
	
	private static int sendTempChatMsg_A$TO$SERVER_Message(Context context, int messageType
			, String to_user_id, String message, boolean QoS, String _fingerPrint)
	{
		// The DTO is built first from the local user's identity, then serialized and sent by the
		// overload that takes a MsgBody4Guest.
		MsgBody4Guest o = constructTempChatMsgDTOForSend(context, messageType, to_user_id, message);
		return sendTempChatMsg_A$TO$SERVER_Message(context, o, QoS, _fingerPrint);
	}

	/**
	 * 临时聊天消息的发送实现：消息体以json格式发往服务端（接收方id为"0"）。
	 *
	 * @param context
	 * @param chatMsgDto
	 * @param QoS 是否需要服务端保证的可靠性传输（true表示是的）
	 * @param _fingerPrint
	 * @return 0表示数据经网络发送成功，否则为错误码
	 */
	private static int sendTempChatMsg_A$TO$SERVER_Message(Context context
												, MsgBody4Guest chatMsgDto , boolean QoS, String _fingerPrint)
	{
		// 42：客户端发往服务端的临时聊天消息类型
		return SendDataHelper.sendMessageImpl(context, "0"
				, (new Gson()).toJson(chatMsgDto), QoS, _fingerPrint
				, 42);
	}
	
	private static MsgBody4Guest constructTempChatMsgDTOForSend(Context context
			, int messageType, String chatMessageTo, String chatMessageContent)
	{
		// The sender uid and nickname are read from the local user info at send time, so a user
		// must be logged in before any send.
		return MsgBody4Guest.constructGuestChatMsgBody(messageType
				,ActivityStackManager.getInstance().getApplication().getIMClientManager().getLocalUserInfo().getUser_uid()
				, ActivityStackManager.getInstance().getApplication().getIMClientManager().getLocalUserInfo().getNickname()
				, chatMessageTo, chatMessageContent);
	}
	
	/**
	 * 快速创建一个"普通消息"的"消息体MsgBody4Guest"对象。
	 * 
	 * @param messageType 消息类型，不同的消息类型将会被作为不同消息类型处理，会在接收方的消息解析中用到
	 * @param fromUid 来源人id
	 * @param fromNickname 来源人昵称
	 * @param toUid 目标人id即消息接收人的id
	 * @param message 消息内容
	 * @return MsgBody4Guest对象
	 */
	public static MsgBody4Guest constructTempChatMsgDTO(int messageType
			, String fromUid, String fromNickname
			, String toUid, String message)
	{
		// This variant lets the caller supply both sender and target, unlike the send path, which
		// always uses the local user as sender.
		return MsgBody4Guest.constructGuestChatMsgBody(messageType
				, fromUid
				, fromNickname
				, toUid, message);
	}
}
