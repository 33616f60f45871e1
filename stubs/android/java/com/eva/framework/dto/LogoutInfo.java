// Stand-in for the chat framework's logout request (com.eva.framework.dto, not served by any
// registry). Written from SplashActivity, which fills it, and HttpRestHelper, which posts it.
package com.eva.framework.dto;

import java.io.Serializable;

public class LogoutInfo implements Serializable
{
	private String uid = null;
	private String deviceInfo = null;
	private String osType = null;

	public String getUid()
	{
		return uid;
	}

	public void setUid(String uid)
	{
		this.uid = uid;
	}

	public String getDeviceInfo()
	{
		return deviceInfo;
	}

	public void setDeviceInfo(String deviceInfo)
	{
		this.deviceInfo = deviceInfo;
	}

	public String getOsType()
	{
		return osType;
	}

	public void setOsType(String osType)
	{
		this.osType = osType;
	}
}
