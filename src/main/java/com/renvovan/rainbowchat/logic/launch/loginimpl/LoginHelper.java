/*
 * Runs a two-stage login. First the credentials go to the HTTP server, whose reply carries update
 * info and the authenticated user. Then the uid and token from that reply are used to log into the
 * IM long-connection server. constructLoginInfo builds the LoginInfo2, and Login$CheckUpdateAsyc
 * submits it in the background, saves the credentials, may show an update dialog, stores the user
 * on the IM client manager and calls doLoginIMServer. That method sends the IM login and hooks the
 * base event listener, whose success fires the caller's success observer. afterLoginIMServerSucess
 * then opens MainActivity and logs into the audio/video service.
 */
package com.renvovan.rainbowchat.logic.launch.loginimpl;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.module.root.MainActivity;
import com.eva.android.AutoUpdateDaemon;
import com.eva.android.widget.DataLoadingAsyncTask;
import com.eva.android.widget.alert.AlertDialog;
import com.eva.epc.common.util.CommonUtils;
import com.eva.framework.dto.DataFromServer;
import com.eva.framework.dto.LoginInfo2;
import com.google.gson.Gson;
import com.renvovan.rainbowchat.common.dto.AutoUpdateInfoFromServer;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.logic.chat_friend.vv.VVP2PProvider;
import com.renvovan.rainbowchat.logic.chat_root.meta.BusinessIntelligence;
import com.renvovan.rainbowchat.network.http.HttpRestHelper;
import com.renvovan.rainbowchat.utils.PreferencesToolkits;

import java.util.Observable;
import java.util.Observer;

import net.x52im.mobileimsdk.android.core.LocalDataSender;

public class LoginHelper
{
	public final static String TAG = LoginHelper.class.getSimpleName();
	/** App的主版本号 */
	private static int versionCode = 0;
	/** App的子版本号 */
	private static String versionName = "";

	/**
	 * Runs once when the class loads. If the application object is still null at that moment,
	 * versionCode stays 0 and versionName stays empty, because nothing else in the class assigns
	 * them.
	 */
	static
	{
		initProgrammVersion();
	}

	private static void initProgrammVersion()
	{
		try
		{
			Context context = ActivityStackManager.getInstance().getApplication();
			if (context != null)
			{
				PackageManager pm = context.getPackageManager();
				// Flag 0 fetches only basic package info, which already includes both version
				// fields. A NameNotFoundException is swallowed and leaves the defaults in place.
				PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
				versionCode = pi.versionCode;
				versionName = pi.versionName;
			}
		} catch (PackageManager.NameNotFoundException e)
		{}
	}
	
	// 版本更新检查任务Async
	public static class Login$CheckUpdateAsyc extends DataLoadingAsyncTask<Object, Integer, DataFromServer> {
		/**
		 * Credentials to submit. After a non-rejected reply they are also saved as the default
		 * login.
		 */
		private LoginInfo2 loginInfo = null;

		/**
		 * Called with (null, null) in three cases: the HTTP task fails, the password is rejected
		 * while the activity is alive, or starting the update throws.
		 */
		private Observer afterLoginHttpServerFailObs = null;
		/**
		 * Passed through to doLoginIMServer. It fires only after the IM server reports login code
		 * 0.
		 */
		private Observer afterLoginIMServerSucessObs = null;
		
		public Login$CheckUpdateAsyc(Activity context
				, LoginInfo2 loginInfo
				, Observer afterLoginHttpServerFailObs
				, Observer afterLoginIMServerSucessObs)
		{
			super(context, context.getResources().getString(R.string.login_form_loading_login));

			this.loginInfo = loginInfo;

			this.afterLoginHttpServerFailObs = afterLoginHttpServerFailObs;
			this.afterLoginIMServerSucessObs = afterLoginIMServerSucessObs;
		}

		private String getResString(int resId)
		{
			return context.getResources().getString(resId);
		}

		@Override
		protected DataFromServer doInBackground(Object... params) {
			return HttpRestHelper.submitLoginToServer(this.loginInfo);
		}
		
