/*
 * doSendLogic checks that the path is an existing regular file and gets the MD5 off the UI thread
 * unless one is given. sendImpl then runs on the UI thread. It makes one fingerprint, builds the
 * sent content and the local entity, and stores the entity in the cache for the chat type. It then
 * queues the upload with an observer. That observer sends the message through the friend, group or
 * guest helper with the same fingerprint, so later status updates find the stored entity. An
 * unknown chat type is logged and stops before anything is stored or uploaded.
 */
package com.renvovan.rainbowchat.logic.chat_root.impl;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.Const;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.renvovan.rainbowchat.logic.chat_friend.utils.ChatDataHelper;
import com.renvovan.rainbowchat.logic.chat_friend.utils.MessageHelper;
import com.renvovan.rainbowchat.logic.chat_group.utils.GChatDataHelper;
import com.renvovan.rainbowchat.logic.chat_group.utils.GMessageHelper;
import com.renvovan.rainbowchat.logic.chat_guest.utils.TChatDataHelper;
import com.renvovan.rainbowchat.logic.chat_guest.utils.TMessageHelper;
import com.renvovan.rainbowchat.logic.chat_root.meta.FileMeta;
import com.renvovan.rainbowchat.logic.chat_root.meta.Message;
import com.renvovan.rainbowchat.logic.chat_root.meta.MessageExt;
import com.renvovan.rainbowchat.utils.ToolKits;
import com.welmenix.sursoft.helper.ActivityStackManager;

import net.x52im.mobileimsdk.server.protocal.Protocal;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

/**
 * 图片、语音、大文件消息的发送流程：计算文件MD5，把消息存入本地（发送中），上传文件，
 * 上传成功后按聊天类型（好友、临时聊天、群聊）发出消息。
 * 图片、语音消息的内容为"&lt;md5&gt;.&lt;扩展名&gt;"（接收方据此下载），本地消息的内容为文件路径（供重发）；
 * 大文件消息的内容为FileMeta的json。
 */
public class FileMessageSendHelper
{
	private final static String TAG = FileMessageSendHelper.class.getSimpleName();

	/**
	 * @param msgType MessageExt.TYPE_IMAGE、TYPE_VOICE或TYPE_FILE
	 * @param fileMd5 文件MD5，为null时先计算
	 */
	public static void doSendLogic(final Context context, final String toId, final String toName, final String usedFor
			, final int msgType, final String filePath, final String fileMd5, final long duration)
	{
		// A null path is treated like a missing file: toast and return.
		final File file = filePath == null ? null : new File(filePath);
		if (file == null || !file.exists() || file.isDirectory())
		{
			ToastUtils.show("要发送的文件不存在，发送已被取消！");
			return;
		}
		new AsyncTask<Object, Integer, String>()
		{
			@Override
			protected String doInBackground(Object... params)
			{
				// A given MD5 is used as is and the file is not hashed.
				if (fileMd5 != null)
					return fileMd5;
				try
				{
					return ToolKits.getFileMD5(filePath);
				}
				catch (Exception e)
				{
					Log.w(TAG, "计算文件MD5失败：" + filePath, e);
					return null;
				}
			}

			@Override
			protected void onPostExecute(String md5)
			{
				// A failed hash shows a toast; nothing has been stored or uploaded at this point.
				if (md5 == null)
				{
					ToastUtils.show("文件读取失败，发送已被取消！");
					return;
				}
				sendImpl(context, toId, toName, usedFor, msgType, file, md5, duration);
			}
		}.execute();
	}

	private static void sendImpl(final Context context, final String toId, final String toName, final String usedFor
			, final int msgType, final File file, final String md5, final long duration)
	{
		// One fingerprint per message, shared by the cached entity and the network send.
		final String fingerPrint = Protocal.genFingerPrint();
		final String fileName = file.getName();
		final String content;
		Message entity;
		if (msgType == MessageExt.TYPE_FILE)
		{
			// The local meta keeps the file path for this device; the sent one has a null path,
			// which Gson leaves out of the JSON by default.
			FileMeta localMeta = new FileMeta(fileName, md5, file.length(), file.getAbsolutePath(), duration);
			content = new Gson().toJson(new FileMeta(fileName, md5, file.length(), null, duration));
			entity = MessageExt.createChatMsgEntity_OUTGO_FILE(localMeta, fingerPrint);
		}
		else
		{
			// Content is the MD5 plus the last extension: "IMG_1.jpg" with MD5 "abc" gives
			// "abc.jpg", "x.tar.gz" gives "abc.gz", and a name with no dot gives "abc".
			int dot = fileName.lastIndexOf('.');
			content = md5 + (dot >= 0 ? fileName.substring(dot) : "");
			// Any type other than TYPE_VOICE gets an image entity here.
			entity = msgType == MessageExt.TYPE_VOICE
					? MessageExt.createChatMsgEntity_OUTGO_VOICE(file.getAbsolutePath(), fingerPrint)
					: MessageExt.createChatMsgEntity_OUTGO_IMAGE(file.getAbsolutePath(), fingerPrint);
		}

		// The entity is stored before the upload starts, so the chat already lists it in its
		// sending state.
		if (Const.CHAT_TYPE_FREIDN$CHAT.equals(usedFor))
			ChatDataHelper.addChatMessageData_outgoing(context, toId, entity);
		else if (Const.CHAT_TYPE_GUEST$CHAT.equals(usedFor))
			TChatDataHelper.addChatMessageData_outgoing(context, toId, entity);
		else if (Const.CHAT_TYPE_GROUP$CHAT.equals(usedFor))
			GChatDataHelper.addChatMessageData_outgoing(context, toId, entity);
		else
		{
			Log.w(TAG, "未知的聊天类型：" + usedFor);
			return;
		}

		// The message itself goes out only from this observer, so it is sent when the upload
		// manager calls the observer.
		ActivityStackManager.getInstance().getApplication().getBigFileUploadManager().addTask(context, fileName
				, file.getAbsolutePath(), md5, entity, new Observer()
		{
			@Override
			public void update(Observable o, Object arg)
			{
				// Friend and group sends take the content string with its type. Guest sends use
				// typed TMessageHelper calls, parse file content back into FileMeta, and cast the
				// context to Activity, so guest sends need an Activity context.
				if (Const.CHAT_TYPE_FREIDN$CHAT.equals(usedFor))
					MessageHelper.sendMessageAsync(context, msgType, toId, content, fingerPrint, null);
				else if (Const.CHAT_TYPE_GROUP$CHAT.equals(usedFor))
					GMessageHelper.sendMessageAsync(context, msgType, toId, content, fingerPrint, null);
				else if (msgType == MessageExt.TYPE_FILE)
					TMessageHelper.sendFileMessageAsync((Activity) context, toId, toName
							, new Gson().fromJson(content, FileMeta.class), fingerPrint, null);
				else if (msgType == MessageExt.TYPE_VOICE)
					TMessageHelper.sendVoiceMessageAsync((Activity) context, toId, toName, content, fingerPrint, null);
				else
					TMessageHelper.sendImageMessageAsync((Activity) context, toId, toName, content, fingerPrint, null);
			}
		});
	}
}
