package com.renvovan.rainbowchat.logic.launch.loginimpl;

import java.io.Serializable;

/**
 * 保存到本地的默认登陆信息（登陆名和密码）。
 */
public class LoginInfoToSave implements Serializable
{
	private String loginName = null;
	private String loginPsw = null;

	public LoginInfoToSave(String loginName, String loginPsw)
	{
		this.loginName = loginName;
		this.loginPsw = loginPsw;
	}

	public String getLoginName()
	{
		return loginName;
	}

	public String getLoginPsw()
	{
		return loginPsw;
	}
}
