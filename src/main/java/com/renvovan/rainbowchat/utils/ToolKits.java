/*
 * Chat helpers for the current time in milliseconds, a file's MD5 as hex, and the path of a cache
 * directory.
 */
package com.renvovan.rainbowchat.utils;

import android.os.Environment;

import com.welmenix.sursoft.helper.ActivityStackManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 聊天部分的常用工具方法。
 */
public class ToolKits
{
	/**
	 * 当前时间戳（毫秒）。
	 */
	public static long getTimeStamp()
	{
		return System.currentTimeMillis();
	}

	/**
	 * 计算文件的MD5（32位小写十六进制）。
	 */
	public static String getFileMD5(String filePath) throws Exception
	{
		MessageDigest md = MessageDigest.getInstance("MD5");
		try (InputStream in = new FileInputStream(filePath))
		{
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0)
				md.update(buf, 0, n);
		}
		// The signum 1 makes BigInteger read the digest as positive, and %032x pads with leading
		// zeros, so the result always has 32 lowercase hex digits.
		return String.format("%032x", new BigInteger(1, md.digest()));
	}

	/**
	 * 默认的缓存目录（优先用外部存储中本应用的缓存目录），不以"/"结尾。
	 */
	public static String getDefaultCacheDir()
	{
		// Falls back from the external cache to the internal cache and then to the JVM temp
		// directory, so a path is returned even when no application is set.
		File dir = null;
		android.content.Context context = ActivityStackManager.getInstance().getApplication();
		if (context != null)
		{
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
				dir = context.getExternalCacheDir();
			if (dir == null)
				dir = context.getCacheDir();
		}
		if (dir == null)
			dir = new File(System.getProperty("java.io.tmpdir"));
		if (!dir.exists())
			dir.mkdirs();
		return dir.getAbsolutePath();
	}
}
