/*
 * Serializable holder for the login name kept for the next login.
 */
package com.renvovan.rainbowchat.logic.launch.loginimpl;

import java.io.Serializable;

/**
 * 保存到本地的默认登陆信息（只有登陆名，密码不保存）。
 */
public class LoginInfoToSave implements Serializable
{
	private String loginName = null;

	public LoginInfoToSave(String loginName, String loginPsw)
	{
		this.loginName = loginName;
	}

	public String getLoginName()
	{
		return loginName;
	}
}
