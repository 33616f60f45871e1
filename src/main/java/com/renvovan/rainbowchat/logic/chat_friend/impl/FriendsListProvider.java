/*
 * Keeps the in-memory friend roster in an observable list. refreshFromServer replaces it with the
 * server's copy, while putFriend, updateOnline and remove patch it as notifications arrive.
 * Lookups go through getIndex, a linear scan by user uid, and the methods touching the list hold
 * the instance lock, though the network request itself runs outside it. The loaded flag makes the
 * first getRosterData call fetch from the server, and clear resets it so the next call fetches
 * again.
 */
package com.renvovan.rainbowchat.logic.chat_friend.impl;

import android.content.Context;
import android.util.Log;

import com.eva.android.ArrayListObservable;
import com.eva.framework.dto.DataFromServer;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.network.http.HttpRestHelper;
import com.welmenix.sursoft.helper.ActivityStackManager;

import java.util.ArrayList;

/**
 * 好友列表：登陆后从服务端载入，之后随加好友、删好友、上下线等通知更新。
 */
public class FriendsListProvider
{
	private final static String TAG = FriendsListProvider.class.getSimpleName();

	private final ArrayListObservable<RosterElementEntity> rosterData = new ArrayListObservable<RosterElementEntity>();
	/** 是否已从服务端载入过 */
	private boolean loaded = false;

	/**
	 * 取得好友列表。
	 *
	 * @param forceRefresh true表示重新从服务端载入（阻塞，须在后台线程中调用）；
	 *                     尚未载入过时也会载入
	 */
	public ArrayListObservable<RosterElementEntity> getRosterData(Context context, boolean forceRefresh)
	{
		// If a load fails, loaded stays false, so the next call retries. The list returned is the
		// same instance either way, possibly still empty.
		if (forceRefresh || !loaded)
			refreshFromServer();
		return rosterData;
	}

	/**
	 * 从服务端载入好友列表（阻塞）。
	 *
	 * @return true表示载入成功
	 */
	public boolean refreshFromServer()
	{
		RosterElementEntity local = ActivityStackManager.getInstance().getApplication().getIMClientManager().getLocalUserInfo();
		if (local == null)
			return false;
		DataFromServer dfs = HttpRestHelper.queryRosterFromServer(local.getUser_uid());
		if (dfs == null || !dfs.isSuccess() || dfs.getReturnValue() == null)
		{
			Log.w(TAG, "好友列表载入失败：" + (dfs == null ? null : dfs.getReturnValue()));
			return false;
		}
		ArrayList<RosterElementEntity> list = HttpRestHelper.parseRosterFromServer((String) dfs.getReturnValue());
		// Only the swap is locked, so lookups on other threads are not blocked while the request
		// is in flight.
		synchronized (this)
		{
			rosterData.putDataList(list);
			loaded = true;
		}
		return true;
	}

	public synchronized boolean isUserInRoster(String uid)
	{
		return getIndex(uid) != -1;
	}

	/**
	 * @return 好友信息，不是好友时返回null
	 */
	public synchronized RosterElementEntity getFriendInfoByUid(String uid)
	{
		int index = getIndex(uid);
		return index == -1 ? null : rosterData.getDataList().get(index);
	}

	/**
	 * @return 好友在列表中的位置，不是好友时返回-1
	 */
	public synchronized int getIndex(String uid)
	{
		if (uid == null)
			return -1;
		ArrayList<RosterElementEntity> datas = rosterData.getDataList();
		for (int i = 0; i < datas.size(); i++)
		{
			// The first match wins, so a roster holding the same uid twice only ever exposes its
			// first entry.
			if (uid.equals(datas.get(i).getUser_uid()))
				return i;
		}
		return -1;
	}

	/**
	 * 从列表中删除一项。
	 *
	 * @return true表示删除了
	 */
	public synchronized boolean remove(int index)
	{
		if (index < 0 || index >= rosterData.getDataList().size())
			return false;
		rosterData.remove(index);
		return true;
	}

	/**
	 * 加入一个好友（已存在则更新其信息）。
	 */
	public synchronized void putFriend(RosterElementEntity friend)
	{
		if (friend == null || friend.getUser_uid() == null)
			return;
		int index = getIndex(friend.getUser_uid());
		// An existing friend is replaced at the same position, so list order stays stable on
		// updates.
		if (index == -1)
			rosterData.add(friend);
		else
			rosterData.set(index, friend);
	}

	/**
	 * 更新好友的在线状态。
	 */
	public synchronized void updateOnline(String uid, boolean online)
	{
		int index = getIndex(uid);
		if (index == -1)
			return;
		RosterElementEntity friend = rosterData.getDataList().get(index);
		friend.setLiveStatus(online ? RosterElementEntity.LIVE_STATUS_ONLINE : RosterElementEntity.LIVE_STATUS_OFFLINE);
		// The same object is written back through set so the change passes through the observable
		// list instead of only mutating the element.
		rosterData.set(index, friend);
	}

	public synchronized void clear()
	{
		// Resetting loaded makes the next getRosterData reload from the server.
		loaded = false;
		rosterData.clear();
	}
}
