// Stand-in for the chat framework's Android helpers (com.eva.android, not served by any registry).
// Written from its callers: SendShortVideoProcessor (first frame of a video) and
// SelectAddressActivity (the app's name in the permission text).
package com.eva.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Log;

public class ToolKits
{
	/** The frame at the start of the video file, or null when it cannot be read. */
	public static Bitmap getFirstFrameForVideo(String path)
	{
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try
		{
			retriever.setDataSource(path);
			return retriever.getFrameAtTime(0);
		}
		catch (Exception e)
		{
			Log.w("ToolKits", "no first frame for " + path + ": " + e);
			return null;
		}
		finally
		{
			try
			{
				retriever.release();
			}
			catch (Exception ignored)
			{
			}
		}
	}

	/** The app's label as the launcher shows it. */
	public static String getAppName(Context context)
	{
		return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
	}
}
