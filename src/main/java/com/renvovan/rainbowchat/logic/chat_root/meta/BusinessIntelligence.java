/*
 * Serializable type constructed from a Context.
 */
package com.renvovan.rainbowchat.logic.chat_root.meta;

import android.content.Context;

import java.io.Serializable;

/**
 * 登陆时提交的本机设备信息（以json格式提交）。
 */
public class BusinessIntelligence implements Serializable
{
	public BusinessIntelligence(Context context)
	{
	}
}
