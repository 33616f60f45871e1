/*
 * A service that can be both started and bound: binding returns a binder whose getService hands
 * back this instance, and START_STICKY asks the system to restart it after its process is killed.
 */
package com.renvovan.rainbowchat.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * 让应用进程（及其IM长连接）在后台保持运行的本地服务，主界面绑定它。
 */
public class GeniusService extends Service
{
	private final IBinder binder = new LocalBinder();

	public class LocalBinder extends Binder
	{
		public GeniusService getService()
		{
			return GeniusService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return binder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		return START_STICKY;
	}
}
