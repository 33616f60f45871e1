// Stand-in for the chat framework's app updater (com.eva.android, not served by any registry).
// Written from LoginHelper: built with the newest version code, the APK size and its URL, then
// doUpdate(). It downloads the APK into the app's cache with a progress dialog and hands it to the
// system installer (app install is a host: the job ends at that intent); when the file cannot be
// handed over, the APK's URL is opened instead.
package com.eva.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AutoUpdateDaemon
{
	private final static String TAG = "AutoUpdateDaemon";

	private final Activity activity;
	private final int versionCode;
	private final long fileSize;
	private final String url;

	public AutoUpdateDaemon(Activity activity, int versionCode, long fileSize, String url)
	{
		this.activity = activity;
		this.versionCode = versionCode;
		this.fileSize = fileSize;
		this.url = url;
	}

	public void doUpdate() throws Exception
	{
		if (url == null || url.trim().length() == 0)
			throw new IllegalArgumentException("no APK URL");
		final ProgressDialog progress = new ProgressDialog(activity);
		progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progress.setMax(100);
		progress.setCancelable(false);
		progress.setMessage(url);
		progress.show();

		final File apk = new File(activity.getCacheDir(), "update_" + versionCode + ".apk");
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				boolean ok = false;
				try
				{
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					long total = fileSize > 0 ? fileSize : conn.getContentLengthLong();
					try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(apk))
					{
						byte[] buf = new byte[16 * 1024];
						long done = 0;
						int n;
						while ((n = in.read(buf)) > 0)
						{
							out.write(buf, 0, n);
							done += n;
							if (total > 0)
							{
								final int pct = (int) Math.min(100, done * 100 / total);
								activity.runOnUiThread(new Runnable()
								{
									@Override
									public void run()
									{
										progress.setProgress(pct);
									}
								});
							}
						}
					}
					finally
					{
						conn.disconnect();
					}
					ok = true;
				}
				catch (Exception e)
				{
					Log.w(TAG, "APK download failed: " + e);
				}
				final boolean downloaded = ok;
				activity.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						progress.dismiss();
						install(downloaded ? apk : null);
					}
				});
			}
		}, "apk-download").start();
	}

	private void install(File apk)
	{
		if (apk != null)
		{
			try
			{
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
				activity.startActivity(i);
				return;
			}
			catch (Exception e)
			{
				Log.w(TAG, "cannot hand the APK to the installer: " + e);
			}
		}
		try
		{
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
		catch (Exception e)
		{
			Log.w(TAG, "cannot open " + url + ": " + e);
		}
	}
}
