/*
 * Holds one row of the message list. The row kind and the id it points at are fixed at
 * construction. Title, latest content, timestamp, unread count, pin flag and one extra string are
 * set afterwards through setters. getDateHuman turns the stored millisecond timestamp into a short
 * display string relative to the current time.
 */
package com.renvovan.rainbowchat.logic.alarm.meta;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 消息列表（"消息"页）中的一行：一个会话或一类通知。
 */
public class AlarmDto implements Serializable
{
	/** 通知类型（见AlarmsProvider中的常量） */
	private int alarmType = 0;
	/** 数据id：好友uid、临时聊天对方uid、群id等 */
	private String dataId = null;
	/** 标题 */
	private String title = null;
	/** 内容（最近一条消息） */
	private String alarmContent = null;
	/** 时间戳 */
	private long date = 0;
	/** 未读数（数字字符串） */
	private String flagNum = "0";
	/** 是否置顶 */
	private boolean alwaysTop = false;
	/** 附加数据（临时聊天对方的头像等） */
	private String extraString1 = null;

	/**
	 * The type and id have no setters, so a row that must point at another chat needs a new
	 * instance.
	 */
	public AlarmDto(int alarmType, String dataId)
	{
		this.alarmType = alarmType;
		this.dataId = dataId;
	}

	public int getAlarmType()
	{
		return alarmType;
	}

	public String getDataId()
	{
		return dataId;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getAlarmContent()
	{
		return alarmContent;
	}

	public void setAlarmContent(String alarmContent)
	{
		this.alarmContent = alarmContent;
	}

	public long getDate()
	{
		return date;
	}

	public void setDate(long date)
	{
		this.date = date;
	}

	/**
	 * 给人看的时间：今天的显示"HH:mm"，今年的显示"MM-dd"，更早的显示"yyyy-MM-dd"。
	 */
	public String getDateHuman()
	{
		// A timestamp of zero or below means no time is known, so the row shows an empty string
		// instead of a date near the epoch.
		if (date <= 0)
			return "";
		Calendar now = Calendar.getInstance();
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(date);
		String pattern;
		// The year is compared first, so a message from the same day of the year but in another
		// year still gets the full yyyy-MM-dd form. Both calendars and the formatter use the
		// device's default time zone and locale.
		if (now.get(Calendar.YEAR) != c.get(Calendar.YEAR))
			pattern = "yyyy-MM-dd";
		else if (now.get(Calendar.DAY_OF_YEAR) != c.get(Calendar.DAY_OF_YEAR))
			pattern = "MM-dd";
		else
			pattern = "HH:mm";
		return new SimpleDateFormat(pattern).format(new Date(date));
	}

	public String getFlagNum()
	{
		return flagNum;
	}

	public void setFlagNum(String flagNum)
	{
		this.flagNum = flagNum;
	}

	public boolean isAlwaysTop()
	{
		return alwaysTop;
	}

	public void setAlwaysTop(boolean alwaysTop)
	{
		this.alwaysTop = alwaysTop;
	}

	public String getExtraString1()
	{
		return extraString1;
	}

	public void setExtraString1(String extraString1)
	{
		this.extraString1 = extraString1;
	}
}
