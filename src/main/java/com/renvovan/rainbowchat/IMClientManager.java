/*
 * Holds the IM SDK setup, the logged-in user and the four data providers the app shares. The
 * constructor calls initMobileIMSDK, which initializes ClientCoreSDK and registers one listener of
 * each kind; the listeners are created lazily and the same objects are reused on every later call.
 * When ChatBaseEventImpl sees a successful login it calls afterLoginIMServerOK, which loads the
 * alarm list on the calling thread and then refreshes friends and groups on a new thread.
 * doLogoutIMServer sends the logout in the background, then clears the user and every provider
 * through resetLoginState on the UI thread before it notifies the caller.
 */
package com.renvovan.rainbowchat;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.im.ChatBaseEventImpl;
import com.renvovan.rainbowchat.im.ChatMessageEventImpl;
import com.renvovan.rainbowchat.im.MessageQoSEventImpl;
import com.renvovan.rainbowchat.logic.alarm.AlarmsProvider;
import com.renvovan.rainbowchat.logic.chat_friend.impl.FriendsListProvider;
import com.renvovan.rainbowchat.logic.chat_group.impl.GroupsProvider;
import com.renvovan.rainbowchat.logic.chat_root.impl.MessagesProvider;
import com.welmenix.sursoft.helper.ActivityStackManager;

import net.x52im.mobileimsdk.android.ClientCoreSDK;
import net.x52im.mobileimsdk.android.core.LocalDataSender;

import java.util.Observer;

/**
 * 聊天部分的核心管理类（由Application持有一个实例）：负责IM SDK的初始化和事件监听，
 * 保存登陆后的本地用户信息，并持有消息、通知列表、好友、群等数据提供者。
 */
public class IMClientManager
{
	private final static String TAG = IMClientManager.class.getSimpleName();

	/**
	 * Kept so initMobileIMSDK can initialize the SDK again after a logout.
	 */
	private Context context = null;

	/** 登陆成功后服务端返回的本地用户信息，未登陆时为null */
	private RosterElementEntity localUserInfo = null;

	/**
	 * Created once and kept across re-initialisation, so observers that screens set on these
	 * objects survive a logout and a new login.
	 */
	private ChatBaseEventImpl baseEventListener = null;
	private ChatMessageEventImpl transDataListener = null;
	private MessageQoSEventImpl messageQoSListener = null;

	/**
	 * Final: resetLoginState empties the providers rather than replacing them, so references
	 * handed out by the getters stay valid.
	 */
	private final MessagesProvider messagesProvider = new MessagesProvider();
	private final AlarmsProvider alarmsProvider = new AlarmsProvider();
	private final FriendsListProvider friendsListProvider = new FriendsListProvider();
	private final GroupsProvider groupsProvider = new GroupsProvider();

	public IMClientManager(Context context)
	{
		this.context = context;
		// Called from the constructor so the SDK and its listeners are in place before any login
		// response can arrive.
		initMobileIMSDK();
	}

	/**
	 * 初始化（或在退出登陆后重新初始化）IM SDK，并设置事件监听器。
	 */
	public void initMobileIMSDK()
	{
		// Runs on every call, so calling again after a logout re-initialises the SDK; the null
		// checks below keep the existing listener instances.
		ClientCoreSDK.getInstance().init(context);
		if (baseEventListener == null)
			baseEventListener = new ChatBaseEventImpl();
		if (transDataListener == null)
			transDataListener = new ChatMessageEventImpl();
		if (messageQoSListener == null)
			messageQoSListener = new MessageQoSEventImpl();
		// The same three instances are passed again on every call, after init.
		ClientCoreSDK.getInstance().setChatBaseEvent(baseEventListener);
		ClientCoreSDK.getInstance().setChatMessageEvent(transDataListener);
		ClientCoreSDK.getInstance().setMessageQoSEvent(messageQoSListener);
	}

	/**
	 * IM服务器确认登陆成功后调用：在后台载入好友和群列表，并载入消息列表。
	 */
	public void afterLoginIMServerOK()
	{
		// Runs first, on the caller's thread, so the message list is ready before the friend and
		// group refreshes start; it returns at once if it has already loaded for this user.
		alarmsProvider.loadDatasOnce();
		// Friends are refreshed and then groups, in order, on one separate named thread, which
		// keeps the SDK callback thread free.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				friendsListProvider.refreshFromServer();
				groupsProvider.refreshFromServer();
			}
		}, "im-after-login").start();
	}

	/**
	 * 退出IM服务器的登陆（在后台发出），并清除本地的登陆状态和缓存数据。
	 *
	 * @param obs 完成后在UI线程中被调用，参数为退出指令的发送结果（Integer，0表示已发出）
	 */
	public static void doLogoutIMServer(Context context, final Observer obs)
	{
		// doInBackground runs on a worker thread; onPostExecute runs on the UI thread.
		new AsyncTask<Object, Integer, Integer>()
		{
			@Override
			protected Integer doInBackground(Object... params)
			{
				try
				{
					// The SDK's return code goes to obs unchanged; per the doc above, 0 means the
					// logout was sent.
					return LocalDataSender.getInstance().sendLoginout();
				}
				catch (Exception e)
				{
					Log.w(TAG, "退出IM服务器时出错了", e);
					// An exception becomes -1, so obs still receives an Integer and local state is
					// still reset.
					return -1;
				}
			}

			@Override
			protected void onPostExecute(Integer code)
			{
				// The method is static, so it reaches the instance through the application; state
				// is cleared whether or not the send succeeded.
				ActivityStackManager.getInstance().getApplication().getIMClientManager().resetLoginState();
				// obs is optional.
				if (obs != null)
					obs.update(null, code);
			}
		}.execute();
	}

	/**
	 * 清除登陆状态和所有缓存数据。
	 */
	public void resetLoginState()
	{
		// With no local user, AlarmsProvider.save finds no uid and writes nothing until the next
		// login sets the user again.
		localUserInfo = null;
		messagesProvider.clear();
		// This also forgets which user the alarms were loaded for, so the next login reloads them
		// from storage.
		alarmsProvider.clear();
		friendsListProvider.clear();
		groupsProvider.clear();
	}

	public RosterElementEntity getLocalUserInfo()
	{
		return localUserInfo;
	}

	public void setLocalUserInfo(RosterElementEntity localUserInfo)
	{
		this.localUserInfo = localUserInfo;
	}

	public ChatBaseEventImpl getBaseEventListener()
	{
		return baseEventListener;
	}

	public ChatMessageEventImpl getTransDataListener()
	{
		return transDataListener;
	}

	public MessagesProvider getMessagesProvider()
	{
		return messagesProvider;
	}

	public AlarmsProvider getAlarmsProvider()
	{
		return alarmsProvider;
	}

	public FriendsListProvider getFriendsListProvider()
	{
		return friendsListProvider;
	}

	public GroupsProvider getGroupsProvider()
	{
		return groupsProvider;
	}
}
