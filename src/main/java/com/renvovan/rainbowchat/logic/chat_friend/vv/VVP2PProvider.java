/*
 * Holds a single lazily created provider whose P2PController keeps a duplicate-free, copy-on-write
 * list of call event listeners. login only logs the uid.
 */
package com.renvovan.rainbowchat.logic.chat_friend.vv;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 音视频点对点通话服务。通话的信令走IM（见RealTimeVoiceMessageHelper），
 * 点对点的音视频传输是设备能力，这里只是让代码能运行的简单替代：登记登陆的用户和通话事件的监听者。
 */
public class VVP2PProvider
{
	private final static String TAG = VVP2PProvider.class.getSimpleName();

	private static VVP2PProvider instance = null;

	private final P2PController p2pController = new P2PController();

	public static synchronized VVP2PProvider getInstance(Context context)
	{
		// The synchronized getter creates only one instance even if several threads ask first at
		// once. The Context argument does not affect the result.
		if (instance == null)
			instance = new VVP2PProvider();
		return instance;
	}

	/**
	 * 以指定的用户id登陆音视频服务。
	 */
	public void login(String uid)
	{
		Log.i(TAG, "音视频服务已登陆，uid=" + uid);
	}

	public P2PController getP2PController()
	{
		return p2pController;
	}

	/**
	 * 点对点通话事件的监听者。
	 */
	public interface RequestEventListener
	{
		/**
		 * 对方结束了点对点通话。
		 */
		void onPeerLeave(String peerUid);
	}

	/**
	 * 点对点通话的控制器：管理通话事件的监听者。
	 */
	public static class P2PController
	{
		private final CopyOnWriteArrayList<RequestEventListener> listeners = new CopyOnWriteArrayList<RequestEventListener>();

		public void registryRequestEventListener(RequestEventListener l)
		{
			// Null and already-registered listeners are ignored, so registering twice needs only
			// one unregister. The copy-on-write list lets listeners be removed while another
			// thread iterates it.
			if (l != null && !listeners.contains(l))
				listeners.add(l);
		}

		public void unRegistryRequestEventListener(RequestEventListener l)
		{
			listeners.remove(l);
		}
	}
}
