/*
 * Handles each application message the SDK delivers, choosing the work by typeu. Friend, temporary
 * and group chat messages are parsed into MsgBody4Guest, stored through the matching data helper
 * and shown as a notification whose text comes from AlarmsProvider.parseMessageForShow. Friend
 * requests, new friendships, rejections, removals, online and offline changes and group joins
 * update the providers held by IMClientManager. Voice and video signalling goes to whichever
 * observers screens have set, and is only logged when none is set. Any exception in a case is
 * caught and logged, so one bad payload does not stop later messages.
 */
package com.renvovan.rainbowchat.im;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.toast.ToastUtils;
import com.renvovan.rainbowchat.IMClientManager;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.im.dto.MsgBody4Guest;
import com.renvovan.rainbowchat.logic.alarm.AlarmsProvider;
import com.renvovan.rainbowchat.logic.chat_friend.utils.ChatDataHelper;
import com.renvovan.rainbowchat.logic.chat_group.utils.GChatDataHelper;
import com.renvovan.rainbowchat.logic.chat_guest.utils.TChatDataHelper;
import com.renvovan.rainbowchat.logic.chat_guest.utils.TMessageHelper;
import com.renvovan.rainbowchat.logic.chat_root.utils.NotificationPromptHelper;
import com.renvovan.rainbowchat.logic.chat_root.utils.PromtHelper;
import com.renvovan.rainbowchat.network.im.UserProtocalsType;
import com.renvovan.rainbowchat.utils.ToolKits;
import com.welmenix.sursoft.helper.ActivityStackManager;

import net.x52im.mobileimsdk.android.event.ChatMessageEvent;

import java.util.Observer;

/**
 * 收到的聊天数据的监听器：按typeu解析消息体，更新消息、通知列表、好友和群数据，
 * 发出提示音和通知，并把实时语音/视频的信令交给界面设置的观察者。
 */
public class ChatMessageEventImpl implements ChatMessageEvent
{
	private final static String TAG = ChatMessageEventImpl.class.getSimpleName();

	/** 实时语音界面中收到新的语音请求（参数为对方uid） */
	private Observer realTimeVoiceChatRequestObserver = null;
	/** 呼出语音的结果（参数为Integer：0被拒绝，1已同意） */
	private Observer realTimeVoiceCallOutObserver = null;
	/** 来电方取消了呼叫（参数为对方uid） */
	private Observer realTimeVoiceCallComeObserver = null;
	/** 收到视频通话请求（参数为对方uid） */
	private Observer viodeoChatRequestObserver = null;
	/** 不在语音界面时收到语音请求（参数为对方uid） */
	private Observer realTimeVoiceChatRequestForNotIntChatUIObserver = null;

