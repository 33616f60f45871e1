/*
 * Plays short app sound cues through the shared MediaPlayerHelper instance, each tied to one raw
 * audio resource. Most methods first ask PreferencesToolkits whether the app message tone is on,
 * and stay silent if it is off. The two calling methods skip that check. Each builds its own
 * looping MediaPlayer and returns it to the caller.
 */
package com.renvovan.rainbowchat.logic.chat_root.utils;

import android.content.Context;
import android.media.MediaPlayer;

import com.welmenix.sursoft.R;
import com.eva.android.MediaPlayerHelper;
import com.renvovan.rainbowchat.utils.PreferencesToolkits;

public class PromtHelper
{
	/**
	 * Each one-shot cue follows this pattern: a play() call on the singleton helper that returns
	 * nothing, so the caller gets no player object to stop the sound with.
	 */
	public static void toJifenPromt(Context context)
	{
		// 仅在app消息提示音打开时才发出声音
		if(PreferencesToolkits.isAPPMsgToneOpen(context))
			MediaPlayerHelper.getInstance(context).play(R.raw.audio_tojifen);
	}
	
	public static void voiceRecordingPromt(Context context)
	{
		// 仅在app消息提示音打开时才发出声音
		if(PreferencesToolkits.isAPPMsgToneOpen(context))
			MediaPlayerHelper.getInstance(context).play(R.raw.audio_voice_recording);
	}
	
	public static void voiceSendPromt(Context context)
	{
		// 仅在app消息提示音打开时才发出声音
		if(PreferencesToolkits.isAPPMsgToneOpen(context))
			MediaPlayerHelper.getInstance(context).play(R.raw.audio_voice_send);
	}
	
	public static void voiceStopedPromt(Context context)
	{
		// 仅在app消息提示音打开时才发出声音
		if(PreferencesToolkits.isAPPMsgToneOpen(context))
			MediaPlayerHelper.getInstance(context).play(R.raw.audio_voice_stoped);
	}
	
	public static void newFriendAddSucessPromt(Context context)
	{
		// 仅在app消息提示音打开时才发出声音
		if(PreferencesToolkits.isAPPMsgToneOpen(context))
			MediaPlayerHelper.getInstance(context).play(R.raw.audio_new_friend_add_sucess);
	}
	
	public static void tixintPromt(Context context)
	{
		// 仅在app消息提示音打开时才发出声音
		if(PreferencesToolkits.isAPPMsgToneOpen(context))
			MediaPlayerHelper.getInstance(context).play(R.raw.audio_prompt);
	}
	
	public static void messagePromt(Context context)
	{
		// 仅在app消息提示音打开时才发出声音
		if(PreferencesToolkits.isAPPMsgToneOpen(context))
			MediaPlayerHelper.getInstance(context).play(R.raw.audio_msg);
	}
	
	public static void playendPromt(Context context)
	{
		// 仅在app消息提示音打开时才发出声音
		if(PreferencesToolkits.isAPPMsgToneOpen(context))
			MediaPlayerHelper.getInstance(context).play(R.raw.audio_playend);
	}
	
	public static MediaPlayer callingPromt(Context context)
	{
		// This ignores the message-tone preference, so the ring sounds even when the one-shot cues
		// are silenced.
		MediaPlayer mp = MediaPlayerHelper.getInstance(context).createMediaPlayer(R.raw.audio_calling);
		// Looping keeps the ring going until someone stops it, so the caller owns the returned
		// player and must stop and release it.
		mp.setLooping(true);
		mp.start();
		return mp;
	}
	
	public static MediaPlayer calling2Promt(Context context)
	{
		// Same as callingPromt, but with the audio_calling2 resource.
		MediaPlayer mp = MediaPlayerHelper.getInstance(context).createMediaPlayer(R.raw.audio_calling2);
		mp.setLooping(true);
		mp.start();
		return mp;
	}
	
	public static void rapidDidongdidongdiPromt(Context context)
	{
		// Same preference gate as the other one-shot cues, though it has no comment of its own.
		if(PreferencesToolkits.isAPPMsgToneOpen(context))
			MediaPlayerHelper.getInstance(context).play(R.raw.audio_rapid_didongdidongdi);
	}
}
