/*
 * Specializes the shared chatting screen for a one-to-one chat with a friend. The friend's uid
 * comes from the launching intent and serves as the chat id, and the display name is resolved from
 * the roster. Text is sent through MessageHelper, and the '+' panel gains a voice call entry that
 * opens the outgoing voice call screen with the same uid.
 */
package com.renvovan.rainbowchat.logic.chat_friend;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import com.Const;
import com.eva.android.widget.SimpleGridView.DefaultElementDTO;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.logic.alarm.AlarmsProvider;
import com.renvovan.rainbowchat.logic.chat_friend.utils.MessageHelper;
import com.renvovan.rainbowchat.logic.chat_root.impl.AbstractChattingActivity;
import com.renvovan.rainbowchat.logic.chat_root.impl.AbstractMoreUIWrapper;
import com.renvovan.rainbowchat.logic.chat_root.impl.ChattingMoreUIWrapper;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.module.bugu.chat.VoiceChatOutActivity;

import java.util.ArrayList;
import java.util.Observer;

/**
 * 与好友聊天的界面（IntentFactory.createChatIntent）：好友的消息、文本发送，
 * "+"面板中另有语音通话（打开语音呼出界面）。
 */
public class FriendChattingActivity extends AbstractChattingActivity
{
	/** "+"面板的动作：语音通话 */
	public static final int MORE_ACTION_ID_VOICE_CALL = 5;

	/**
	 * Set only in initData and read by every other override, so it stays null if the intent
	 * carries no friendUIDForInit extra.
	 */
	private String friendUIDForInit = null;

	@Override
	protected void initData()
	{
		friendUIDForInit = getIntent().getStringExtra("friendUIDForInit");
	}

	@Override
	protected String getChatId()
	{
		return friendUIDForInit;
	}

	@Override
	protected String getChatName()
	{
		RosterElementEntity friend = ActivityStackManager.getInstance().getApplication().getIMClientManager()
				.getFriendsListProvider().getFriendInfoByUid(friendUIDForInit);
		// Falls back to the raw uid when the friend is not in the roster or has no nickname, so
		// the title is not blank as long as the uid is set.
		return friend == null || friend.getNickname() == null ? friendUIDForInit : friend.getNickname();
	}

	@Override
	protected String getUsedFor()
	{
		return Const.CHAT_TYPE_FREIDN$CHAT;
	}

	@Override
	protected int getAlarmType()
	{
		return AlarmsProvider.ALARM_TYPE_FRIEND$CHAT;
	}

	@Override
	protected void sendPlainTextMessage(String text, Observer sucessObs)
	{
		// MessageHelper caches the outgoing entity itself before sending, unlike the group screen,
		// which caches before calling its helper.
		MessageHelper.sendPlainTextMessageAsync(this, friendUIDForInit, text, sucessObs);
	}

	@Override
	protected AbstractMoreUIWrapper createMoreUIWrapper(FrameLayout layout)
	{
		return new ChattingMoreUIWrapper(this, layout)
		{
			@Override
			protected ArrayList<DefaultElementDTO> createChatFunctionsData()
			{
				ArrayList<DefaultElementDTO> datas = super.createChatFunctionsData();
				// Appended after the base functions, so the voice call entry appears last in the
				// panel.
				datas.add(new DefaultElementDTO(createChatFunctionsAction(parentActivity, MORE_ACTION_ID_VOICE_CALL)
						, "语音通话", parentActivity.getResources().getDrawable(R.drawable.chat_plus_func_voicecall_selector)));
				return datas;
			}
		};
	}

	@Override
	public void doMoreAction(int actionId)
	{
		// This id is checked before deferring to the superclass, so any base action using the same
		// number would be shadowed here.
		if (actionId == MORE_ACTION_ID_VOICE_CALL)
		{
			// The panel is hidden before the call screen starts, so it is closed when the user
			// comes back to the chat.
			moreLayout.setVisibility(android.view.View.GONE);
			startActivity(new Intent(this, VoiceChatOutActivity.class).putExtra("friendUIDForInit", friendUIDForInit));
		}
		else
			super.doMoreAction(actionId);
	}
}
