/*
 * An async task that fetches one user's info through HttpRestHelper while a loading prompt shows.
 * It then opens the friend info screen for that user. Nothing opens if the lookup yields no result
 * or the parent activity is gone.
 */
package com.renvovan.rainbowchat.network.http.async;

import android.app.Activity;

import com.eva.android.widget.DataLoadingAsyncTask;
import com.eva.framework.dto.DataFromServer;
import com.google.gson.Gson;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.network.http.HttpRestHelper;
import com.renvovan.rainbowchat.utils.IntentFactory;
import com.welmenix.sursoft.helper.ActivityStackManager;

/**
 * 从服务端查询一个用户的信息，查到后打开其用户信息界面。
 * execute的参数：[0] 保留(Boolean)，[1] 保留，[2] 用户uid(String)。
 */
public class QueryFriendInfo extends DataLoadingAsyncTask<Object, Integer, DataFromServer>
{
	public QueryFriendInfo(Activity context)
	{
		super(context, "正在查询…");
	}

	@Override
	protected DataFromServer doInBackground(Object... params)
	{
		RosterElementEntity local = ActivityStackManager.getInstance().getApplication().getIMClientManager().getLocalUserInfo();
		// The third execute argument is the target uid. An empty localUid is sent when there is no
		// local user.
		return HttpRestHelper.queryUserInfoFromServer(local == null ? "" : local.getUser_uid(), (String) params[2]);
	}

	@Override
	protected void onPostExecuteImpl(Object result)
	{
		// The result is taken as the JSON text of a RosterElementEntity, and null skips parsing.
		RosterElementEntity friendInfo = result == null ? null : new Gson().fromJson((String) result, RosterElementEntity.class);
		Activity activity = getParentActivity();
		// The screen opens only with both the user info and a live activity.
		if (friendInfo != null && activity != null)
			activity.startActivity(IntentFactory.createFriendInfoIntent(activity, friendInfo));
	}
}
