/*
 * Hosts a listener that closes the activity it was given when the peer leaves a point-to-point
 * call, unless that activity is already exiting.
 */
package com.renvovan.rainbowchat.logic.chat_friend.vv;

import android.app.Activity;
import android.util.Log;

/**
 * 视频呼出界面。目前只用到其中的通话事件监听者（语音呼出界面也用它）。
 */
public class VideoCallOutActivity extends Activity
{
	/**
	 * 点对点通话事件的监听者：对方结束通话时关闭所在的界面（界面已在退出时除外）。
	 */
	public static class NewVVReceiveEventListener implements VVP2PProvider.RequestEventListener
	{
		private final Activity activity;
		/** true表示所在界面已在退出，不再处理事件 */
		private boolean back = false;

		public NewVVReceiveEventListener(Activity activity)
		{
			this.activity = activity;
		}

		/**
		 * The owning activity sets this while it is finishing itself, so a late peer-leave event
		 * does not finish it a second time.
		 */
		public void setBack(boolean back)
		{
			this.back = back;
		}

		@Override
		public void onPeerLeave(String peerUid)
		{
			Log.i("NewVVReceiveEventListener", "对方(" + peerUid + ")结束了通话");
			if (!back && activity != null && !activity.isFinishing())
				activity.finish();
		}
	}
}
