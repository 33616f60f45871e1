package com.renvovan.rainbowchat.logic.chat_root.meta;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.Serializable;
import java.util.Locale;

/**
 * 登陆时提交的本机设备信息（以json格式提交）。
 */
public class BusinessIntelligence implements Serializable
{
	private String deviceModel = null;
	private String manufacturer = null;
	private String osVersion = null;
	private int sdkInt = 0;
	private String screenSize = null;
	private String language = null;
	private String appVersion = null;

	public BusinessIntelligence(Context context)
	{
		deviceModel = Build.MODEL;
		manufacturer = Build.MANUFACTURER;
		osVersion = Build.VERSION.RELEASE;
		sdkInt = Build.VERSION.SDK_INT;
		language = Locale.getDefault().toString();
		if (context != null)
		{
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			screenSize = dm.widthPixels + "x" + dm.heightPixels;
			try
			{
				PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				appVersion = pi.versionName;
			}
			catch (Exception e)
			{
				// 取不到版本时留空
			}
		}
	}

	public String getDeviceModel()
	{
		return deviceModel;
	}

	public String getManufacturer()
	{
		return manufacturer;
	}

	public String getOsVersion()
	{
		return osVersion;
	}

	public int getSdkInt()
	{
		return sdkInt;
	}

	public String getScreenSize()
	{
		return screenSize;
	}

	public String getLanguage()
	{
		return language;
	}

	public String getAppVersion()
	{
		return appVersion;
	}
}
