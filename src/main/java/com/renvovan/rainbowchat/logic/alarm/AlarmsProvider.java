/*
 * Keeps the message page's list of conversations and notices in an observable list; addOrUpdate
 * keeps one entry per alarm type and data id. addOrUpdate takes the matching entry out and appends
 * it again, updates its text, date and unread count, then re-sorts, notifies observers and saves.
 * The list is stored as JSON in SharedPreferences under the local uid, and save writes nothing
 * until loadDatasOnce has loaded for that uid. Loading puts the entries that already arrived in
 * memory over the saved ones. clear forgets the loaded uid, so the next login loads again.
 */
package com.renvovan.rainbowchat.logic.alarm;

import android.content.Context;
import android.content.SharedPreferences;

import com.eva.android.ArrayListObservable;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.logic.alarm.meta.AlarmDto;
import com.renvovan.rainbowchat.logic.chat_root.meta.MessageExt;
import com.renvovan.rainbowchat.utils.ToolKits;
import com.welmenix.sursoft.helper.ActivityStackManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * "消息"页的数据：会话和通知的列表，置顶的排在前面，其余按时间倒序。
 * 列表按本地用户保存在本机（SharedPreferences），登陆后由 {@link #loadDatasOnce()} 载入一次。
 */
public class AlarmsProvider
{
	/** 通知类型：好友请求（验证提醒） */
	public final static int ALARM_TYPE_ADD$FRIEND$REQUEST = 1;
	/** 通知类型：加好友请求被拒绝 */
	public final static int ALARM_TYPE_ADD$FRIEND$REJECT = 2;
	/** 通知类型：好友聊天消息 */
	public final static int ALARM_TYPE_FRIEND$CHAT = 4;
	/** 通知类型：系统通知 */
	public final static int ALARM_TYPE_SYSTEM$NOTICE = 7;
	/** 通知类型：临时聊天消息 */
	public final static int ALARM_TYPE_GUEST$CHAT = 8;
	/** 通知类型：群聊消息 */
	public final static int ALARM_TYPE_GROUP$CHAT = 9;

	/**
	 * A single prefs file; each key in it is a user uid and each value is that user's list as
	 * JSON.
	 */
	private final static String PREFS_NAME = "rainbowchat_alarms";

	/**
	 * Kept sorted: pinned entries first, then the newest date first.
	 */
	private final ArrayListObservable<AlarmDto> alarmsData = new ArrayListObservable<AlarmDto>();
	/** 已为哪个用户载入过（每次登陆只载入一次） */
	private String loadedForUid = null;

	public ArrayListObservable<AlarmDto> getAlarmsData()
	{
		return alarmsData;
	}

	/**
	 * 系统定义的通知（好友请求、系统通知）不允许删除。
	 */
	public static boolean isSystemDefineAlarm(int alarmType)
	{
		// Only the friend-request and system-notice types count.
		return alarmType == ALARM_TYPE_ADD$FRIEND$REQUEST || alarmType == ALARM_TYPE_SYSTEM$NOTICE;
	}

	/**
	 * 载入本地用户保存的列表（本次登陆只做一次），并保证有"系统通知"一项。
	 */
	public void loadDatasOnce()
	{
		String uid = getLocalUid();
		// Nothing to do when no user is logged in or when this uid is already loaded; a different
		// uid loads again.
		if (uid == null || uid.equals(loadedForUid))
			return;
		// Set before save is called below, so that save passes its uid check.
		loadedForUid = uid;

		ArrayList<AlarmDto> saved = null;
		Context context = getContext();
		if (context != null)
		{
			// Read only when an application context exists; otherwise the list starts from the
			// in-memory entries.
			String json = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(uid, null);
			if (json != null)
				saved = new Gson().fromJson(json, new TypeToken<ArrayList<AlarmDto>>(){}.getType());
		}
		ArrayList<AlarmDto> merged = new ArrayList<AlarmDto>();
		if (saved != null)
			merged.addAll(saved);
		// 登陆前后已经到达的（如离线消息）以内存中的为准
		for (AlarmDto a : alarmsData.getDataList())
		{
			// The in-memory entry replaces a saved one with the same key. For example, saved
			// friend chat X with unread 2 and an offline message for X in memory with unread 1
			// leave one X entry with unread 1.
			int i = indexOf(merged, a.getAlarmType(), a.getDataId());
			if (i >= 0)
				merged.set(i, a);
			else
				merged.add(a);
		}
		// A null dataId matches only entries whose dataId is also null.
		if (indexOf(merged, ALARM_TYPE_SYSTEM$NOTICE, null) < 0)
		{
			AlarmDto notice = new AlarmDto(ALARM_TYPE_SYSTEM$NOTICE, null);
			notice.setTitle("系统通知");
			notice.setAlarmContent("点击查看系统通知");
			// Date 0 puts the notice below every dated entry unless it is pinned.
			notice.setDate(0);
			merged.add(notice);
		}
		sort(merged);
		alarmsData.putDataList(merged);
		// Writes the merged list back, including in-memory entries that were never saved before.
		save(context);
	}

	public int getAlarmIndex(int alarmType, String dataId)
	{
		// Returns -1 when there is no match, and removeAlarm treats -1 as nothing to do.
		return indexOf(alarmsData.getDataList(), alarmType, dataId);
	}

	public void removeAlarm(Context context, int index, boolean notifyObserver)
	{
		// Defaults: keep the chat messages and save at once.
		removeAlarm(context, index, notifyObserver, false, true);
	}

	/**
	 * 删除一项。
	 *
	 * @param index 位置，-1（或越界）时什么也不做
	 * @param notifyObserver 是否通知界面刷新
	 * @param removeMessages 是否同时清除该会话的聊天消息缓存
	 * @param saveNow 是否立即保存到本机
	 */
	public void removeAlarm(Context context, int index, boolean notifyObserver, boolean removeMessages, boolean saveNow)
	{
		ArrayList<AlarmDto> datas = alarmsData.getDataList();
		if (index < 0 || index >= datas.size())
			return;
		AlarmDto removed;
		// Removing through the observable list sends the notification; removing from the raw list
		// does not.
		if (notifyObserver)
			removed = alarmsData.remove(index);
		else
			removed = datas.remove(index);
		// Friend-request and system-notice entries have null data ids, so no messages are removed
		// for them.
		if (removeMessages && removed.getDataId() != null)
			ActivityStackManager.getInstance().getApplication().getIMClientManager().getMessagesProvider().removeMessages(removed.getDataId());
		if (saveNow)
			save(context);
	}

	/**
	 * 设为已读（未读数清零）或未读（未读数至少为1）。
	 */
	public void setupReadOrUnread(Context context, AlarmDto dto, boolean read)
	{
		if (dto == null)
			return;
		// The count is stored as a string. Read sets "0"; unread turns "0" or an unparsable value
		// into "1" and leaves a count such as "3" unchanged.
		if (read)
			dto.setFlagNum("0");
		else if (getFlagNum(dto) <= 0)
			dto.setFlagNum("1");
		alarmsData.notifyObservers(dto);
		save(context);
	}

	public void setAlwaysTop(Context context, boolean alwaysTop, AlarmDto dto)
	{
		if (dto == null)
			return;
		// The entry is changed in place, so a re-sort is enough to move it between the pinned and
		// unpinned groups.
		dto.setAlwaysTop(alwaysTop);
		sort(alarmsData.getDataList());
		alarmsData.notifyObservers(dto);
		save(context);
	}

	/**
	 * 新增或更新一条临时聊天消息的通知。
	 *
	 * @param readFlag 0表示收到的未读消息（未读数加1），其它表示本地发出的消息
	 */
	public void addATempChatMsgAlarm(Context context, int msgType, String uid, String nickName
			, String avatarFileName, String message, long timeStamp, int readFlag)
	{
		// readFlag 0 is the only value that adds one unread.
		AlarmDto a = addOrUpdate(context, ALARM_TYPE_GUEST$CHAT, uid, nickName
				, parseMessageForShow(msgType, message), timeStamp, readFlag == 0);
		// The avatar is set after addOrUpdate has saved, so a second save stores it; a null avatar
		// keeps the old one.
		if (avatarFileName != null)
		{
			a.setExtraString1(avatarFileName);
			save(context);
		}
	}

	/**
	 * 本地发出临时聊天消息后更新通知列表。
	 */
	public static void addATempChatMsgAlarmForLocal(Context context, int msgType, String uid, String nickName
			, String avatarFileName, String message)
	{
		// readFlag 1 marks a local send, so the unread count does not change.
		ActivityStackManager.getInstance().getApplication().getIMClientManager().getAlarmsProvider()
				.addATempChatMsgAlarm(context, msgType, uid, nickName, avatarFileName, message, ToolKits.getTimeStamp(), 1);
	}

	/**
	 * 新增或更新一条好友聊天消息的通知。
	 */
	public void addAChatMsgAlarm(Context context, int msgType, String friendUid, String friendNickName
			, String message, long timeStamp, boolean incoming)
	{
		addOrUpdate(context, ALARM_TYPE_FRIEND$CHAT, friendUid, friendNickName
				, parseMessageForShow(msgType, message), timeStamp, incoming);
	}

	/**
	 * 新增或更新一条群聊消息的通知。
	 */
	public void addAGroupChatMsgAlarm(Context context, int msgType, String gid, String gname
			, String senderNickName, String message, long timeStamp, boolean incoming)
	{
		String content = parseMessageForShow(msgType, message);
		// Group previews show the sender: sender "x" with text "hi" gives "x: hi"; system info
		// lines and a null sender show the content alone.
		if (senderNickName != null && msgType != MessageExt.TYPE_SYSTEAM$INFO)
			content = senderNickName + ": " + content;
		addOrUpdate(context, ALARM_TYPE_GROUP$CHAT, gid, gname, content, timeStamp, incoming);
	}

	/**
	 * 收到好友请求：所有请求合为一项，未读数即未处理的请求数。
	 */
	public void addAFriendRequestAlarm(Context context, RosterElementEntity requester, String desc)
	{
		// A null requester or nickname gives an empty name instead of the text "null".
		String nick = requester == null || requester.getNickname() == null ? "" : requester.getNickname();
		// The null dataId merges every request into one entry; three requests leave one entry with
		// unread 3 that shows the latest text.
		addOrUpdate(context, ALARM_TYPE_ADD$FRIEND$REQUEST, null, "好友请求"
				, nick + "请求加你为好友" + (desc == null || desc.length() == 0 ? "" : "：" + desc)
				, ToolKits.getTimeStamp(), true);
	}

	/**
	 * 加好友的请求被对方拒绝。
	 */
	public void addAFriendRejectAlarm(Context context, RosterElementEntity rejecter)
	{
		// A null rejecter is ignored.
		if (rejecter == null)
			return;
		addOrUpdate(context, ALARM_TYPE_ADD$FRIEND$REJECT, rejecter.getUser_uid(), rejecter.getNickname()
				, "拒绝了你的好友请求", ToolKits.getTimeStamp(), true);
	}

	/**
	 * 清空（退出登陆时），下次登陆重新载入。
	 */
	public void clear()
	{
		// With no loaded uid, save writes nothing until the next loadDatasOnce.
		loadedForUid = null;
		alarmsData.clear();
	}

	// ------------------------------------------------------------------------------------------

	private AlarmDto addOrUpdate(Context context, int alarmType, String dataId, String title
			, String content, long timeStamp, boolean increaseUnread)
	{
		ArrayList<AlarmDto> datas = alarmsData.getDataList();
		int index = indexOf(datas, alarmType, dataId);
		AlarmDto a;
		if (index >= 0)
		{
			// The existing entry is taken out and appended again, so the sort can move it; its pin
			// flag and unread count carry over.
			a = datas.remove(index);
		}
		else
		{
			a = new AlarmDto(alarmType, dataId);
		}
		// A null title keeps the old title.
		if (title != null)
			a.setTitle(title);
		a.setAlarmContent(content);
		// A timestamp of 0 or less falls back to the current time.
		a.setDate(timeStamp > 0 ? timeStamp : ToolKits.getTimeStamp());
		// A missing or unparsable count counts as 0, so the first incoming message gives "1".
		if (increaseUnread)
			a.setFlagNum(String.valueOf(getFlagNum(a) + 1));
		datas.add(a);
		// Needed because the entry was appended at the end.
		sort(datas);
		alarmsData.notifyObservers(a);
		save(context);
		return a;
	}

	/**
	 * 把消息内容转成列表里显示的文字（非文本消息只显示类型）。
	 */
	public static String parseMessageForShow(int msgType, String message)
	{
		switch (msgType)
		{
			case MessageExt.TYPE_IMAGE:
				return "[图片]";
			case MessageExt.TYPE_VOICE:
				return "[语音]";
			case MessageExt.TYPE_FILE:
				return "[文件]";
			case MessageExt.TYPE_SHORTVIDEO:
				return "[短视频]";
			case MessageExt.TYPE_CONTACT:
				return "[名片]";
			case MessageExt.TYPE_LOCATION:
				return "[位置]";
			case MessageExt.TYPE_VOTE:
				return "[投票]";
			default:
				// Text and unknown types pass the message through unchanged, null included.
				return message;
		}
	}

	private static int getFlagNum(AlarmDto a)
	{
		try
		{
			// Integer.parseInt(null) throws NumberFormatException, so a null count also reads as
			// 0.
			return Integer.parseInt(a.getFlagNum());
		}
		catch (Exception e)
		{
			return 0;
		}
	}

	private static int indexOf(ArrayList<AlarmDto> datas, int alarmType, String dataId)
	{
		for (int i = 0; i < datas.size(); i++)
		{
			AlarmDto a = datas.get(i);
			if (a.getAlarmType() == alarmType
					&& (dataId == null ? a.getDataId() == null : dataId.equals(a.getDataId())))
				return i;
		}
		return -1;
	}

	private static void sort(ArrayList<AlarmDto> datas)
	{
		Collections.sort(datas, new Comparator<AlarmDto>()
		{
			@Override
			public int compare(AlarmDto a, AlarmDto b)
			{
				// Collections.sort is stable, so entries with the same pin state and the same date
				// keep their current order.
				if (a.isAlwaysTop() != b.isAlwaysTop())
					return a.isAlwaysTop() ? -1 : 1;
				// The arguments are reversed on purpose: b is compared with a, so the newer date
				// comes first.
				return Long.compare(b.getDate(), a.getDate());
			}
		});
	}

	private void save(Context context)
	{
		String uid = getLocalUid();
		// A null context falls back to the application.
		if (context == null)
			context = getContext();
		// 载入之前不保存（否则会覆盖本机已保存的列表），载入时会合并内存中的项
		if (uid == null || context == null || !uid.equals(loadedForUid))
			return;
		SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// The whole list is written each time; apply commits in the background.
		sp.edit().putString(uid, new Gson().toJson(alarmsData.getDataList())).apply();
	}

	private static String getLocalUid()
	{
		RosterElementEntity local = ActivityStackManager.getInstance().getApplication().getIMClientManager().getLocalUserInfo();
		// A null here, meaning no user is logged in, makes both loadDatasOnce and save do nothing.
		return local == null ? null : local.getUser_uid();
	}

	private static Context getContext()
	{
		return ActivityStackManager.getInstance().getApplication();
	}
}
