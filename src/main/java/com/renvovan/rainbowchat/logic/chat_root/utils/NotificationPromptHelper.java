/*
 * Posts chat notifications and clears them. Each chat notification uses one fixed id, so the
 * system shows at most one at a time and each new message replaces the previous one.
 */
package com.renvovan.rainbowchat.logic.chat_root.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * 聊天消息的系统通知。
 */
public class NotificationPromptHelper
{
	private final static String CHANNEL_ID = "rainbowchat_msg";
	/** 聊天消息通知的id（新消息覆盖旧通知） */
	private final static int NOTIFICATION_ID_CHAT_MSG = 1000;

	/**
	 * 显示一条聊天消息的通知。
	 */
	public static void showChatNotification(Context context, String title, String content)
	{
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Without the service, nothing is shown and no error is raised.
		if (nm == null)
			return;
		// Channels exist only from Android O. On older versions NotificationCompat ignores the
		// channel id.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "聊天消息", NotificationManager.IMPORTANCE_DEFAULT));
		NotificationCompat.Builder b = new NotificationCompat.Builder(context, CHANNEL_ID)
				.setSmallIcon(context.getApplicationInfo().icon != 0
						? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat)
				.setContentTitle(title)
				.setContentText(content)
				.setAutoCancel(true);
		nm.notify(NOTIFICATION_ID_CHAT_MSG, b.build());
	}

	/**
	 * 取消所有聊天通知。
	 */
	public static void cancalAllNotification(Context context)
	{
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// cancelAll clears every notification of this app, not only the chat one.
		if (nm != null)
			nm.cancelAll();
	}
}
