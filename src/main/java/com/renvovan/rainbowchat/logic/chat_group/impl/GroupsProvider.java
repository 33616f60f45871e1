/*
 * Keeps the local user's groups keyed by group id in insertion order. refreshFromServer rebuilds
 * the map from the server. While its request is in flight, putWhileLoading records groups put in
 * the meantime and merges them back afterwards, so a group announced during the load survives the
 * server list replacing the map. A failed load leaves the existing map untouched.
 */
package com.renvovan.rainbowchat.logic.chat_group.impl;

import android.content.Context;
import android.util.Log;

import com.eva.framework.dto.DataFromServer;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.network.http.HttpRestHelper;
import com.welmenix.sursoft.helper.ActivityStackManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 本地用户所在的群：登陆后从服务端载入，之后随建群、入群通知更新。
 */
public class GroupsProvider
{
	private final static String TAG = GroupsProvider.class.getSimpleName();

	/** key=群id */
	private final LinkedHashMap<String, GroupEntity> groups = new LinkedHashMap<String, GroupEntity>();
	/** 载入期间由建群、入群通知放入的群（服务端的列表可能早于它们，载入后仍保留）；不在载入时为null */
	private LinkedHashMap<String, GroupEntity> putWhileLoading = null;

	/**
	 * 从服务端载入群列表（阻塞，须在后台线程中调用）。
	 */
	public boolean refreshFromServer()
	{
		RosterElementEntity local = ActivityStackManager.getInstance().getApplication().getIMClientManager().getLocalUserInfo();
		if (local == null)
			return false;
		synchronized (this)
		{
			// Opened before the request so putGroup calls racing with it are captured.
			putWhileLoading = new LinkedHashMap<String, GroupEntity>();
		}
		DataFromServer dfs = HttpRestHelper.queryGroupsFromServer(local.getUser_uid());
		boolean ok = dfs != null && dfs.isSuccess() && dfs.getReturnValue() != null;
		ArrayList<GroupEntity> list = ok ? HttpRestHelper.parseGroupsFromServer((String) dfs.getReturnValue()) : null;
		synchronized (this)
		{
			if (ok)
			{
				groups.clear();
				for (GroupEntity g : list)
					groups.put(g.getG_id(), g);
				// For example, the server returns g1 and g2 while putGroup(g3) arrives
				// mid-request, and the map ends as g1, g2, g3. A group put during the load also
				// overrides the server's copy of the same id.
				groups.putAll(putWhileLoading);
			}
			// Reset in both outcomes so later puts stop being recorded.
			putWhileLoading = null;
		}
		if (!ok)
			Log.w(TAG, "群列表载入失败：" + (dfs == null ? null : dfs.getReturnValue()));
		return ok;
	}

	public synchronized void putGroup(GroupEntity group)
	{
		if (group != null && group.getG_id() != null)
		{
			groups.put(group.getG_id(), group);
			if (putWhileLoading != null)
				putWhileLoading.put(group.getG_id(), group);
		}
	}

	/**
	 * @return 群信息，本地用户不在该群时返回null
	 */
	public synchronized GroupEntity getGroupInfoByGid(String gid)
	{
		// A null id returns null without looking up a null key.
		return gid == null ? null : groups.get(gid);
	}

	public synchronized void clear()
	{
		groups.clear();
	}

	/**
	 * 本地用户在群中显示的昵称（群id为null，如建群时，即本地用户的昵称）。
	 */
	public static String getMyNickNameInGroupEx(Context context, String gid)
	{
		RosterElementEntity local = ActivityStackManager.getInstance().getApplication().getIMClientManager().getLocalUserInfo();
		// Returns null when no user is logged in.
		return local == null ? null : local.getNickname();
	}
}
