/*
 * Serializable record of one group member: group id, user uid, nickname and avatar file name, plus
 * a flag used only by the UI for selection.
 */
package com.renvovan.rainbowchat.http.logic.dto;

import java.io.Serializable;

/**
 * 群成员信息。
 */
public class GroupMemberEntity implements Serializable
{
	private String g_id = null;
	private String user_uid = null;
	private String nickname = null;
	private String userAvatarFileName = null;

	/** 仅用于UI选择（如建群时选好友），不提交到服务端 */
	private transient boolean selected = false;

	/**
	 * The flag is transient, so Java serialization leaves it out, and Gson skips transient fields
	 * by default; a member that is read back or parsed starts unselected.
	 */
	public boolean isSelected()
	{
		return selected;
	}

	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}

	public String getG_id()
	{
		return g_id;
	}

	public void setG_id(String g_id)
	{
		this.g_id = g_id;
	}

	public String getUser_uid()
	{
		return user_uid;
	}

	public void setUser_uid(String user_uid)
	{
		this.user_uid = user_uid;
	}

	public String getNickname()
	{
		return nickname;
	}

	public void setNickname(String nickname)
	{
		this.nickname = nickname;
	}

	public String getUserAvatarFileName()
	{
		return userAvatarFileName;
	}

	public void setUserAvatarFileName(String userAvatarFileName)
	{
		this.userAvatarFileName = userAvatarFileName;
	}
}
