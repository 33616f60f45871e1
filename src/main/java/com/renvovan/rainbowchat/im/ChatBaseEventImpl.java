/*
 * Receives the SDK's login-response and link-close callbacks, starts post-login loading on
 * success, and passes each code to two observers that screens set. The launch observer is cleared
 * before it is called, so it fires once, for the first login response after it is set. The network
 * observer receives every login response and every disconnect.
 */
package com.renvovan.rainbowchat.im;

import android.util.Log;

import com.welmenix.sursoft.helper.ActivityStackManager;

import net.x52im.mobileimsdk.android.event.ChatBaseEvent;

import java.util.Observer;

/**
 * IM连接事件的监听器：登陆应答和断线，转给界面设置的观察者。
 */
public class ChatBaseEventImpl implements ChatBaseEvent
{
	private final static String TAG = ChatBaseEventImpl.class.getSimpleName();

	/** 启动时登陆的结果观察者（参数为Integer应答码，0表示成功），只通知一次 */
	private Observer loginOkForLaunchObserver = null;
	/** 网络状态观察者（参数为Integer：0表示已连上，其它为断线原因） */
	private Observer networkStatusObserver = null;

	@Override
	public void onLoginResponse(int code)
	{
		// 0 is success, and only then do the alarms, friends and groups load.
		if (code == 0)
		{
			Log.i(TAG, "IM服务器登陆成功");
			ActivityStackManager.getInstance().getApplication().getIMClientManager().afterLoginIMServerOK();
		}
		else
			Log.w(TAG, "IM服务器登陆失败，code=" + code);

		if (loginOkForLaunchObserver != null)
		{
			// Cleared before update is called, so an observer that registers a new one inside its
			// callback does not have it wiped afterwards.
			Observer obs = loginOkForLaunchObserver;
			loginOkForLaunchObserver = null;
			obs.update(null, code);
		}
		// The login code comes here too, so a successful reconnect reaches this observer as status
		// 0, meaning connected.
		if (networkStatusObserver != null)
			networkStatusObserver.update(null, code);
	}

	@Override
	public void onLinkClose(int code)
	{
		Log.w(TAG, "与IM服务器的连接断开了，code=" + code);
		if (networkStatusObserver != null)
			networkStatusObserver.update(null, code);
	}

	public void setLoginOkForLaunchObserver(Observer loginOkForLaunchObserver)
	{
		this.loginOkForLaunchObserver = loginOkForLaunchObserver;
	}

	public void setNetworkStatusObserver(Observer networkStatusObserver)
	{
		this.networkStatusObserver = networkStatusObserver;
	}
}
