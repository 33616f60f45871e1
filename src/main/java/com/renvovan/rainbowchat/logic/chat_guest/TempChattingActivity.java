/*
 * Temporary chat screen with a non-friend: the peer's uid and name come from the intent extras
 * "tempChatUIDForInit" and "tempChatFriendName" and serve as chat id, title and target of every
 * TMessageHelper send. The "+" panel is TMoreUIWrapperX plus a vote item. Contact, location and
 * vote actions are handled here, and every other action id goes to the base doMoreAction.
 * getChatId and getChatName return null until initData has read the extras, so initData must run
 * before the base class's initView uses them.
 */
package com.renvovan.rainbowchat.logic.chat_guest;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.Const;
import com.eva.android.widget.SimpleGridView.DefaultElementDTO;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.logic.alarm.AlarmsProvider;
import com.renvovan.rainbowchat.logic.chat_guest.utils.TMessageHelper;
import com.renvovan.rainbowchat.logic.chat_guest.utils.TReSendHelper;
import com.renvovan.rainbowchat.logic.chat_root.impl.AbstractChattingActivity;
import com.renvovan.rainbowchat.logic.chat_root.impl.AbstractMoreUIWrapper;
import com.renvovan.rainbowchat.logic.chat_root.meta.ContactMeta;
import com.renvovan.rainbowchat.logic.chat_root.meta.LocationMeta;
import com.renvovan.rainbowchat.logic.chat_root.meta.Message;
import com.welmenix.base.BaseDialog;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.dialog.MenuDialog;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.response.MyVotingBean;
import com.welmenix.sursoft.module.org.address.SelectAddressActivity;
import com.welmenix.sursoft.module.workspace.vote.list.VoteListActivity;

import java.util.ArrayList;
import java.util.Observer;

/**
 * 临时聊天（与陌生人聊天）的界面：对方的消息、文本发送、"+"面板（TMoreUIWrapperX的照片、拍照、
 * 大文件、短视频、名片、位置，另加投票），点击发送失败的消息重发（TReSendHelper）。
 */
public class TempChattingActivity extends AbstractChattingActivity
{
	/** 发送投票的 更多动作 */
	public static final int MORE_ACTION_ID_VOTE = 7;

	/**
	 * Both stay null if the starting intent lacks the extras.
	 */
	private String tempChatUIDForInit = null;
	private String tempChatFriendName = null;

	@Override
	protected void initData()
	{
		tempChatUIDForInit = getIntent().getStringExtra("tempChatUIDForInit");
		tempChatFriendName = getIntent().getStringExtra("tempChatFriendName");
	}

	@Override
	protected String getChatId()
	{
		return tempChatUIDForInit;
	}

	@Override
	protected String getChatName()
	{
		return tempChatFriendName;
	}

	@Override
	protected String getUsedFor()
	{
		return Const.CHAT_TYPE_GUEST$CHAT;
	}

	@Override
	protected int getAlarmType()
	{
		return AlarmsProvider.ALARM_TYPE_GUEST$CHAT;
	}

	/**
	 * The peer's name is passed along with the uid, unlike the group helper, which takes only an
	 * id.
	 */
	@Override
	protected void sendPlainTextMessage(String text, Observer sucessObs)
	{
		TMessageHelper.sendPlainTextMessageAsync(this, tempChatUIDForInit, tempChatFriendName, text, sucessObs);
	}

	@Override
	protected void onMessageClick(Message message)
	{
		// Only an outgoing message in SEND_STATUS_FAIL is resent; clicks on incoming, pending or
		// delivered messages do nothing.
		if (message.isOutgoing() && message.getSendStatus() == Message.SEND_STATUS_FAIL)
			TReSendHelper.reSend(this, message, tempChatUIDForInit, tempChatFriendName);
	}

