/*
 * Resends one of the user's own guest-chat messages that was sent before. reSend checks that the
 * Message is non-null and outgoing, then switches on its type code. Text goes to TMessageHelper,
 * and so do contact, vote and location messages after their meta object is cast out of
 * getTextObject. Image, voice, file and short-video messages go to their send processors, tagged
 * with the guest chat type. Types not handled, and messages that are null or incoming, only show a
 * prompt dialog. Every resend helper passes no success observer, and the TMessageHelper paths
 * create a new fingerprint each time.
 */
package com.renvovan.rainbowchat.logic.chat_guest.utils;

import android.app.Activity;
import android.content.Context;

import com.Const;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.http.response.MyVotingBean;
import com.eva.android.widget.WidgetUtils;
import com.renvovan.rainbowchat.logic.chat_root.meta.ContactMeta;
import com.renvovan.rainbowchat.logic.chat_root.meta.FileMeta;
import com.renvovan.rainbowchat.logic.chat_root.meta.LocationMeta;
import com.renvovan.rainbowchat.logic.chat_root.meta.Message;
import com.renvovan.rainbowchat.logic.chat_root.sendfile.SendFileProcessor;
import com.renvovan.rainbowchat.logic.chat_root.sendimg.SendImageWrapper;
import com.renvovan.rainbowchat.logic.chat_root.sendshortvideo.SendShortVideoProcessor;
import com.renvovan.rainbowchat.logic.chat_root.sendvoice.SendVoiceProcessor;

public class TReSendHelper
{
	public static void reSend(Activity activity, Message meta, String chatToUid , String chatToUserNickName)
	{
		// 消息自身的完整性 和 是由自已发出的才允许重发
		if(meta != null && meta.isOutgoing())
		{
			// The case labels use the same numeric codes that TMessageHelper sends with, so a
			// cached message is resent under its original type.
			switch(meta.getMsgType())
			{
				// 文本消息
				case 0:
					// For text, getText is the message body itself, and resending it goes through
					// the full guest send path again, including the roster check.
					reSendTextMessage(activity, chatToUid , chatToUserNickName, meta.getText());
					break;
				// 图片消息 
				case 1:
					// For image and voice messages, getText is passed on as the content the send
					// processor works from.
					reSendImageMessage(activity, chatToUid, meta.getText());
					break;
				// 语音消息
				case 2:
					reSendVoiceMessage(activity, chatToUid, meta.getText());
					break;
				// 大文件
				case 5:
				{
					// The cast assumes a type-5 message stores a FileMeta in its text object. Any
					// other object throws ClassCastException, and a null one fails on getFilePath.
					FileMeta fileMeta = (FileMeta)meta.getTextObject();
					reSendFileMessage(activity, chatToUid, chatToUserNickName, fileMeta.getFilePath(), fileMeta.getFileMd5(), fileMeta.getDuration());
					break;
				}
				// 投票
				case 9:
				{
					// Type-9 messages must hold a MyVotingBean in their text object for this cast
					// to succeed.
					MyVotingBean contactMeta = (MyVotingBean) meta.getTextObject();
					reSendVoteMessage(activity, chatToUid , chatToUserNickName, contactMeta);
					break;
				}
				// 短视频
				case 6:
				{
					// Short video reuses FileMeta, passing the path, MD5 and duration as the file
					// case does.
					FileMeta fileForWChatMeta = (FileMeta)meta.getTextObject();
					reSendShortVideoMessage(activity, chatToUid, chatToUserNickName, fileForWChatMeta.getFilePath(), fileForWChatMeta.getFileMd5(), fileForWChatMeta.getDuration());
					break;
				}
				// 联系人名片
				case 7:
				{
					// The ContactMeta is passed whole, so it is sent again as JSON with a newly
					// generated fingerprint.
					ContactMeta contactMeta = (ContactMeta)meta.getTextObject();
					reSendContactMessage(activity, chatToUid , chatToUserNickName, contactMeta);
					break;
				}

				// 位置
				case 8:
				{
					// The LocationMeta is sent again under a new fingerprint as well.
					LocationMeta locationMeta = (LocationMeta)meta.getTextObject();
					reSendLocationMessage(activity, chatToUid , chatToUserNickName, locationMeta);
					break;
				}
				
				default:
					// The dialog shows the type number, for example "…为3的消息", since code 3 has no
					// case here.
					WidgetUtils.showWithDialog(activity, activity.getResources().getString(R.string.general_prompt)
							, "暂时不支持重发类型为"+meta.getMsgType()+"的消息！");
					break;
			}
		}
		// 数据不完整则不允许重发
		else
		{
			// Both a null message and one received from the other side end up here, since only
			// outgoing messages may be resent.
			WidgetUtils.showWithDialog(activity, activity.getResources().getString(R.string.general_prompt)
					, "数据不完整，无法进行消息重发！");
		}
	}
	
