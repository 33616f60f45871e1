// Stand-in for the IM SDK's incoming-data callback (net.x52im.mobileimsdk, not served by any registry).
// Written from what the chat part needs: every data packet that reaches this user, with its
// sender, JSON body and app-level typeu. ClientCoreSDK calls it on the main thread.
package net.x52im.mobileimsdk.android.event;

public interface ChatMessageEvent
{
	/**
	 * A data packet arrived (each fingerprint is reported once, even when the server resends it).
	 *
	 * @param fingerPrint the packet's fingerprint (may be null for packets sent without QoS)
	 * @param fromUserId the sender's user id ("0" = the server)
	 * @param dataContent the body, usually JSON
	 * @param typeu the app-level type
	 */
	void onReceiveMessage(String fingerPrint, String fromUserId, String dataContent, int typeu);

	/**
	 * The server reported an error for something this client sent.
	 */
	void onErrorResponse(int errorCode, String errorMsg);
}
