// Stand-in for the IM SDK's packet class (net.x52im.mobileimsdk, not served by any registry).
// Written from its callers (TMessageHelper, SendShortVideoProcessor and the chat part's IM layer):
// a packet carries from, to, dataContent, a fingerprint, a QoS flag and the app-level typeu, and
// travels to the stand-in IM server (stubs/server, sursoft.im.ImServer) as one JSON line.
package net.x52im.mobileimsdk.server.protocal;

import com.google.gson.Gson;

import java.util.UUID;

public class Protocal
{
	/** Packet types of the wire protocol (see sursoft.im.ImServer). */
	public static final int TYPE_LOGIN = 0;
	public static final int TYPE_KEEPALIVE = 1;
	public static final int TYPE_DATA = 2;
	public static final int TYPE_ACK = 3;
	public static final int TYPE_LOGOUT = 4;
	public static final int TYPE_LOGIN_RESPONSE = 50;
	public static final int TYPE_KEEPALIVE_RESPONSE = 51;
	public static final int TYPE_KICKOUT = 52;
	/** The server could not take a packet: typeu = the code, dataContent = the reason. */
	public static final int TYPE_ERROR_RESPONSE = 53;

	/** Result codes: of a send (0 = the packet went out) and of the server's login response. */
	public static final int CODE_OK = 0;
	/** Not logged in to the IM server. */
	public static final int CODE_NOT_LOGGED_IN = 1;
	/** The socket could not be opened or written. */
	public static final int CODE_NETWORK_ERROR = 2;
	/** The server refused the user id / token. */
	public static final int CODE_BAD_TOKEN = 3;
	/** Missing user id, token or receiver. */
	public static final int CODE_BAD_ARGUMENT = 4;
	/** The same user logged in elsewhere. */
	public static final int CODE_KICKED_OUT = 5;

	private static final Gson GSON = new Gson();

	private int type = TYPE_DATA;
	private String from = null;
	private String to = null;
	private String dataContent = null;
	private String fp = null;
	private boolean QoS = false;
	private int typeu = -1;

	public Protocal()
	{
	}

	public Protocal(int type, String from, String to, String dataContent, String fp, boolean QoS, int typeu)
	{
		this.type = type;
		this.from = from;
		this.to = to;
		this.dataContent = dataContent;
		this.fp = fp;
		this.QoS = QoS;
		this.typeu = typeu;
	}

	/** A new unique message id; the receiver's ACK brings it back to the sender. */
	public static String genFingerPrint()
	{
		return UUID.randomUUID().toString();
	}

	public String toJson()
	{
		return GSON.toJson(this);
	}

	public static Protocal fromJson(String line)
	{
		return GSON.fromJson(line, Protocal.class);
	}

	public int getType()
	{
		return type;
	}

	public String getFrom()
	{
		return from;
	}

	public String getDataContent()
	{
		return dataContent;
	}

	public String getFp()
	{
		return fp;
	}

	public boolean isQoS()
	{
		return QoS;
	}

	public int getTypeu()
	{
		return typeu;
	}
}
