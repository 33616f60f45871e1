/*
 * Provides three observers that each receive the peer's uid as the update argument and turn an
 * incoming real-time call request into a UI action. One shows the call controls or answers busy,
 * one declines video with a toast, and one launches the incoming voice call screen. Both reject
 * paths share rejectInBackground, which sends the reject signal off the main thread and discards
 * its result.
 */
package com.renvovan.rainbowchat.logic.chat_friend.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.hjq.toast.ToastUtils;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.logic.chat_friend.utils.RealTimeVoiceMessageHelper;
import com.renvovan.rainbowchat.logic.chat_friend.vv.IRealTimeVoiceWrapper;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.module.bugu.chat.VoiceChatFromActivity;

import java.util.Observable;
import java.util.Observer;

/**
 * 把收到的实时语音/视频请求变成界面动作的观察者（参数均为对方uid）。
 */
public class ObserverProvider
{
	private final static String TAG = ObserverProvider.class.getSimpleName();

	/**
	 * 在后台回复对方"拒绝"（忙或不支持）。
	 */
	private static void rejectInBackground(final Activity activity, final String friendUid, final boolean video)
	{
		// Without a logged-in user there is no sender uid, so nothing is sent and the peer gets no
		// reply.
		final RosterElementEntity local = ActivityStackManager.getInstance().getApplication().getIMClientManager().getLocalUserInfo();
		if (local == null)
			return;
		new AsyncTask<Object, Integer, Integer>()
		{
			@Override
			protected Integer doInBackground(Object... params)
			{
				// Passes -1 as the extra parameter, the value IRealTimeVoiceWrapper documents as
				// none.
				return RealTimeVoiceMessageHelper.sendVideoAndVoiceRequest$Reject_to$a(activity, friendUid
						, local.getUser_uid(), video, -1);
			}
		}.execute();
	}

	private static String getFriendName(String uid)
	{
		RosterElementEntity friend = ActivityStackManager.getInstance().getApplication().getIMClientManager()
				.getFriendsListProvider().getFriendInfoByUid(uid);
		// Falls back to the uid when the sender is not a friend or has no nickname.
		return friend == null || friend.getNickname() == null ? uid : friend.getNickname();
	}

	/**
	 * 语音通话界面中收到语音请求：正在通话时回复对方"忙"（拒绝），否则显示通话操作界面。
	 */
	public static class RealTimeVoiceChatRequestObserver implements Observer
	{
		private final Activity activity;
		private final View layoutOfRealTimeVoiceOpr;
		private final IRealTimeVoiceWrapper realTimeVoiceWrapper;

		public RealTimeVoiceChatRequestObserver(Activity activity, View layoutOfRealTimeVoiceOpr
				, IRealTimeVoiceWrapper realTimeVoiceWrapper)
		{
			this.activity = activity;
			this.layoutOfRealTimeVoiceOpr = layoutOfRealTimeVoiceOpr;
			this.realTimeVoiceWrapper = realTimeVoiceWrapper;
		}

		@Override
		public void update(Observable o, Object arg)
		{
			String friendUid = (String) arg;
			if (friendUid == null)
				return;
			// A null wrapper counts as not talking. If the layout is also null, the request is
			// dropped without any reply.
			if (realTimeVoiceWrapper != null && realTimeVoiceWrapper.isTalking())
			{
				Log.i(TAG, "正在通话中，拒绝" + friendUid + "的语音请求");
				// Replies with video false, since this observer only handles voice requests.
				rejectInBackground(activity, friendUid, false);
			}
			else if (layoutOfRealTimeVoiceOpr != null)
				layoutOfRealTimeVoiceOpr.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 收到视频通话请求：本应用没有视频通话界面，提示后回复对方拒绝。
	 */
	public static class ViodeoChatRequestObserver implements Observer
	{
		private final Activity activity;

		public ViodeoChatRequestObserver(Activity activity)
		{
			this.activity = activity;
		}

		@Override
		public void update(Observable o, Object arg)
		{
			String friendUid = (String) arg;
			if (friendUid == null)
				return;
			ToastUtils.show(getFriendName(friendUid) + "发来视频通话请求，暂不支持视频通话");
			// The toast is shown at once on the calling thread, while the reject is sent later in
			// the background.
			rejectInBackground(activity, friendUid, true);
		}
	}

	/**
	 * 不在语音通话界面时收到语音请求：打开来电界面。
	 */
	public static class RealTimeVoiceChatRequestForNotIntChatUIObserver implements Observer
	{
		private final Activity activity;

		public RealTimeVoiceChatRequestForNotIntChatUIObserver(Activity activity)
		{
			this.activity = activity;
		}

		@Override
		public void update(Observable o, Object arg)
		{
			String friendUid = (String) arg;
			if (friendUid == null)
				return;
			Intent intent = new Intent(activity, VoiceChatFromActivity.class);
			intent.putExtra("friendUIDForInit", friendUid);
			// The ringing flag and the current time in epoch milliseconds are attached so the
			// launch intent records when the request arrived.
			intent.putExtra("startupRealTimeVoiceBeCallingForInit", true);
			intent.putExtra("startupRealTimeVoiceBeCallingTimeForInit", System.currentTimeMillis());
			activity.startActivity(intent);
		}
	}
}
