/*
 * Turns the SDK's delivery reports into send states in MessagesProvider. Each lost message's
 * fingerprint is marked as failed, and each acknowledged fingerprint is marked as delivered. The
 * fingerprint is the only link between a report and the stored message.
 */
package com.renvovan.rainbowchat.im;

import android.util.Log;

import com.renvovan.rainbowchat.logic.chat_root.meta.Message;
import com.welmenix.sursoft.helper.ActivityStackManager;

import net.x52im.mobileimsdk.android.event.MessageQoSEvent;
import net.x52im.mobileimsdk.server.protocal.Protocal;

import java.util.ArrayList;

/**
 * 消息送达应答的监听器：按消息指纹把发出的消息标为"已送达"或"发送失败"（可重发）。
 */
public class MessageQoSEventImpl implements MessageQoSEvent
{
	private final static String TAG = MessageQoSEventImpl.class.getSimpleName();

	@Override
	public void messagesLost(ArrayList<Protocal> lostMessages)
	{
		// Each lost message is handled on its own, so one batch can mark several messages as
		// failed.
		for (Protocal p : lostMessages)
		{
			Log.w(TAG, "消息未送达(fp=" + p.getFp() + ", typeu=" + p.getTypeu() + ")");
			ActivityStackManager.getInstance().getApplication().getIMClientManager().getMessagesProvider()
					.updateSendStatus(p.getFp(), Message.SEND_STATUS_FAIL);
		}
	}

	@Override
	public void messagesBeReceived(String fingerPrint)
	{
		// Runs once for each acknowledged message; a fingerprint with no stored message is left to
		// updateSendStatus.
		ActivityStackManager.getInstance().getApplication().getIMClientManager().getMessagesProvider()
				.updateSendStatus(fingerPrint, Message.SEND_STATUS_SUCCESS);
	}
}
