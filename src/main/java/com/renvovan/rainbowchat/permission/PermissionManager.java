/*
 * Requests pairs of runtime permissions through XXPermissions and reports the result on the main
 * thread through two Observers. okObserver gets update(null, null) only when all requested
 * permissions are granted, and failObserver gets the list of denied ones. Each public method
 * passes its fixed pair of permissions to request.
 */
package com.renvovan.rainbowchat.permission;

import android.Manifest;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;

import java.util.List;
import java.util.Observer;

/**
 * 运行时权限的申请。结果在主线程的下一轮消息中通知：全部获准时调用okObserver，
 * 有被拒绝的时调用failObserver（参数为被拒绝的权限列表List&lt;String&gt;）。
 */
public class PermissionManager
{
	public static void requestPermission_CAMERA_$_RECORD_AUDIO(Activity activity, Observer okObserver, Observer failObserver)
	{
		request(activity, okObserver, failObserver, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
	}

	public static void requestPermission_LOCATION(Activity activity, Observer okObserver, Observer failObserver)
	{
		request(activity, okObserver, failObserver
				, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
	}

	private static void request(Activity activity, final Observer okObserver, final Observer failObserver
			, String... permissions)
	{
		// Both callbacks are re-posted through this main-looper handler, so each observer runs on
		// the main thread in a later message.
		final Handler handler = new Handler(Looper.getMainLooper());
		XXPermissions x = XXPermissions.with(activity);
		for (String p : permissions)
			x.permission(p);
		x.request(new OnPermission()
		{
			@Override
			public void hasPermission(List<String> granted, boolean all)
			{
				// A partial grant does not call okObserver.
				if (all && okObserver != null)
				{
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							okObserver.update(null, null);
						}
					});
				}
			}

			@Override
			public void noPermission(final List<String> denied, boolean never)
			{
				if (failObserver != null)
				{
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							failObserver.update(null, denied);
						}
					});
				}
			}
		});
	}
}
