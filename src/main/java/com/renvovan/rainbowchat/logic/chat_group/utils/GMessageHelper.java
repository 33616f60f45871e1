/*
 * Sends group chat messages in the background: doInBackground builds a guest-chat body from the
 * local user's uid and nickname, the group id and the content, serializes it with Gson and hands
 * it to SendDataHelper under the caller's fingerprint. onPostExecute then runs on the UI thread. A
 * 0 code updates the group's entry in the alarms list and calls the success observer. Any other
 * code logs it and marks the cached message with that fingerprint as failed. The caller must
 * already have cached the message under the same fingerprint, or the failure update finds nothing.
 */
package com.renvovan.rainbowchat.logic.chat_group.utils;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.im.dto.MsgBody4Guest;
import com.renvovan.rainbowchat.logic.chat_root.meta.FileMeta;
import com.renvovan.rainbowchat.logic.chat_root.meta.Message;
import com.renvovan.rainbowchat.logic.chat_root.meta.MessageExt;
import com.renvovan.rainbowchat.network.im.SendDataHelper;
import com.renvovan.rainbowchat.network.im.UserProtocalsType;
import com.renvovan.rainbowchat.utils.ToolKits;
import com.welmenix.sursoft.helper.ActivityStackManager;

import java.util.Observer;

/**
 * 群聊消息的发送：经服务端转给群里的其他成员。
 */
public class GMessageHelper
{
	private final static String TAG = GMessageHelper.class.getSimpleName();

	/**
	 * 发送短视频消息到群（消息已由调用者存入本地缓存）。
	 */
	public static void sendShortVideoMessageAsync(Activity activity, String gid, FileMeta meta
			, String fingerPrint, Observer sucessObsExtra)
	{
		// The FileMeta is sent as its Gson JSON with type TYPE_SHORTVIDEO; the Activity is used
		// only as a Context.
		sendMessageAsync(activity, MessageExt.TYPE_SHORTVIDEO, gid, new Gson().toJson(meta), fingerPrint, sucessObsExtra);
	}

	/**
	 * 发送一条群聊消息（消息已由调用者存入本地缓存）。
	 */
	public static void sendMessageAsync(final Context context, final int msgType, final String gid
			, final String message, final String fingerPrint, final Observer sucessObsExtra)
	{
		// Null or empty content returns before any task starts, so neither the success observer
		// nor the failure update runs and the cached message keeps its current send status.
		if (message == null || message.length() == 0)
			return;
		new AsyncTask<Object, Integer, Integer>()
		{
			@Override
			protected Integer doInBackground(Object... params)
			{
				// When getLocalUserInfo returns null, the sender uid and nickname go into the body
				// as null instead of failing.
				RosterElementEntity local = ActivityStackManager.getInstance().getApplication().getIMClientManager().getLocalUserInfo();
				MsgBody4Guest body = MsgBody4Guest.constructGuestChatMsgBody(msgType
						, local == null ? null : local.getUser_uid(), local == null ? null : local.getNickname()
						, gid, message);
				// Runs off the UI thread and returns the send result code; the fingerprint is what
				// later lets the cached message's status be found and changed.
				return SendDataHelper.sendMessageImpl(context, "0", new Gson().toJson(body), true, fingerPrint
						, UserProtocalsType.MT44_OF_GROUP$CHAT$MSG_A$TO$SERVER);
			}

			@Override
			protected void onPostExecute(Integer code)
			{
				// Only code 0 counts as sent; every other value, whatever its meaning, takes the
				// failure branch.
				if (code == 0)
				{
					// A group missing from the local groups provider gives a null name instead of
					// an error.
					GroupEntity g = ActivityStackManager.getInstance().getApplication().getIMClientManager()
							.getGroupsProvider().getGroupInfoByGid(gid);
					ActivityStackManager.getInstance().getApplication().getIMClientManager().getAlarmsProvider()
							.addAGroupChatMsgAlarm(context, msgType, gid, g == null ? null : g.getG_name()
									, null, message, ToolKits.getTimeStamp(), false);
					if (sucessObsExtra != null)
						sucessObsExtra.update(null, null);
				}
				else
				{
					Log.e(TAG, "网络发送数据失败，错误码：code=" + code);
					// Marking the message failed by fingerprint is what makes the chat list show
					// it as resendable.
					ActivityStackManager.getInstance().getApplication().getIMClientManager().getMessagesProvider()
							.updateSendStatus(fingerPrint, Message.SEND_STATUS_FAIL);
				}
			}
		}.execute();
	}
}