		@Override
		protected void onPostExecuteImpl(Object result) {
			// Only a String result is parsed, as a JSON object with update_info and authed_info
			// keys. For example, {"update_info":"{...}","authed_info":null} is the
			// rejected-password case. Any other result type is only logged.
			if(result instanceof String)
			{
				JSONObject obj = JSONObject.parseObject((String)result);
				final String updateInfoJson = obj.getString("update_info");
				final String userInfoJson = obj.getString("authed_info");
				System.out.println("服务端返回>>updateInfoJson=" + updateInfoJson + ", userInfoJson=" + userInfoJson);

				// 如果userInfoJson为null则表示用户输入的登陆密码不再，登陆失败
				if(userInfoJson == null) {
					Activity parentActivity = getParentActivity();
					// Activity已不可用时不再弹框
					if (parentActivity != null && !parentActivity.isFinishing()) {
						new AlertDialog.Builder(context)
								.setTitle(R.string.login_form_error_psw_tip)
								.setMessage(R.string.login_form_error_psw_message)
								.setPositiveButton(R.string.general_ok, null)
								.show();

						if (afterLoginHttpServerFailObs != null)
							afterLoginHttpServerFailObs.update(null, null);
					}
				}
				else {
					// Credentials are saved before the update decision, so they persist whichever
					// way the user answers the dialog.
					if (loginInfo != null)
						PreferencesToolkits.saveDefaultLoginName(context, new LoginInfoToSave(loginInfo.getLoginName(), loginInfo.getLoginPsw()));

					// update_info is decoded with Gson. Its isNeedUpdate flag decides between
					// showing the update dialog and going straight to the IM login.
					final AutoUpdateInfoFromServer aui = new Gson().fromJson(updateInfoJson, AutoUpdateInfoFromServer.class);

					// 从次开始userInfoJson不再为null了
					final RosterElementEntity userAuthedInfo = HttpRestHelper.parseLoginFromServer(userInfoJson);

					// 注意：无论以下弹框提示是否允许用户忽略升级，均需要下面的登陆处理(因为服务器端返回的用户登陆状态信息为本次登陆调用的唯一结果)。
					//		登陆的成功与否，决定下面是否登陆IM服务器。
					if(aui.isNeedUpdate())
					{
						Log.d(LoginHelper.TAG, "isNeedUpdate?"+aui.isNeedUpdate()+",getLatestClientAPKVercionCode="+aui.getLatestClientAPKVercionCode()+",getLatestClientAPKFileSize="+aui.getLatestClientAPKFileSize()+",getLatestClientAPKURL"+aui.getLatestClientAPKURL());

						new AlertDialog.Builder(context)
								.setTitle(getResString(R.string.login_form_have_latest_version))
								.setMessage(getResString(R.string.login_form_have_latest_version_descrption))
								.setPositiveButton(getResString(R.string.login_form_have_latest_version_update_now), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										Activity parentActivity = getParentActivity();
										if(parentActivity != null)
										{
											AutoUpdateDaemon aud = new AutoUpdateDaemon(parentActivity
													, aui.getLatestClientAPKVercionCode()
													, aui.getLatestClientAPKFileSize()
													, aui.getLatestClientAPKURL());

											// If starting the update throws, the error message is
											// shown and the fail observer is notified.
											try
											{
												aud.doUpdate();
											}
											catch (Exception e)
											{
												Log.e(LoginHelper.TAG, "启动版本更新失败", e);
												new AlertDialog.Builder(parentActivity)
														.setTitle(R.string.general_error)
														.setMessage(String.valueOf(e.getMessage()))
														.setPositiveButton(R.string.general_ok, null)
														.show();
												if (afterLoginHttpServerFailObs != null)
													afterLoginHttpServerFailObs.update(null, null);
											}
										}
									}
								})
								.setNegativeButton(getResString(R.string.login_form_have_latest_version_ignore), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										// With no mandatory version from the server, ignoring the
										// update is allowed outright. Otherwise the installed
										// versionCode is compared with it. For example, installed
										// 12 against mandatory 15 shows the must-update dialog and
										// stops there, while installed 15 or higher proceeds to
										// the IM login.
										if(userAuthedInfo != null && userAuthedInfo.getMustVersion4A() == null)
										{
											ActivityStackManager.getInstance().getApplication().getIMClientManager().setLocalUserInfo(userAuthedInfo);
											doLoginIMServer(getParentActivity(), userAuthedInfo.getUser_uid(), userAuthedInfo.getToken(), afterLoginIMServerSucessObs);
										}
										else
										{
											int _MustVersionCode = CommonUtils.getIntValue(userAuthedInfo.getMustVersion4A());
											String _MustVersionDesc = userAuthedInfo.getMustVersionDesc4A();

											if(getAPKVersionCode() < _MustVersionCode)
											{
												Activity parentActivity = getParentActivity();
												if(parentActivity != null)
												{
													new AlertDialog.Builder(parentActivity)
															.setTitle("您必须更新此版本")
															.setMessage(_MustVersionDesc)
															.setPositiveButton(context.getString(R.string.general_ok), null)
															.show();
												}
											}
											else
											{
												ActivityStackManager.getInstance().getApplication().getIMClientManager().setLocalUserInfo(userAuthedInfo);
												doLoginIMServer(getParentActivity(), userAuthedInfo.getUser_uid(), userAuthedInfo.getToken(), afterLoginIMServerSucessObs);
											}
										}
									}
								})
								.show();
					}
					else
					{
						// The local user info is set before the IM login. afterLoginIMServerSucess
						// later reads the uid from it.
						ActivityStackManager.getInstance().getApplication().getIMClientManager().setLocalUserInfo(userAuthedInfo);
						doLoginIMServer(getParentActivity(), userAuthedInfo.getUser_uid(), userAuthedInfo.getToken(), afterLoginIMServerSucessObs);
					}
				}
			}
			else
			{
				Log.e(LoginHelper.TAG, "服务端返回了无效的登陆反馈信息，result="+result);
			}
		}

		@Override
		protected void onPostExecuteFailImpl(Object result) {
			if(afterLoginHttpServerFailObs != null)
				afterLoginHttpServerFailObs.update(null, null);
		}
	}

	// 用于IM长连服务器的登陆，提交身份认证
	private static void doLoginIMServer(final Activity parentActivity, String userId, String token, final Observer afterLoginIMServerSucessObs)
	{
		// Sends the IM login in the background. fireAfterSendLogin reports only whether the
		// instruction was sent (code 0). The server's verdict arrives later through the event
		// listener.
		new LocalDataSender.SendLoginDataAsync(userId, token)
		{
			/**
			 * 取得字符串资源
			 */
			private String getResString(int resId)
			{
				return parentActivity.getResources().getString(resId);
			}
			
			@Override
			protected void fireAfterSendLogin(int code)
			{
				// Built up front but used only when the send fails. Retry re-runs doLoginIMServer
				// with loginUserId and loginToken; neither is declared in this file, so they come
				// from SendLoginDataAsync. Cancel does nothing.
				Observer loginErrorObserver = new Observer()
					{
						public void update(Observable o, Object arg)
						{
							new AlertDialog.Builder(parentActivity)
								.setTitle(getResString(R.string.login_form_connect_to_chatserver_timeout_title))
								.setMessage(getResString(R.string.login_form_connect_to_chatserver_timeout_content))
								.setPositiveButton(getResString(R.string.login_form_connect_to_chatserver_timeout_retry)
										, new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{
										// 用原来已经水的用户名和密码进行重试登陆
										doLoginIMServer(parentActivity, loginUserId, loginToken, afterLoginIMServerSucessObs);
									}
								})
								.setNegativeButton(getResString(R.string.general_cancel), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
									}

								})
								.show();
						}
					};

				// After a successful send, an observer is registered on the base event listener
				// for the server's answer. A login code of 0 fires the caller's success observer.
				// Any other code shows "Connected to chat server failure(code)" and notifies
				// nothing.
				if(code == 0)
				{
					// 登陆结果由事件监听器回调通知
					ActivityStackManager.getInstance().getApplication().getIMClientManager().getBaseEventListener().setLoginOkForLaunchObserver(new Observer()
					{
						public void update(Observable o, Object arg)
						{
							// The listener must pass the login code as an Integer, and the cast
							// unboxes it.
							int code2 = (Integer)arg;
							if(code2 == 0)
							{
								// 通知异步登陆搞完了
								if (afterLoginIMServerSucessObs != null)
									afterLoginIMServerSucessObs.update(null, null);
							}
							else
							{
								new AlertDialog.Builder(parentActivity)
									.setTitle(R.string.general_error)
									.setMessage("Connected to chat server failure(" + code2 + ")")
									.setPositiveButton(R.string.general_ok, null)
									.show();
							}
						}
					});
					Log.d(LoginHelper.TAG, "登陆IM长连接服务器的指令已成功发出！");
				}
				else
				{
					Log.e(LoginHelper.TAG, "登陆IM长连接服务器的指令发送失败，code=" + code);
					// The retry dialog appears only while the activity is still alive. Otherwise
					// the failure is only logged and no observer is told.
					if (parentActivity != null && !parentActivity.isFinishing())
						loginErrorObserver.update(null, null);
				}
			}
		}.execute();
	}

	/**
	 * Starts MainActivity, logs the local uid into the VV P2P service, then finishes the caller.
	 * It relies on setLocalUserInfo having run. Any exception from the audio/video login,
	 * including one from a missing local user, is logged and does not stop the navigation or the
	 * finish.
	 */
	public static void afterLoginIMServerSucess(Activity parentActivity)
	{
		// 创建跳转到IM主界面的Intent对象
		Intent intent = new Intent(parentActivity, MainActivity.class);

		// 跳转到IM主界面
		parentActivity.startActivity(intent);

		// 登录音视频通话服务
		try {
			VVP2PProvider.getInstance(ActivityStackManager.getInstance().getApplication()).login(ActivityStackManager.getInstance().getApplication().getIMClientManager().getLocalUserInfo().getUser_uid());
		}catch (Exception e){
			Log.e(LoginHelper.TAG, "登录音视频通话服务失败", e);
		}
		// 本Activity从堆栈中删除
		parentActivity.finish();
	}

	/**
	 * Packs the credentials with the device info, serialized by fastjson as pretty-printed JSON.
	 * It adds the app version code as a string, for example 12 becomes "12", or "0" if the version
	 * could not be read, plus OS type "0" for Android.
	 */
	public static LoginInfo2 constructLoginInfo(Activity context, String loginName, String loginPsw)
	{
		// 取得本机设备信息并转成json格式
		BusinessIntelligence info = new BusinessIntelligence(context);
		String infoJson = JSON.toJSONString(info, true);

		//构造登陆信息(登陆名、登陆密码和设备信息)
		LoginInfo2 loginInfo = new LoginInfo2();
		loginInfo.setLoginName(loginName);
		loginInfo.setLoginPsw(loginPsw);
		loginInfo.setClientVersion("" + getAPKVersionCode());
		loginInfo.setDeviceInfo(infoJson);
		loginInfo.setOsType("0");//android

		return loginInfo;
	}

	/**
	 * Same as the three-argument form, but it also carries the token and appAccessToken exactly as
	 * passed. None of the values are checked here.
	 */
	public static LoginInfo2 constructLoginInfo(Activity context, String loginName, String loginPsw, String token, String appAccessToken)
	{
		// 取得本机设备信息并转成json格式
		BusinessIntelligence info = new BusinessIntelligence(context);
		String infoJson = JSON.toJSONString(info, true);

		//构造登陆信息(登陆名、登陆密码和设备信息)
		LoginInfo2 loginInfo = new LoginInfo2();
		loginInfo.setLoginName(loginName);
		loginInfo.setLoginPsw(loginPsw);

		// 提交token信息
		loginInfo.setAppAccessToken(appAccessToken);
		loginInfo.setToken(token);

		loginInfo.setClientVersion("" + getAPKVersionCode());
		loginInfo.setDeviceInfo(infoJson);
		loginInfo.setOsType("0");

		return loginInfo;
	}

	/** 
	 * 获得主版本号.
	 * 
	 * @return 返回主版本号
	 */
	public static int getAPKVersionCode()
	{
		// Returns the value cached at class load, where 0 means it could not be read. The
		// mandatory-version check compares against this value.
		return versionCode;
	}
	
	/** 
	 * 获得子版本号.
	 * 
	 * @return 返回子版本号
	 */
	public static String getAPKVersionName()
	{
		// Stays an empty string if the package info was unavailable at class load.
		return versionName;
	}
}
