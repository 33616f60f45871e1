/*
 * Location content with coordinates, a title and an address; the only constructor sets just the
 * title, leaving both coordinates at 0 and the address null.
 */
package com.renvovan.rainbowchat.logic.chat_root.meta;

import java.io.Serializable;

/**
 * 位置消息的内容：经纬度、位置名称和地址，以json格式作为消息内容发送。
 */
public class LocationMeta implements Serializable
{
	private double latitude = 0;
	private double longitude = 0;
	private String locationTitle = null;
	private String locationContent = null;

	/**
	 * 只有位置名称的位置（选址界面只返回所选地址的名称）。
	 */
	public LocationMeta(String locationTitle)
	{
		this.locationTitle = locationTitle;
	}
}
