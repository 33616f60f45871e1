/*
 * Sends and unregisters the in-app broadcast that says a group's avatar changed. It goes through
 * LocalBroadcastManager, so it stays inside this process, and it carries the group id as the "gid"
 * extra.
 */
package com.renvovan.rainbowchat.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * 应用内广播。
 */
public class BroadcastToolKits
{
	/** 群头像已变更（需清除头像缓存）的广播，extra "gid" 为群id */
	public final static String ACTION_RESET_GROUP_AVATAR_CACHE = "com.renvovan.rainbowchat.reset_group_avatar_cache";

	public static void resetGroupAvatarCache_SEND(Context context, String gid)
	{
		Intent intent = new Intent(ACTION_RESET_GROUP_AVATAR_CACHE);
		intent.putExtra("gid", gid);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	public static void resetGroupAvatarCache_UNREGISTER(Context context, BroadcastReceiver receiver)
	{
		// A null receiver is ignored, so callers need not check first.
		if (receiver != null)
			LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
	}
}
