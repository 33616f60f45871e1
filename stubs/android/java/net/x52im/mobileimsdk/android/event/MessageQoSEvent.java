// Stand-in for the IM SDK's delivery-receipt callback (net.x52im.mobileimsdk, not served by any
// registry). Written from what the chat part needs: the sent/failed marks of QoS messages, matched
// by fingerprint (TMessageHelper's comments). ClientCoreSDK calls it on the main thread.
package net.x52im.mobileimsdk.android.event;

import net.x52im.mobileimsdk.server.protocal.Protocal;

import java.util.ArrayList;

public interface MessageQoSEvent
{
	/** QoS packets for which no ACK came after all resends. */
	void messagesLost(ArrayList<Protocal> lostMessages);

	/** The receiver (or, when it is offline, the server) has the packet with this fingerprint. */
	void messagesBeReceived(String fingerPrint);
}
