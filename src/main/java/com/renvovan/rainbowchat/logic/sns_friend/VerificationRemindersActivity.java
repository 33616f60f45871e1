/*
 * Screen listing pending friend requests. It marks the friend-request alarm as read and loads the
 * requests from the server. Each request is shown with agree and reject buttons. A tap on a row
 * opens the requester's info through QueryFriendInfo. Agreeing or rejecting sends an IM message
 * off the main thread and, once the send reports success, removes the row. The requesters and
 * descs lists are parallel and must stay the same length and order, because the adapter reads both
 * by position.
 */
package com.renvovan.rainbowchat.logic.sns_friend;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.eva.framework.dto.DataFromServer;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.logic.alarm.AlarmsProvider;
import com.renvovan.rainbowchat.network.http.HttpRestHelper;
import com.renvovan.rainbowchat.network.http.async.QueryFriendInfo;
import com.renvovan.rainbowchat.network.im.SendDataHelper;
import com.renvovan.rainbowchat.network.im.UserProtocalsType;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.ChatBaseActivity;
import com.welmenix.sursoft.helper.ActivityStackManager;

import net.x52im.mobileimsdk.server.protocal.Protocal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 好友请求（验证提醒）列表：显示等待本地用户处理的加好友请求，可同意或拒绝，
 * 点击一项查看请求者的用户信息。打开时"好友请求"一项设为已读。
 */
public class VerificationRemindersActivity extends ChatBaseActivity
{
	private ListView listView = null;
	/**
	 * Requester at index i pairs with the description in descs at index i.
	 */
	private final ArrayList<RosterElementEntity> requesters = new ArrayList<RosterElementEntity>();
	private final ArrayList<String> descs = new ArrayList<String>();
	private RemindersAdapter adapter = null;

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_verification_reminders;
	}

	@Override
	protected void initData()
	{
		AlarmsProvider ap = ActivityStackManager.getInstance().getApplication().getIMClientManager().getAlarmsProvider();
		// The index is -1 when there is no friend-request alarm, and then nothing is marked read.
		int index = ap.getAlarmIndex(AlarmsProvider.ALARM_TYPE_ADD$FRIEND$REQUEST, null);
		if (index != -1)
			ap.setupReadOrUnread(this, ap.getAlarmsData().getDataList().get(index), true);
	}

	@Override
	protected void initView()
	{
		((TitleBar) findViewById(R.id.commonTitleBar)).setOnTitleBarListener(new OnTitleBarListener()
		{
			@Override
			public void onLeftClick(View v)
			{
				finish();
			}

			@Override
			public void onTitleClick(View v)
			{
			}

			@Override
			public void onRightClick(View v)
			{
			}
		});
		listView = findViewById(R.id.verification_reminders_listView);
		// When the adapter is empty, the list shows the empty view instead.
		listView.setEmptyView(findViewById(R.id.verification_reminders_emptyView));
		adapter = new RemindersAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener((parent, view, position, id) ->
				new QueryFriendInfo(this).execute(false, null, requesters.get(position).getUser_uid()));
		loadData();
	}

	@Override
	protected DataFromServer queryData(String... params)
	{
		RosterElementEntity local = ActivityStackManager.getInstance().getApplication().getIMClientManager().getLocalUserInfo();
		// With no local user, there is no uid to query and null is returned.
		if (local == null)
			return null;
		return HttpRestHelper.queryFriendRequestsFromServer(local.getUser_uid());
	}

	@Override
	protected void refreshToView(Object returnValue)
	{
		// Both lists are cleared together. A null returnValue therefore leaves an empty list and
		// the empty view shows.
		requesters.clear();
		descs.clear();
		if (returnValue != null)
		{
			// Expects returnValue to be the JSON array text from queryFriendRequestsFromServer.
			// Each element is an object holding the requester's fields plus desc.
			for (JsonElement e : JsonParser.parseString((String) returnValue).getAsJsonArray())
			{
				JsonObject o = e.getAsJsonObject();
				requesters.add(new Gson().fromJson(o, RosterElementEntity.class));
				// A missing or JSON-null desc becomes "" so descs keeps one entry per requester.
				descs.add(o.has("desc") && !o.get("desc").isJsonNull() ? o.get("desc").getAsString() : "");
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 同意或拒绝第index项的请求（经服务端转给请求者），发出后从列表中移除。
	 */
	private void processRequest(final int index, final boolean agree)
	{
		// Captures the entity instead of relying on the index. The list can change before the
		// reply arrives, and onPostExecute looks it up again.
		final RosterElementEntity requester = requesters.get(index);
		new AsyncTask<Object, Integer, Integer>()
		{
			@Override
			protected Integer doInBackground(Object... params)
			{
				RosterElementEntity local = ActivityStackManager.getInstance().getApplication().getIMClientManager().getLocalUserInfo();
				Map<String, String> body = new HashMap<String, String>();
				// The from field is null when there is no local user info.
				body.put("f", local == null ? null : local.getUser_uid());
				body.put("t", requester.getUser_uid());
				return SendDataHelper.sendMessageImpl(VerificationRemindersActivity.this, "0", new Gson().toJson(body), true
						, Protocal.genFingerPrint(), agree ? UserProtocalsType.MT08_OF_PROCESS_ADD$FRIEND$REQ_B$TO$SERVER_AGREE
								: UserProtocalsType.MT09_OF_PROCESS_ADD$FRIEND$REQ_B$TO$SERVER_REJECT);
			}

			@Override
			protected void onPostExecute(Integer code)
			{
				// A result of 0 from sendMessageImpl is treated as sent. Any other code leaves the
				// row and shows a failure toast.
				if (code == 0)
				{
					// Finds the row's current position, which may have shifted. The same index is
					// removed from both lists to keep them aligned.
					int i = requesters.indexOf(requester);
					if (i != -1)
					{
						requesters.remove(i);
						descs.remove(i);
					}
					adapter.notifyDataSetChanged();
					// The toast falls back to the uid when the requester has no nickname.
					String nick = requester.getNickname() == null ? requester.getUser_uid() : requester.getNickname();
					ToastUtils.show(agree ? "已同意" + nick + "的好友请求" : "已拒绝" + nick + "的好友请求");
				}
				else
					ToastUtils.show(R.string.general_faild);
			}
		}.execute();
	}

	private class RemindersAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return requesters.size();
		}

		@Override
		public Object getItem(int position)
		{
			return requesters.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			// The position doubles as the id, since the entities have no numeric key here.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			// Recycled rows are reused, and only new rows are inflated.
			if (convertView == null)
				convertView = getLayoutInflater().inflate(R.layout.verification_reminders_item, parent, false);
			((TextView) convertView.findViewById(R.id.verification_reminders_item_nameView)).setText(requesters.get(position).getNickname());
			((TextView) convertView.findViewById(R.id.verification_reminders_item_descView)).setText(descs.get(position));
			((Button) convertView.findViewById(R.id.verification_reminders_item_agreeBtn)).setOnClickListener(v -> processRequest(position, true));
			((Button) convertView.findViewById(R.id.verification_reminders_item_rejectBtn)).setOnClickListener(v -> processRequest(position, false));
			return convertView;
		}
	}
}
