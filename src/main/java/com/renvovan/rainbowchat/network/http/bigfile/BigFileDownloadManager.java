/*
 * Single-threaded download queue keyed by file MD5. addTask records a FutureTask in the map and
 * runs it on one background thread, so downloads run one at a time in the order added. Each task
 * removes its own key when done and reports the Boolean outcome to its observer on the main
 * thread. clear cancels every tracked task.
 */
package com.renvovan.rainbowchat.network.http.bigfile;

import android.os.Handler;
import android.os.Looper;

import com.renvovan.rainbowchat.network.http.HttpRestHelper;

import java.io.File;
import java.util.Map;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * 文件的下载队列，以文件MD5为任务标识。退出登陆时 {@link #clear()} 取消所有未完成的任务。
 */
public class BigFileDownloadManager
{
	private final Map<String, Future<?>> tasks = new ConcurrentHashMap<String, Future<?>>();
	/**
	 * With one worker thread, a long download delays all queued ones.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * 加入一个下载任务，完成后在主线程中调用observer（参数为Boolean：是否成功）。
	 */
	public void addTask(final String fileMd5, final File saveTo, final Observer observer)
	{
		// A null MD5, or one already queued or running, is ignored, and this caller's observer is
		// never called.
		if (fileMd5 == null || tasks.containsKey(fileMd5))
			return;
		final FutureTask<Object> task = new FutureTask<Object>(new Runnable()
		{
			@Override
			public void run()
			{
				final boolean ok = HttpRestHelper.downloadFile(fileMd5, saveTo);
				// Removed before notifying, so the observer may queue the same MD5 again.
				tasks.remove(fileMd5);
				if (observer != null)
				{
					// Observers always run on the main thread and may touch views.
					mainHandler.post(new Runnable()
					{
						@Override
						public void run()
						{
							observer.update(null, ok);
						}
					});
				}
			}
		}, null);
		// Registered before execute, so the task's own removal cannot run first and leave a stale
		// entry.
		tasks.put(fileMd5, task);
		executor.execute(task);
	}

	/**
	 * 取消所有未完成的下载任务。
	 */
	public void clear()
	{
		// Queued tasks never run and their observers are never called. Running ones are
		// interrupted.
		for (Future<?> f : tasks.values())
			f.cancel(true);
		tasks.clear();
	}
}
