// Stand-in for the IM SDK's sender (net.x52im.mobileimsdk, not served by any registry).
// Written from its callers: LoginHelper subclasses SendLoginDataAsync(userId, token), reads its
// protected loginUserId / loginToken and overrides fireAfterSendLogin(code) (0 = the login packet
// went out; the server's answer then comes through ChatBaseEvent.onLoginResponse); the chat part's
// SendDataHelper sends data packets (to, dataContent, QoS, fingerprint, typeu) and its logout sends
// the logout. The sends are blocking: call them off the main thread.
package net.x52im.mobileimsdk.android.core;

import android.os.AsyncTask;

import net.x52im.mobileimsdk.android.ClientCoreSDK;
import net.x52im.mobileimsdk.server.protocal.Protocal;

public class LocalDataSender
{
	private static LocalDataSender instance = null;

	public static synchronized LocalDataSender getInstance()
	{
		if (instance == null)
			instance = new LocalDataSender();
		return instance;
	}

	private LocalDataSender()
	{
	}

	/**
	 * Sends a data packet to a user ("0" = the server).
	 *
	 * @param dataContent the body (JSON)
	 * @param toUserId the receiver's user id, "0" for the server
	 * @param QoS true to have the delivery acknowledged (MessageQoSEvent) and resent when late
	 * @param fingerPrint the packet's id; null gives a new one when QoS is on
	 * @param typeu the app-level type
	 * @return 0 when the packet went out, else a Protocal.CODE_* value
	 */
	public int sendCommonData(String dataContent, String toUserId, boolean QoS, String fingerPrint, int typeu)
	{
		if (toUserId == null)
			return Protocal.CODE_BAD_ARGUMENT;
		ClientCoreSDK core = ClientCoreSDK.getInstance();
		if (QoS && fingerPrint == null)
			fingerPrint = Protocal.genFingerPrint();
		return core.send(new Protocal(Protocal.TYPE_DATA, core.getCurrentLoginUserId(), toUserId
				, dataContent, fingerPrint, QoS, typeu));
	}

	/**
	 * Tells the server this user logs out and drops the link.
	 *
	 * @return 0 when the logout packet went out
	 */
	public int sendLoginout()
	{
		return ClientCoreSDK.getInstance().sendLogout();
	}

	/**
	 * Logs in to the IM server in the background; fireAfterSendLogin gets 0 when the login packet
	 * went out, else an error code.
	 */
	public static class SendLoginDataAsync extends AsyncTask<Object, Integer, Integer>
	{
		protected String loginUserId = null;
		protected String loginToken = null;

		public SendLoginDataAsync(String loginUserId, String loginToken)
		{
			this.loginUserId = loginUserId;
			this.loginToken = loginToken;
		}

		@Override
		protected Integer doInBackground(Object... params)
		{
			return ClientCoreSDK.getInstance().sendLogin(loginUserId, loginToken);
		}

		@Override
		protected void onPostExecute(Integer code)
		{
			fireAfterSendLogin(code);
			ClientCoreSDK.getInstance().releaseLoginResponse();
		}

		protected void fireAfterSendLogin(int code)
		{
		}
	}
}
