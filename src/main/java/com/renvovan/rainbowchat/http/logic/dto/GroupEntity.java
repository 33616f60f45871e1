/*
 * Serializable group record holding an id, a name and a member count, all as strings; the name has
 * no setter, so it is only filled from parsed data.
 */
package com.renvovan.rainbowchat.http.logic.dto;

import java.io.Serializable;

/**
 * 群基本信息（建群、邀请入群后由服务端返回）。
 */
public class GroupEntity implements Serializable
{
	private String g_id = null;
	private String g_name = null;
	/**
	 * The member count stays the string that was received; it is not parsed here.
	 */
	private String g_member_count = null;

	public String getG_id()
	{
		return g_id;
	}

	public void setG_id(String g_id)
	{
		this.g_id = g_id;
	}

	public String getG_name()
	{
		return g_name;
	}

	public String getG_member_count()
	{
		return g_member_count;
	}

	public void setG_member_count(String g_member_count)
	{
		this.g_member_count = g_member_count;
	}
}
