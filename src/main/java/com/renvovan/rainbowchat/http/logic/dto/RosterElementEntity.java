/*
 * Serializable user record, used both for friend-list entries and for the logged-in user's own
 * data; every field is a string with a plain getter and setter. isOnline compares liveStatus with
 * the online constant, so any other value, null included, counts as offline. IMClientManager keeps
 * one of these as the local user, and AlarmsProvider stores its saved list under that user's uid.
 * ChatMessageEventImpl builds these records from the payloads of incoming friend requests, new
 * friendships and rejections.
 */
package com.renvovan.rainbowchat.http.logic.dto;

import java.io.Serializable;

/**
 * 用户信息（好友列表的一项，也是登陆成功后服务端返回的本地用户信息authed_info）。
 */
public class RosterElementEntity implements Serializable
{
	/**
	 * The uid is the key other code uses for this user, for example as the data id of friend-chat
	 * alarms and as the storage key of the alarm list.
	 */
	private String user_uid = null;
	private String user_mail = null;
	private String nickname = null;
	private String user_sex = null;
	/**
	 * Times are kept as the strings received; nothing here parses them.
	 */
	private String register_time = null;
	private String latest_login_time = null;
	private String userAvatarFileName = null;
	private String whatsUp = null;
	private String userDesc = null;
	/**
	 * Held as a string like every other field; callers must parse it to get a number.
	 */
	private String maxFriend = null;
	private String userType = null;
	private String mustVersion4A = null;
	private String mustVersionDesc4A = null;
	/**
	 * Only stored and returned here; nothing in this class reads it.
	 */
	private String token = null;
	private String liveStatus = null;
	/**
	 * Spare fields ex1, ex10 and ex12 to ex15; Gson drops JSON keys that have no matching field,
	 * so ex2 to ex9 and ex11 are lost when parsing.
	 */
	private String ex1 = null;
	private String ex10 = null;
	private String ex12 = null;
	private String ex13 = null;
	private String ex14 = null;
	private String ex15 = null;

	/** liveStatus 的取值："1"表示在线，其它表示离线 */
	public final static String LIVE_STATUS_ONLINE = "1";
	/**
	 * isOnline does not read this constant; any value other than "1" already counts as offline.
	 */
	public final static String LIVE_STATUS_OFFLINE = "0";

	public boolean isOnline()
	{
		// equals is called on the constant, so a null liveStatus returns false instead of
		// throwing.
		return LIVE_STATUS_ONLINE.equals(liveStatus);
	}

	public String getUser_uid()
	{
		return user_uid;
	}

	public void setUser_uid(String user_uid)
	{
		this.user_uid = user_uid;
	}

	public String getUser_mail()
	{
		return user_mail;
	}

	public void setUser_mail(String user_mail)
	{
		this.user_mail = user_mail;
	}

	public String getNickname()
	{
		return nickname;
	}

	public void setNickname(String nickname)
	{
		this.nickname = nickname;
	}

	public String getUser_sex()
	{
		return user_sex;
	}

	public void setUser_sex(String user_sex)
	{
		this.user_sex = user_sex;
	}

	public String getRegister_time()
	{
		return register_time;
	}

	public void setRegister_time(String register_time)
	{
		this.register_time = register_time;
	}

	public String getLatest_login_time()
	{
		return latest_login_time;
	}

	public void setLatest_login_time(String latest_login_time)
	{
		this.latest_login_time = latest_login_time;
	}

	public String getUserAvatarFileName()
	{
		return userAvatarFileName;
	}

	public void setUserAvatarFileName(String userAvatarFileName)
	{
		this.userAvatarFileName = userAvatarFileName;
	}

	public String getWhatsUp()
	{
		return whatsUp;
	}

	public void setWhatsUp(String whatsUp)
	{
		this.whatsUp = whatsUp;
	}

	public String getUserDesc()
	{
		return userDesc;
	}

	public void setUserDesc(String userDesc)
	{
		this.userDesc = userDesc;
	}

	public String getMaxFriend()
	{
		return maxFriend;
	}

	public void setMaxFriend(String maxFriend)
	{
		this.maxFriend = maxFriend;
	}

	public String getUserType()
	{
		return userType;
	}

	public void setUserType(String userType)
	{
		this.userType = userType;
	}

	public String getMustVersion4A()
	{
		return mustVersion4A;
	}

	public void setMustVersion4A(String mustVersion4A)
	{
		this.mustVersion4A = mustVersion4A;
	}

	public String getMustVersionDesc4A()
	{
		return mustVersionDesc4A;
	}

	public void setMustVersionDesc4A(String mustVersionDesc4A)
	{
		this.mustVersionDesc4A = mustVersionDesc4A;
	}

	public String getToken()
	{
		return token;
	}

	public void setToken(String token)
	{
		this.token = token;
	}

	public String getLiveStatus()
	{
		return liveStatus;
	}

	public void setLiveStatus(String liveStatus)
	{
		this.liveStatus = liveStatus;
	}

	public String getEx1()
	{
		return ex1;
	}

	public void setEx1(String ex1)
	{
		this.ex1 = ex1;
	}

	public String getEx10()
	{
		return ex10;
	}

	public void setEx10(String ex10)
	{
		this.ex10 = ex10;
	}

	public String getEx12()
	{
		return ex12;
	}

	public void setEx12(String ex12)
	{
		this.ex12 = ex12;
	}

	public String getEx13()
	{
		return ex13;
	}

	public void setEx13(String ex13)
	{
		this.ex13 = ex13;
	}

	public String getEx14()
	{
		return ex14;
	}

	public void setEx14(String ex14)
	{
		this.ex14 = ex14;
	}

	public String getEx15()
	{
		return ex15;
	}

	public void setEx15(String ex15)
	{
		this.ex15 = ex15;
	}
}
