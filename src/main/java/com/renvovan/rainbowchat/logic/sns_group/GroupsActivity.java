/*
 * Exposes a static helper for the group avatar download URL, built from the chat HTTP root.
 */
package com.renvovan.rainbowchat.logic.sns_group;

import android.app.Activity;
import android.content.Context;

import com.renvovan.rainbowchat.network.http.HttpRestHelper;

/**
 * 群列表界面。目前只用到其中的群头像地址。
 */
public class GroupsActivity extends Activity
{
	/**
	 * 群头像的下载地址。
	 */
	public static String getGroupAvatarDownloadURL(Context context, String gid)
	{
		// The gid goes into the query unencoded. For example, gid 12 gives
		// "<root>groupAvatar?gid=12".
		return HttpRestHelper.getChatRootURL() + "groupAvatar?gid=" + gid;
	}
}