	@Override
	public void onReceiveMessage(String fingerPrint, String fromUserId, String dataContent, int typeu)
	{
		Log.d(TAG, "收到数据(from=" + fromUserId + ", typeu=" + typeu + ")：" + dataContent);
		// Both are looked up for each message, from the application object.
		Context context = ActivityStackManager.getInstance().getApplication();
		IMClientManager imc = ActivityStackManager.getInstance().getApplication().getIMClientManager();
		try
		{
			switch (typeu)
			{
				// 好友聊天消息
				case UserProtocalsType.MT03_OF_CHATTING_MESSAGE:
				{
					// Friend chat uses the MsgBody4Guest shape; Gson leaves missing fields at
					// their defaults, so a body without ty has ty 0.
					MsgBody4Guest body = new Gson().fromJson(dataContent, MsgBody4Guest.class);
					// The body has no time field, so the timestamp is taken from ToolKits when the
					// message is received.
					ChatDataHelper.addChatMessageData_incoming(context, body, ToolKits.getTimeStamp(), true);
					// Non-text types appear as a bracketed label and any other type shows m
					// itself.
					NotificationPromptHelper.showChatNotification(context, body.getNickName()
							, AlarmsProvider.parseMessageForShow(body.getTy(), body.getM()));
					break;
				}
				// 临时聊天消息
				case UserProtocalsType.MT43_OF_TEMP$CHAT$MSG_SERVER$TO$B:
				{
					// Temporary chat has its own parser, which can return null; a null body skips
					// both storage and notification.
					MsgBody4Guest body = TMessageHelper.parseTempChatMsg_SERVER$TO$B_Message(dataContent);
					if (body != null)
					{
						TChatDataHelper.addChatMessageData_incoming(context, body, ToolKits.getTimeStamp(), true, true);
						NotificationPromptHelper.showChatNotification(context, body.getNickName()
								, AlarmsProvider.parseMessageForShow(body.getTy(), body.getM()));
					}
					break;
				}
				// 群聊消息
				case UserProtocalsType.MT45_OF_GROUP$CHAT$MSG_SERVER$TO$B:
				{
					MsgBody4Guest body = new Gson().fromJson(dataContent, MsgBody4Guest.class);
					GChatDataHelper.addChatMessageData_incoming(context, body, ToolKits.getTimeStamp(), true);
					// For group messages t holds the group id; if GroupsProvider does not know the
					// group yet, the notification falls back to the sender's nickname as its
					// title.
					GroupEntity g = imc.getGroupsProvider().getGroupInfoByGid(body.getT());
					NotificationPromptHelper.showChatNotification(context, g == null ? body.getNickName() : g.getG_name()
							, AlarmsProvider.parseMessageForShow(body.getTy(), body.getM()));
					break;
				}
				// 被加入了群
				case UserProtocalsType.MT46_OF_GROUP$JOIN_SERVER$TO$B:
				{
					// The group is stored first, then a system line announcing the join is added
					// to that group's chat; a null or unreadable payload throws here and is caught
					// below.
					GroupEntity g = new Gson().fromJson(dataContent, GroupEntity.class);
					imc.getGroupsProvider().putGroup(g);
					GChatDataHelper.addSystenInfo(context, g.getG_id(), g.getG_name(), "你已加入群聊“" + g.getG_name() + "”");
					break;
				}
				// 别人请求加我为好友
				case UserProtocalsType.MT07_OF_ADD_FRIEND_REQUEST_INFO_SERVER$TO$B:
				{
					// The same payload is parsed twice: once as the requester's profile, and once
					// raw to read desc, which RosterElementEntity has no field for.
					RosterElementEntity requester = new Gson().fromJson(dataContent, RosterElementEntity.class);
					JsonObject o = JsonParser.parseString(dataContent).getAsJsonObject();
					// A missing desc or a JSON null gives null, and addAFriendRequestAlarm then
					// leaves off the colon suffix.
					String desc = o.has("desc") && !o.get("desc").isJsonNull() ? o.get("desc").getAsString() : null;
					// All requests merge into one alarm, and its unread count rises by one for
					// each request.
					imc.getAlarmsProvider().addAFriendRequestAlarm(context, requester, desc);
					PromtHelper.tixintPromt(context);
					break;
				}
				// 成为好友了
				case UserProtocalsType.MT10_OF_PROCESS_ADD$FRIEND$REQ_FRIEND$INFO$SERVER$TO$CLIENT:
				{
					RosterElementEntity friend = new Gson().fromJson(dataContent, RosterElementEntity.class);
					imc.getFriendsListProvider().putFriend(friend);
					// Adds a friend-chat alarm with msgType 0 and a fixed greeting; incoming is
					// true, so it counts as one unread.
					imc.getAlarmsProvider().addAChatMsgAlarm(context, 0, friend.getUser_uid(), friend.getNickname()
							, "我们已经是好友了，开始聊天吧", ToolKits.getTimeStamp(), true);
					PromtHelper.newFriendAddSucessPromt(context);
					break;
				}
				// 加好友的请求被拒绝
				case UserProtocalsType.MT12_OF_PROCESS_ADD$FRIEND$REQ_SERVER$TO$A_REJECT_RESULT:
				{
					RosterElementEntity rejecter = new Gson().fromJson(dataContent, RosterElementEntity.class);
					imc.getAlarmsProvider().addAFriendRejectAlarm(context, rejecter);
					PromtHelper.tixintPromt(context);
					break;
				}
				// 被好友删除
				case UserProtocalsType.MT14_OF_DELETE_FRIEND_SERVER$TO$B:
				{
					// The raw payload is passed as-is as the lookup key for the friend to remove.
					int index = imc.getFriendsListProvider().getIndex(dataContent);
					imc.getFriendsListProvider().remove(index);
					break;
				}
				// 好友上线、下线
				case UserProtocalsType.MT15_OF_ONLINE_NOTIVICATION:
					// The raw payload is the friend key, passed along with the new online state.
					imc.getFriendsListProvider().updateOnline(dataContent, true);
					break;
				case UserProtocalsType.MT16_OF_OFFLINE_NOTIVICATION:
					imc.getFriendsListProvider().updateOnline(dataContent, false);
					break;
				// 实时语音/视频请求
				case UserProtocalsType.MT17_OF_VIDEO$VOICE$REQUEST_REQUESTING$FROM$A:
				{
					// Only the video flag is read; if it is absent the request counts as voice,
					// and a value that is not a boolean throws and is caught below.
					JsonObject o = JsonParser.parseString(dataContent).getAsJsonObject();
					boolean video = o.has("video") && o.get("video").getAsBoolean();
					if (video)
					{
						if (viodeoChatRequestObserver != null)
							viodeoChatRequestObserver.update(null, fromUserId);
						else
							Log.w(TAG, "收到" + fromUserId + "的视频请求，但当前没有界面接收");
					}
					else if (realTimeVoiceChatRequestObserver != null)
						realTimeVoiceChatRequestObserver.update(null, fromUserId);
					else if (realTimeVoiceChatRequestForNotIntChatUIObserver != null)
						realTimeVoiceChatRequestForNotIntChatUIObserver.update(null, fromUserId);
					else
						Log.w(TAG, "收到" + fromUserId + "的语音请求，但当前没有界面接收");
					break;
				}
				// Replies to our own outgoing call: 1 means accepted and 0 rejected, as the field
				// comment states; they are dropped when no observer is set.
				case UserProtocalsType.MT18_OF_VIDEO$VOICE$REQUEST_ACCEPT$TO$A:
					if (realTimeVoiceCallOutObserver != null)
						realTimeVoiceCallOutObserver.update(null, 1);
					break;
				case UserProtocalsType.MT19_OF_VIDEO$VOICE$REQUEST_REJECT$TO$A:
					if (realTimeVoiceCallOutObserver != null)
						realTimeVoiceCallOutObserver.update(null, 0);
					break;
				// The caller cancelled before the call was answered; the observer receives the
				// caller's uid.
				case UserProtocalsType.MT20_OF_VIDEO$VOICE$REQUEST_ABORT$FROM$A:
					if (realTimeVoiceCallComeObserver != null)
						realTimeVoiceCallComeObserver.update(null, fromUserId);
					break;
				default:
					// Unknown types are logged and dropped.
					Log.w(TAG, "未知的typeu=" + typeu + "，数据被忽略");
					break;
			}
		}
		catch (Exception e)
		{
			// The whole payload is logged with the typeu, so a failing message can be found later.
			Log.e(TAG, "处理收到的数据时出错了(typeu=" + typeu + ")：" + dataContent, e);
		}
	}

