/*
 * Queues file uploads on one background thread, keyed by the file's MD5, so a file already queued
 * or uploading is not added again. addTask claims the MD5 in the shared set and the executor runs
 * the upload, then releases the MD5. The outcome is then posted to the main thread: on success the
 * observer gets the MD5, and on failure a toast shows and the given message is marked failed.
 */
package com.renvovan.rainbowchat.network.http.bigfile;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.eva.framework.dto.DataFromServer;
import com.hjq.toast.ToastUtils;
import com.renvovan.rainbowchat.logic.chat_root.meta.Message;
import com.renvovan.rainbowchat.network.http.HttpRestHelper;
import com.welmenix.sursoft.helper.ActivityStackManager;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Observer;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 文件（图片、语音、大文件、短视频）的上传队列，以文件MD5为任务标识，同一文件不重复上传。
 */
public class BigFileUploadManager
{
	private final static String TAG = BigFileUploadManager.class.getSimpleName();

	/**
	 * Synchronized because addTask adds from the caller's thread while the worker thread removes.
	 */
	private final Set<String> uploading = Collections.synchronizedSet(new HashSet<String>());
	/**
	 * A single thread, so uploads run one at a time in the order they were added.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public boolean isUploading(String fileMd5)
	{
		return fileMd5 != null && uploading.contains(fileMd5);
	}

	/**
	 * 加入一个上传任务。上传成功后在主线程中调用observer；失败时把对应的本地消息标为发送失败（可重发）。
	 *
	 * @param cachedMessage 该文件对应的本地消息，可为null
	 */
	public void addTask(final Context context, final String fileName, final String filePath, final String fileMd5
			, final Message cachedMessage, final Observer observer)
	{
		// add returns false when the MD5 is already present, which rejects the duplicate; a null
		// MD5 is dropped as well.
		if (fileMd5 == null || !uploading.add(fileMd5))
			return;
		executor.execute(new Runnable()
		{
			@Override
			public void run()
			{
				DataFromServer dfs;
				try
				{
					dfs = HttpRestHelper.uploadFile(fileMd5, fileName, new File(filePath));
				}
				finally
				{
					// Released in finally so the MD5 can be queued again even if the upload
					// throws.
					uploading.remove(fileMd5);
				}
				// A null response counts as a failure.
				final boolean ok = dfs != null && dfs.isSuccess();
				mainHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						if (ok)
						{
							if (observer != null)
								observer.update(null, fileMd5);
						}
						else
						{
							Log.w(TAG, "文件" + fileName + "上传失败");
							ToastUtils.show("文件上传失败，请稍后重发！");
							if (cachedMessage != null)
								ActivityStackManager.getInstance().getApplication().getIMClientManager().getMessagesProvider()
										.updateSendStatus(cachedMessage.getFingerPrintOfProtocal(), Message.SEND_STATUS_FAIL);
						}
					}
				});
			}
		});
	}
}
