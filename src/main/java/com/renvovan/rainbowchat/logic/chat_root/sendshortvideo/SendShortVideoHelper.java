/*
 * Starts a short video upload by queueing it on the application's shared BigFileUploadManager.
 */
package com.renvovan.rainbowchat.logic.chat_root.sendshortvideo;

import android.content.Context;

import com.renvovan.rainbowchat.logic.chat_root.meta.Message;
import com.renvovan.rainbowchat.network.http.bigfile.BigFileUploadManager;
import com.welmenix.sursoft.helper.ActivityStackManager;

import java.util.Observer;

/**
 * 短视频文件的上传。
 */
public class SendShortVideoHelper
{
	/**
	 * 启动短视频文件的上传任务，上传成功后调用observer（接着发出短视频消息）。
	 *
	 * @param cachedMessage 已存入本地的短视频消息，可为null
	 */
	public static void processShortVideoUpload(Context context, String fileName, String filePath, String fileMd5
			, Message cachedMessage, Observer observer)
	{
		// One manager instance is shared app-wide, so all uploads go through the same queue. The
		// observer is the caller's hook for what follows the upload.
		BigFileUploadManager uploadManager = ActivityStackManager.getInstance().getApplication().getBigFileUploadManager();
		uploadManager.addTask(context, fileName, filePath, fileMd5, cachedMessage, observer);
	}
}
