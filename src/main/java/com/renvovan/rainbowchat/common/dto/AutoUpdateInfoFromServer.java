/*
 * Holds the version-update details returned with login; there are no setters, so only reflection,
 * such as JSON deserialization, fills the fields, and absent keys keep false, 0, 0 and null.
 */
package com.renvovan.rainbowchat.common.dto;

import java.io.Serializable;

/**
 * 登陆时服务端返回的版本更新信息（登陆结果json中的"update_info"）。
 */
public class AutoUpdateInfoFromServer implements Serializable
{
	/** 是否需要更新 */
	private boolean needUpdate = false;
	/** 最新版本号 */
	private int latestClientAPKVercionCode = 0;
	/** 最新版安装包大小（字节） */
	private long latestClientAPKFileSize = 0;
	/** 最新版安装包下载地址 */
	private String latestClientAPKURL = null;

	public boolean isNeedUpdate()
	{
		return needUpdate;
	}

	public int getLatestClientAPKVercionCode()
	{
		return latestClientAPKVercionCode;
	}

	public long getLatestClientAPKFileSize()
	{
		return latestClientAPKFileSize;
	}

	public String getLatestClientAPKURL()
	{
		return latestClientAPKURL;
	}
}
