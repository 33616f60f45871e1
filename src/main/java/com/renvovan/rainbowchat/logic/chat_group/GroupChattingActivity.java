/*
 * Specializes the shared chatting screen for a group. The group id and name come from the
 * launching intent, and the id doubles as the chat id. Text is cached locally and then sent
 * through the group message helper. The '+' panel keeps only the default functions.
 */
package com.renvovan.rainbowchat.logic.chat_group;

import android.widget.FrameLayout;

import com.Const;
import com.renvovan.rainbowchat.logic.alarm.AlarmsProvider;
import com.renvovan.rainbowchat.logic.chat_group.utils.GChatDataHelper;
import com.renvovan.rainbowchat.logic.chat_group.utils.GMessageHelper;
import com.renvovan.rainbowchat.logic.chat_root.impl.AbstractChattingActivity;
import com.renvovan.rainbowchat.logic.chat_root.impl.AbstractMoreUIWrapper;
import com.renvovan.rainbowchat.logic.chat_root.impl.ChattingMoreUIWrapper;
import com.renvovan.rainbowchat.logic.chat_root.meta.MessageExt;

import net.x52im.mobileimsdk.server.protocal.Protocal;

import java.util.Observer;

/**
 * 群聊界面（IntentFactory.createGroupChatIntent）：群的消息和文本发送。
 */
public class GroupChattingActivity extends AbstractChattingActivity
{
	private String gidForInit = null;
	private String gnameForInit = null;

	@Override
	protected void initData()
	{
		gidForInit = getIntent().getStringExtra("gidForInit");
		gnameForInit = getIntent().getStringExtra("gnameForInit");
	}

	@Override
	protected String getChatId()
	{
		return gidForInit;
	}

	@Override
	protected String getChatName()
	{
		// The name is taken from the intent as given, with no lookup or uid fallback, so it is
		// null when the extra is missing.
		return gnameForInit;
	}

	@Override
	protected String getUsedFor()
	{
		return Const.CHAT_TYPE_GROUP$CHAT;
	}

	@Override
	protected int getAlarmType()
	{
		return AlarmsProvider.ALARM_TYPE_GROUP$CHAT;
	}

	@Override
	protected void sendPlainTextMessage(String text, Observer sucessObs)
	{
		String fingerPrint = Protocal.genFingerPrint();
		// The entity is cached before the asynchronous send starts, under the same fingerprint
		// handed to the sender.
		GChatDataHelper.addChatMessageData_outgoing(this, gidForInit, MessageExt.createChatMsgEntity_OUTGO_TEXT(text, fingerPrint));
		GMessageHelper.sendMessageAsync(this, MessageExt.TYPE_TEXT, gidForInit, text, fingerPrint, sucessObs);
	}

	@Override
	protected AbstractMoreUIWrapper createMoreUIWrapper(FrameLayout layout)
	{
		return new ChattingMoreUIWrapper(this, layout);
	}
}
