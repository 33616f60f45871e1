// Stand-in for the chat framework's login request (com.eva.framework.dto, not served by any
// registry). Written from LoginHelper, which fills it, and HttpRestHelper, which posts its fields.
package com.eva.framework.dto;

import java.io.Serializable;

public class LoginInfo2 implements Serializable
{
	private String loginName = null;
	private String loginPsw = null;
	private String clientVersion = null;
	private String deviceInfo = null;
	private String osType = null;
	private String appAccessToken = null;
	private String token = null;

	public String getLoginName()
	{
		return loginName;
	}

	public void setLoginName(String loginName)
	{
		this.loginName = loginName;
	}

	public String getLoginPsw()
	{
		return loginPsw;
	}

	public void setLoginPsw(String loginPsw)
	{
		this.loginPsw = loginPsw;
	}

	public String getClientVersion()
	{
		return clientVersion;
	}

	public void setClientVersion(String clientVersion)
	{
		this.clientVersion = clientVersion;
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

	public String getAppAccessToken()
	{
		return appAccessToken;
	}

	public void setAppAccessToken(String appAccessToken)
	{
		this.appAccessToken = appAccessToken;
	}

	public String getToken()
	{
		return token;
	}

	public void setToken(String token)
	{
		this.token = token;
	}
}
