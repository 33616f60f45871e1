/*
 * Wraps an AMap location client for one screen. startLocation lazily builds and configures the
 * client, and each result is routed to one of two abstract hooks. A successful fix is stored
 * before whenLocationSucess runs, so subclasses read it through getCurrentLocation. A failure is
 * logged and passed to showHint. onDestroy releases the client, and a later startLocation builds a
 * fresh one.
 */
package com.renvovan.rainbowchat.logic.chat_root.sendlocation.impl;

import android.app.Activity;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 取得本机当前位置（高德定位）。定位成功后调用 {@link #whenLocationSucess()}，
 * 失败时以 {@link #showHint(String)} 提示。
 */
public abstract class GetMyselfLocationWrapper
{
	private final static String TAG = GetMyselfLocationWrapper.class.getSimpleName();

	private final Activity parentActivity;
	/** true表示持续定位，false表示只定位一次 */
	private final boolean continuous;

	/**
	 * Created on first startLocation and reset to null by onDestroy.
	 */
	private AMapLocationClient locationClient = null;
	/** 最近一次成功的定位结果 */
	private AMapLocation currentLocation = null;

	public GetMyselfLocationWrapper(Activity parentActivity, boolean continuous)
	{
		this.parentActivity = parentActivity;
		this.continuous = continuous;
	}

	private AMapLocationClient getLocationClient()
	{
		if (locationClient == null)
		{
			// Uses the application context so the client does not hold on to the activity.
			locationClient = new AMapLocationClient(parentActivity.getApplicationContext());
			AMapLocationClientOption option = new AMapLocationClientOption();
			option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			option.setNeedAddress(true);
			// A one-shot request when continuous is false. Otherwise the client keeps reporting
			// until stopLocation.
			option.setOnceLocation(!continuous);
			locationClient.setLocationOption(option);
			locationClient.setLocationListener(new AMapLocationListener()
			{
				@Override
				public void onLocationChanged(AMapLocation location)
				{
					// An error code of 0 marks a usable fix. Anything else, or a null result, is
					// treated as a failure.
					if (location != null && location.getErrorCode() == 0)
					{
						// Assigned before the callback so that getCurrentLocation already returns
						// this fix inside whenLocationSucess.
						currentLocation = location;
						whenLocationSucess();
					}
					else
					{
						String reason = location == null ? "无定位结果" : location.getErrorInfo();
						Log.w(TAG, "定位失败：" + reason);
						showHint("定位失败：" + reason);
					}
				}
			});
		}
		return locationClient;
	}

	public void startLocation()
	{
		getLocationClient().startLocation();
	}

	public void stopLocation()
	{
		// Does nothing if location was never started or the client was already destroyed.
		if (locationClient != null)
			locationClient.stopLocation();
	}

	public void onDestroy()
	{
		if (locationClient != null)
		{
			locationClient.onDestroy();
			// Cleared so a later startLocation creates and configures a new client.
			locationClient = null;
		}
	}

	public AMapLocation getCurrentLocation()
	{
		// Null until the first success. A later failure leaves the previous fix in place.
		return currentLocation;
	}

	/**
	 * 定位成功（可用 {@link #getCurrentLocation()} 取得结果）。
	 */
	protected abstract void whenLocationSucess();

	/**
	 * 给用户的提示。
	 */
	protected abstract void showHint(String hint);
}
