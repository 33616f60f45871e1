// Stand-in for the chat framework's sound helper (com.eva.android, not served by any registry).
// Written from PromtHelper: play(raw) plays a prompt sound once; createMediaPlayer(raw) gives a
// player the caller loops, starts and stops (never null).
package com.eva.android;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

public class MediaPlayerHelper
{
	private static MediaPlayerHelper instance = null;

	private final Context context;

	public static synchronized MediaPlayerHelper getInstance(Context context)
	{
		if (instance == null)
			instance = new MediaPlayerHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
		return instance;
	}

	private MediaPlayerHelper(Context context)
	{
		this.context = context;
	}

	public void play(int rawResId)
	{
		MediaPlayer mp = createMediaPlayer(rawResId);
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{
			@Override
			public void onCompletion(MediaPlayer p)
			{
				p.release();
			}
		});
		try
		{
			mp.start();
		}
		catch (Exception e)
		{
			Log.w("MediaPlayerHelper", "cannot play sound " + rawResId + ": " + e);
			mp.release();
		}
	}

	public MediaPlayer createMediaPlayer(int rawResId)
	{
		MediaPlayer mp = null;
		try
		{
			mp = MediaPlayer.create(context, rawResId);
		}
		catch (Exception e)
		{
			Log.w("MediaPlayerHelper", "cannot open sound " + rawResId + ": " + e);
		}
		// a player that plays nothing, so that the callers' loop/start/stop still work
		return mp != null ? mp : new MediaPlayer();
	}
}
