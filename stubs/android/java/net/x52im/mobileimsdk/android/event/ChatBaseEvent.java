// Stand-in for the IM SDK's link-event callback (net.x52im.mobileimsdk, not served by any registry).
// Written from what the chat part needs: the server's answer to a login and the loss of the link.
// ClientCoreSDK calls it on the main thread.
package net.x52im.mobileimsdk.android.event;

public interface ChatBaseEvent
{
	/**
	 * The IM server answered a login (also after an automatic re-login).
	 *
	 * @param code 0 = logged in, else a Protocal.CODE_* value
	 */
	void onLoginResponse(int code);

	/**
	 * The link to the IM server was lost (the SDK then keeps trying to log in again).
	 *
	 * @param code Protocal.CODE_NETWORK_ERROR or Protocal.CODE_KICKED_OUT
	 */
	void onLinkClose(int code);
}
