/*
 * Builds short video file names and the directory for their preview images, purely by string
 * concatenation.
 */
package com.renvovan.rainbowchat.logic.chat_root.sendshortvideo;

import com.renvovan.rainbowchat.utils.ToolKits;

/**
 * 短视频文件及其首帧预览图的命名和本地保存位置。
 */
public class ReceivedShortVideoHelper
{
	/** 短视频文件的扩展名 */
	public final static String SHORTVIDEO_FILE_EXT = ".mp4";
	/** 预览图文件名的后缀 */
	public final static String THUMB_SUFFIX = "_thumb.jpg";

	/**
	 * 本地保存的首帧预览图文件名。
	 */
	public static String constructShortVideoThumbName_localSaved(String shortVideoFileName)
	{
		// Appends to the full video name, for example "abc_3000.mp4" becomes
		// "abc_3000.mp4_thumb.jpg".
		return shortVideoFileName + THUMB_SUFFIX;
	}

	/**
	 * 短视频首帧预览图的保存目录（以"/"结尾）。
	 */
	public static String getReceivedShortVideoPreviewSavedDirHasSlash()
	{
		// Always under the default cache dir, so callers can append a file name directly.
		return ToolKits.getDefaultCacheDir() + "/shortvideo/preview/";
	}

	/**
	 * 以时长和MD5构造短视频文件名：&lt;md5&gt;_&lt;时长毫秒&gt;.mp4。
	 */
	public static String constructShortVideoFileName(long duration, String fileMd5)
	{
		// For example, MD5 "abc" and duration 3000 give "abc_3000.mp4".
		return fileMd5 + "_" + duration + SHORTVIDEO_FILE_EXT;
	}
}