	/**
	 * 
	 * @param chatToUid
	 * @param textContent
	 */
	private static void reSendTextMessage(Activity activity, String chatToUid , String chatToUserNickName, String textContent)
	{
		// A null observer means no extra callback. TMessageHelper still caches the resent text
		// under a freshly generated fingerprint on success.
		TMessageHelper.sendPlainTextMessageAsync(activity, chatToUid , chatToUserNickName, textContent, null);
	}
	
	/**
	 * 
	 * @param chatToUid
	 * @param textImageFilePath
	 */
	private static void reSendImageMessage(Context context, String chatToUid , String textImageFilePath)
	{
		// The guest chat type constant tells the shared image sender that this is a temporary chat
		// and not a friend or group chat.
		SendImageWrapper.doSendLogic(context, chatToUid, Const.CHAT_TYPE_GUEST$CHAT, textImageFilePath);
	}
	
	/**
	 * 
	 * @param chatToUid
	 * @param textVoiceMeta
	 */
	private static void reSendVoiceMessage(Context context, String chatToUid , String textVoiceMeta)
	{
		// Voice resend hands the stored text content to the shared voice processor under the guest
		// chat type.
		SendVoiceProcessor.doSendLogic(context, chatToUid, Const.CHAT_TYPE_GUEST$CHAT, textVoiceMeta);
	}



	/**
	 *
	 * @param chatToUid
	 * @param filePath
	 */
	private static void reSendFileMessage(Context context, String chatToUid , String chatToUserNickName, String filePath, String fileMd5, long fileDuration)
	{
		// File resend reuses the stored path, MD5 and duration instead of picking the file again.
		SendFileProcessor.doSendLogic(context, chatToUid, chatToUserNickName, Const.CHAT_TYPE_GUEST$CHAT, filePath, fileMd5, fileDuration);
	}

	private static void reSendShortVideoMessage(Context context, String chatToUid , String chatToUserNickName, String filePath, String fileMd5, long fileDuration)
	{
		SendShortVideoProcessor.doSendLogic(context, chatToUid, chatToUserNickName, Const.CHAT_TYPE_GUEST$CHAT, filePath, fileMd5, fileDuration);
	}

	/**
	 * 
	 * @param chatToUid
	 * @param textVoiceMeta
	 */
	private static void reSendContactMessage(Activity activity, String chatToUid , String chatToUserNickName, ContactMeta textVoiceMeta)
	{
		TMessageHelper.sendContactMessageAsync(activity, chatToUid, chatToUserNickName, textVoiceMeta, null);
	}

	/**
	 *
	 * @param activity
	 * @param roomChatId
	 * @param roomChatNickName
	 * @param message
	 */
	private static void reSendVoteMessage(Activity activity, String roomChatId, String roomChatNickName,  MyVotingBean message) {

		// Despite the parameter names, roomChatId and roomChatNickName carry the chat target's uid
		// and nickname from reSend.
		TMessageHelper.sendVoteMessageAsync(activity, roomChatId , roomChatNickName, message, null);
	}

	/**
	 * @param chatToUid
	 * @param textVoiceMeta
	 */
	private static void reSendLocationMessage(Activity activity, String chatToUid , String chatToUserNickName, LocationMeta textVoiceMeta)
	{
		// Location resend shares the contact and vote pattern: a fresh send with a null observer.
		TMessageHelper.sendLocationMessageAsync(activity, chatToUid, chatToUserNickName, textVoiceMeta, null);
	}


}
