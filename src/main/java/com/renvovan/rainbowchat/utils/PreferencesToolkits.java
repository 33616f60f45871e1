/*
 * Reads and writes chat settings in one private SharedPreferences file: the default login name and
 * whether the message tone is on.
 */
package com.renvovan.rainbowchat.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvovan.rainbowchat.logic.launch.loginimpl.LoginInfoToSave;

/**
 * 聊天部分保存在本机的设置。
 */
public class PreferencesToolkits
{
	private final static String PREFS_NAME = "rainbowchat_prefs";

	private final static String KEY_DEFAULT_LOGIN_NAME = "default_login_name";
	private final static String KEY_APP_MSG_TONE_OPEN = "app_msg_tone_open";

	private static SharedPreferences getPrefs(Context context)
	{
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 保存默认登陆信息（下次登陆时使用），只存登陆名：密码不明文留在本机。
	 */
	public static void saveDefaultLoginName(Context context, LoginInfoToSave li)
	{
		// apply writes in the background without blocking; a null li stores null, which removes
		// the saved name.
		getPrefs(context).edit()
				.putString(KEY_DEFAULT_LOGIN_NAME, li == null ? null : li.getLoginName())
				.apply();
	}

	/**
	 * App消息提示音是否打开（默认打开）。
	 */
	public static boolean isAPPMsgToneOpen(Context context)
	{
		// A key that was never written reads as true.
		return getPrefs(context).getBoolean(KEY_APP_MSG_TONE_OPEN, true);
	}
}