	@Override
	protected AbstractMoreUIWrapper createMoreUIWrapper(FrameLayout layout)
	{
		// The overrides below run inside AbstractMoreUIWrapper's constructor, after parentActivity
		// is set there, so they may rely only on fields that constructor assigns first.
		return new TMoreUIWrapperX(this, layout)
		{
			@Override
			protected ArrayList<DefaultElementDTO> createChatFunctionsData()
			{
				// Keeps TMoreUIWrapperX's items in their order and appends the vote item last.
				ArrayList<DefaultElementDTO> datas = super.createChatFunctionsData();
				datas.add(new DefaultElementDTO(createChatFunctionsAction(parentActivity, MORE_ACTION_ID_VOTE), "投票"
						, parentActivity.getResources().getDrawable(R.drawable.chat_plus_func_vote_selector)));
				return datas;
			}

			// Listeners made here cast the wrapper's parent to TempChattingActivity, so this panel
			// works only inside this screen.
			@Override
			protected View.OnClickListener createChatFunctionsAction(final Activity parentActivity, final int actionId)
			{
				return new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						((TempChattingActivity) parentActivity).doMoreAction(actionId);
					}
				};
			}
		};
	}

	/**
	 * Each handled case hides the panel before opening its picker; the default case passes the id
	 * to the base method, which hides the panel itself.
	 */
	@Override
	public void doMoreAction(int actionId)
	{
		switch (actionId)
		{
			case TMoreUIWrapperX.MORE_ACTION_ID_CONTACT:
				moreLayout.setVisibility(View.GONE);
				pickContact();
				break;
			case TMoreUIWrapperX.MORE_ACTION_ID_LOCATION:
				moreLayout.setVisibility(View.GONE);
				// Uses the callback form of startActivityForResult; a cancelled result or missing
				// data gives a null address and nothing is sent.
				startActivityForResult(new Intent(this, SelectAddressActivity.class), (resultCode, data) -> {
					String address = resultCode == RESULT_OK && data != null ? data.getStringExtra("address") : null;
					// The picker's "不显示位置" choice (do not show location) is skipped like a cancel;
					// any other address is sent as a LocationMeta with only its title set.
					if (address != null && !"不显示位置".equals(address))
						TMessageHelper.sendLocationMessageAsync(this, tempChatUIDForInit, tempChatFriendName, new LocationMeta(address), null);
				});
				break;
			// MORE_ACTION_ID_VOTE is 7, apart from the base ids 1 to 4, so the switch can tell it
			// from the inherited actions.
			case MORE_ACTION_ID_VOTE:
				moreLayout.setVisibility(View.GONE);
				// The "sendVote" extra asks the vote list to return a chosen vote, which is read
				// back from "__sendVote__" as a MyVotingBean.
				startActivityForResult(new Intent(this, VoteListActivity.class).putExtra("sendVote", true), (resultCode, data) -> {
					if (resultCode == RESULT_OK && data != null && data.getSerializableExtra("__sendVote__") != null)
						TMessageHelper.sendVoteMessageAsync(this, tempChatUIDForInit, tempChatFriendName
								, (MyVotingBean) data.getSerializableExtra("__sendVote__"), null);
				});
				break;
			default:
				super.doMoreAction(actionId);
				break;
		}
	}

	/**
	 * 从好友中选一位，把其名片发给对方。
	 */
	private void pickContact()
	{
		// Shows the roster as a bottom menu of nicknames and sends the chosen friend's card; with
		// no friends it only shows a toast.
		final ArrayList<RosterElementEntity> friends = ActivityStackManager.getInstance().getApplication().getIMClientManager()
				.getFriendsListProvider().getRosterData(this, false).getDataList();
		if (friends.isEmpty())
		{
			toast("还没有好友，无法发送名片");
			return;
		}
		// names is filled in the same order as friends, so a menu position maps straight back to
		// friends.get(position).
		String[] names = new String[friends.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = friends.get(i).getNickname();
		new MenuDialog.Builder(this)
				.setList(names)
				.setListener((MenuDialog.OnListener<String>) (BaseDialog dialog, int position, String name) -> {
					RosterElementEntity f = friends.get(position);
					// The card carries the friend's uid, nickname and avatar file name.
					TMessageHelper.sendContactMessageAsync(this, tempChatUIDForInit, tempChatFriendName
							, new ContactMeta(f.getUser_uid(), f.getNickname(), f.getUserAvatarFileName()), null);
				})
				.setGravity(Gravity.BOTTOM)
				.setAnimStyle(BaseDialog.ANIM_BOTTOM)
				.show();
	}
}