	@Override
	public void onErrorResponse(int errorCode, String errorMsg)
	{
		// The code is only logged; the message is shown as a toast only when it is non-null.
		Log.w(TAG, "服务端返回错误：code=" + errorCode + ", " + errorMsg);
		if (errorMsg != null)
			ToastUtils.show(errorMsg);
	}

	/**
	 * Each slot holds one observer, so setting one replaces the previous one and passing null
	 * unregisters it.
	 */
	public void setRealTimeVoiceChatRequestObserver(Observer realTimeVoiceChatRequestObserver)
	{
		this.realTimeVoiceChatRequestObserver = realTimeVoiceChatRequestObserver;
	}

	public void setRealTimeVoiceCallOutObserver(Observer realTimeVoiceCallOutObserver)
	{
		this.realTimeVoiceCallOutObserver = realTimeVoiceCallOutObserver;
	}

	public void setRealTimeVoiceCallComeObserver(Observer realTimeVoiceCallComeObserver)
	{
		this.realTimeVoiceCallComeObserver = realTimeVoiceCallComeObserver;
	}

	public void setViodeoChatRequestObserver(Observer viodeoChatRequestObserver)
	{
		this.viodeoChatRequestObserver = viodeoChatRequestObserver;
	}

	public void setRealTimeVoiceChatRequestForNotIntChatUIObserver(Observer realTimeVoiceChatRequestForNotIntChatUIObserver)
	{
		this.realTimeVoiceChatRequestForNotIntChatUIObserver = realTimeVoiceChatRequestForNotIntChatUIObserver;
	}
}
