// Stand-in for the chat framework's one-shot timer (com.eva.android, not served by any registry).
// Written from VoiceChatOutActivity: it builds one with the delay and overrides fireRun(), calls
// stop() when the call is answered or ends, and never starts it, so the timer starts itself when
// it is built. fireRun() runs once on the main thread.
package com.eva.android;

import android.os.Handler;
import android.os.Looper;

public abstract class DelayedHandler
{
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable task = new Runnable()
	{
		@Override
		public void run()
		{
			fireRun();
		}
	};

	public DelayedHandler(int delayMillis)
	{
		handler.postDelayed(task, delayMillis);
	}

	protected abstract void fireRun();

	public void stop()
	{
		handler.removeCallbacks(task);
	}
}
