// Stand-in for the IM SDK's client core (net.x52im.mobileimsdk, not served by any registry).
// Written from its callers (AlarmsFragment.isConnectedToServer, LoginHelper's login through
// LocalDataSender, and the chat part's IM layer that registers the event callbacks): it keeps one
// TCP link to the IM server, logs in with user id and token, sends and receives data packets as
// JSON lines (see Protocal and sursoft.im.ImServer), answers QoS packets with ACKs, resends
// unacknowledged QoS packets and reports them lost, keeps the link alive, logs in again after the
// link is lost, and calls the registered events on the main thread.
//
// Server address: when the system property "sursoft.server" is set (e.g. http://127.0.0.1:8080/),
// its host is used with the IM port from the system property "sursoft.im.port" (else serverPort);
// when it is unset, the address the app sets in serverIP / serverPort.
package net.x52im.mobileimsdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import net.x52im.mobileimsdk.android.event.ChatBaseEvent;
import net.x52im.mobileimsdk.android.event.ChatMessageEvent;
import net.x52im.mobileimsdk.android.event.MessageQoSEvent;
import net.x52im.mobileimsdk.server.protocal.Protocal;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ClientCoreSDK
{
	private final static String TAG = "ClientCoreSDK";

	public final static int DEFAULT_IM_PORT = 7901;

	/** The IM server's host, used when the system property "sursoft.server" is unset. */
	public static String serverIP = "app.example";
	/** The IM server's TCP port (overridden by the system property "sursoft.im.port"). */
	public static int serverPort = DEFAULT_IM_PORT;

	private final static int CONNECT_TIMEOUT = 5000;
	/** No packet (keep-alive answers included) for this long means the link is dead. */
	private final static int READ_TIMEOUT = 35000;
	private final static long KEEP_ALIVE_INTERVAL = 10000;
	private final static long QOS_CHECK_INTERVAL = 2000;
	private final static long QOS_RESEND_AFTER = 4000;
	private final static int QOS_MAX_RESENDS = 2;
	private final static long RELOGIN_DELAY = 3000;
	private final static int RECEIVED_FP_MEMORY = 1000;

	private static ClientCoreSDK instance = null;

	private Context context = null;

	private ChatBaseEvent chatBaseEvent = null;
	private ChatMessageEvent chatMessageEvent = null;
	private MessageQoSEvent messageQoSEvent = null;

	private volatile String currentLoginUserId = null;
	private volatile String currentLoginToken = null;
	/** True from a login call until logout/release: the link is then re-opened when it drops. */
	private volatile boolean autoRelogin = false;
	/** True while the link is up and the server accepted the login. */
	private volatile boolean connectedToServer = false;

	private Link link = null;
	/**
	 * While a SendLoginDataAsync runs, the server's login answer waits until its
	 * fireAfterSendLogin has run (that is where the caller sets up its login observer).
	 */
	private boolean holdLoginResponse = false;
	private Integer heldLoginResponse = null;
	private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "im-timer");
		t.setDaemon(true);
		return t;
	});
	private ScheduledFuture<?> reloginFuture = null;

	/** QoS packets sent and not yet acknowledged, by fingerprint. */
	private final Map<String, Pending> qosPending = new ConcurrentHashMap<>();
	/** Fingerprints of packets already passed to the app (the server may deliver one twice). */
	private final LinkedHashSet<String> receivedFps = new LinkedHashSet<>();

	public static synchronized ClientCoreSDK getInstance()
	{
		if (instance == null)
			instance = new ClientCoreSDK();
		return instance;
	}

	private ClientCoreSDK()
	{
		timer.scheduleWithFixedDelay(this::keepAlive, KEEP_ALIVE_INTERVAL, KEEP_ALIVE_INTERVAL, TimeUnit.MILLISECONDS);
		timer.scheduleWithFixedDelay(this::checkQoS, QOS_CHECK_INTERVAL, QOS_CHECK_INTERVAL, TimeUnit.MILLISECONDS);
	}

	public void init(Context context)
	{
		this.context = context == null ? null : context.getApplicationContext();
	}

	/** Drops the link and the login without telling the server (LocalDataSender.sendLoginout tells it). */
	public void release()
	{
		closeSession();
	}

	public boolean isConnectedToServer()
	{
		return connectedToServer;
	}

	public String getCurrentLoginUserId()
	{
		return currentLoginUserId;
	}

	public Context getContext()
	{
		return context;
	}

	public void setChatBaseEvent(ChatBaseEvent chatBaseEvent)
	{
		this.chatBaseEvent = chatBaseEvent;
	}

	public void setChatMessageEvent(ChatMessageEvent chatMessageEvent)
	{
		this.chatMessageEvent = chatMessageEvent;
	}

	public void setMessageQoSEvent(MessageQoSEvent messageQoSEvent)
	{
		this.messageQoSEvent = messageQoSEvent;
	}

	// ---------------------------------------------------------------- used by LocalDataSender

	/**
	 * Opens a new link and sends the login packet (blocking; call off the main thread).
	 * The server's answer comes later through ChatBaseEvent.onLoginResponse.
	 *
	 * @return 0 when the login packet went out, else a Protocal.CODE_* value
	 */
	public int sendLogin(String userId, String token)
	{
		if (userId == null || userId.length() == 0 || token == null || token.length() == 0)
			return Protocal.CODE_BAD_ARGUMENT;
		synchronized (this)
		{
			holdLoginResponse = true;
			heldLoginResponse = null;
			closeLink();
			currentLoginUserId = userId;
			currentLoginToken = token;
			autoRelogin = true;
			cancelRelogin();
		}
		return openAndLogin();
	}

	/** Delivers a login answer held back during SendLoginDataAsync (see holdLoginResponse). */
	public void releaseLoginResponse()
	{
		final Integer code;
		synchronized (this)
		{
			holdLoginResponse = false;
			code = heldLoginResponse;
			heldLoginResponse = null;
		}
		if (code != null)
			postLoginResponse(code);
	}

	private void postLoginResponse(final int code)
	{
		postToMain(() -> {
			if (chatBaseEvent != null)
				chatBaseEvent.onLoginResponse(code);
		});
	}

	/**
	 * Sends a packet on the current link (blocking; call off the main thread). A QoS packet is kept
	 * until its ACK arrives, resent when the ACK is late, and reported lost after the last resend.
	 *
	 * @return 0 when the packet went out, else a Protocal.CODE_* value
	 */
	public int send(Protocal p)
	{
		Link l;
		synchronized (this)
		{
			l = link;
		}
		if (l == null || !connectedToServer)
			return Protocal.CODE_NOT_LOGGED_IN;
		if (p.isQoS() && p.getFp() != null)
			qosPending.put(p.getFp(), new Pending(p));
		if (!l.write(p))
		{
			if (p.getFp() != null)
				qosPending.remove(p.getFp());
			return Protocal.CODE_NETWORK_ERROR;
		}
		return Protocal.CODE_OK;
	}

	/**
	 * Tells the server this user logs out, then drops the link and the login.
	 *
	 * @return 0 when the logout packet went out
	 */
	public int sendLogout()
	{
		Link l;
		synchronized (this)
		{
			l = link;
		}
		boolean sent = l != null && l.write(new Protocal(Protocal.TYPE_LOGOUT, currentLoginUserId, "0", null, null, false, -1));
		closeSession();
		return sent ? Protocal.CODE_OK : Protocal.CODE_NETWORK_ERROR;
	}

	// ---------------------------------------------------------------- link handling

	static String[] resolveServerAddress()
	{
		String host = serverIP;
		int port = serverPort;
		String setting = System.getProperty("sursoft.server");
		if (setting != null && setting.trim().length() > 0)
		{
			try
			{
				String h = URI.create(setting.trim()).getHost();
				if (h != null)
					host = h;
			}
			catch (Exception e)
			{
				Log.w(TAG, "sursoft.server is not a URL: " + setting);
			}
		}
		port = Integer.getInteger("sursoft.im.port", port);
		return new String[]{host, String.valueOf(port)};
	}

	private int openAndLogin()
	{
		String uid = currentLoginUserId, token = currentLoginToken;
		if (uid == null)
			return Protocal.CODE_BAD_ARGUMENT;
		String[] addr = resolveServerAddress();
		Socket s = new Socket();
		try
		{
			s.connect(new InetSocketAddress(addr[0], Integer.parseInt(addr[1])), CONNECT_TIMEOUT);
			s.setSoTimeout(READ_TIMEOUT);
			s.setTcpNoDelay(true);
		}
		catch (IOException e)
		{
			Log.w(TAG, "cannot reach the IM server " + addr[0] + ":" + addr[1] + ": " + e);
			try { s.close(); } catch (IOException ignored) { }
			scheduleRelogin();
			return Protocal.CODE_NETWORK_ERROR;
		}
		Link l;
		try
		{
			l = new Link(s);
		}
		catch (IOException e)
		{
			try { s.close(); } catch (IOException ignored) { }
			scheduleRelogin();
			return Protocal.CODE_NETWORK_ERROR;
		}
		synchronized (this)
		{
			if (!autoRelogin || !uid.equals(currentLoginUserId))
			{
				// logged out (or another login started) meanwhile
				l.close();
				return Protocal.CODE_NOT_LOGGED_IN;
			}
			closeLink();
			link = l;
		}
		l.start();
		if (!l.write(new Protocal(Protocal.TYPE_LOGIN, uid, "0", token, null, false, -1)))
			return Protocal.CODE_NETWORK_ERROR;
		return Protocal.CODE_OK;
	}

	private synchronized void closeLink()
	{
		connectedToServer = false;
		if (link != null)
		{
			link.close();
			link = null;
		}
	}

	private void closeSession()
	{
		synchronized (this)
		{
			autoRelogin = false;
			cancelRelogin();
			closeLink();
			currentLoginUserId = null;
			currentLoginToken = null;
		}
		qosPending.clear();
		synchronized (receivedFps)
		{
			receivedFps.clear();
		}
	}

	private synchronized void scheduleRelogin()
	{
		if (!autoRelogin || (reloginFuture != null && !reloginFuture.isDone()))
			return;
		reloginFuture = timer.schedule(() -> {
			synchronized (ClientCoreSDK.this)
			{
				reloginFuture = null;
				if (!autoRelogin || (link != null))
					return;
			}
			openAndLogin();
		}, RELOGIN_DELAY, TimeUnit.MILLISECONDS);
	}

	private synchronized void cancelRelogin()
	{
		if (reloginFuture != null)
		{
			reloginFuture.cancel(false);
			reloginFuture = null;
		}
	}

	/** Called by a link's reader when its socket ends. */
	private void onLinkLost(Link l, boolean kicked)
	{
		boolean wasCurrent;
		synchronized (this)
		{
			wasCurrent = (link == l);
			if (wasCurrent)
			{
				link = null;
				connectedToServer = false;
				if (kicked)
				{
					autoRelogin = false;
					cancelRelogin();
				}
			}
		}
		l.close();
		if (!wasCurrent)
			return;
		final int code = kicked ? Protocal.CODE_KICKED_OUT : Protocal.CODE_NETWORK_ERROR;
		postToMain(() -> {
			if (chatBaseEvent != null)
				chatBaseEvent.onLinkClose(code);
		});
		scheduleRelogin();
	}

	private void onPacket(Link l, Protocal p)
	{
		switch (p.getType())
		{
			case Protocal.TYPE_LOGIN_RESPONSE:
			{
				int code;
				try
				{
					code = Integer.parseInt(p.getDataContent());
				}
				catch (Exception e)
				{
					code = Protocal.CODE_NETWORK_ERROR;
				}
				if (code == Protocal.CODE_OK)
				{
					synchronized (this)
					{
						if (link == l)
							connectedToServer = true;
					}
					// packets that were waiting for their ACK while the link was down go out again
					for (Pending pd : qosPending.values())
					{
						pd.lastSent = System.currentTimeMillis();
						l.write(pd.p);
					}
				}
				else
				{
					synchronized (this)
					{
						// a refused login is not retried
						if (link == l)
						{
							autoRelogin = false;
							closeLink();
						}
					}
				}
				synchronized (this)
				{
					if (holdLoginResponse)
					{
						heldLoginResponse = code;
						break;
					}
				}
				postLoginResponse(code);
				break;
			}
			case Protocal.TYPE_DATA:
			{
				String fp = p.getFp();
				if (p.isQoS() && fp != null)
					l.write(new Protocal(Protocal.TYPE_ACK, currentLoginUserId, p.getFrom(), fp, null, false, -1));
				if (fp != null)
				{
					synchronized (receivedFps)
					{
						if (!receivedFps.add(fp))
							break;
						if (receivedFps.size() > RECEIVED_FP_MEMORY)
						{
							Iterator<String> it = receivedFps.iterator();
							it.next();
							it.remove();
						}
					}
				}
				postToMain(() -> {
					if (chatMessageEvent != null)
						chatMessageEvent.onReceiveMessage(fp, p.getFrom(), p.getDataContent(), p.getTypeu());
				});
				break;
			}
			case Protocal.TYPE_ACK:
			{
				final String fp = p.getDataContent();
				if (fp != null && qosPending.remove(fp) != null)
				{
					postToMain(() -> {
						if (messageQoSEvent != null)
							messageQoSEvent.messagesBeReceived(fp);
					});
				}
				break;
			}
			case Protocal.TYPE_KICKOUT:
				onLinkLost(l, true);
				break;
			case Protocal.TYPE_ERROR_RESPONSE:
			{
				final int code = p.getTypeu();
				final String msg = p.getDataContent();
				postToMain(() -> {
					if (chatMessageEvent != null)
						chatMessageEvent.onErrorResponse(code, msg);
				});
				break;
			}
			default:
				// keep-alive answers only prove the link is alive (the read did not time out)
				break;
		}
	}

	private void keepAlive()
	{
		Link l;
		synchronized (this)
		{
			l = link;
		}
		if (l != null && connectedToServer)
			l.write(new Protocal(Protocal.TYPE_KEEPALIVE, currentLoginUserId, "0", null, null, false, -1));
	}

	private void checkQoS()
	{
		if (qosPending.isEmpty())
			return;
		long now = System.currentTimeMillis();
		final ArrayList<Protocal> lost = new ArrayList<>();
		Link l;
		synchronized (this)
		{
			l = connectedToServer ? link : null;
		}
		for (Iterator<Map.Entry<String, Pending>> it = qosPending.entrySet().iterator(); it.hasNext(); )
		{
			Pending pd = it.next().getValue();
			if (now - pd.lastSent < QOS_RESEND_AFTER)
				continue;
			if (pd.resends >= QOS_MAX_RESENDS)
			{
				it.remove();
				lost.add(pd.p);
			}
			else
			{
				pd.resends++;
				pd.lastSent = now;
				if (l != null)
					l.write(pd.p);
			}
		}
		if (!lost.isEmpty())
		{
			postToMain(() -> {
				if (messageQoSEvent != null)
					messageQoSEvent.messagesLost(lost);
			});
		}
	}

	private void postToMain(Runnable r)
	{
		new Handler(Looper.getMainLooper()).post(r);
	}

	private static class Pending
	{
		final Protocal p;
		long lastSent = System.currentTimeMillis();
		int resends = 0;

		Pending(Protocal p)
		{
			this.p = p;
		}
	}

	/** One TCP connection: a writer shared by all senders and a reader thread. */
	private class Link implements Runnable
	{
		private final Socket socket;
		private final BufferedReader in;
		private final BufferedWriter out;
		private volatile boolean closed = false;

		Link(Socket socket) throws IOException
		{
			this.socket = socket;
			this.in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			this.out = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8));
		}

		void start()
		{
			Thread t = new Thread(this, "im-reader");
			t.setDaemon(true);
			t.start();
		}

		boolean write(Protocal p)
		{
			if (closed)
				return false;
			try
			{
				synchronized (out)
				{
					out.write(p.toJson());
					out.write('\n');
					out.flush();
				}
				return true;
			}
			catch (IOException e)
			{
				Log.w(TAG, "IM write failed: " + e);
				close();
				return false;
			}
		}

		void close()
		{
			closed = true;
			try
			{
				socket.close();
			}
			catch (IOException ignored)
			{
			}
		}

		@Override
		public void run()
		{
			try
			{
				String line;
				while (!closed && (line = in.readLine()) != null)
				{
					if (line.trim().length() == 0)
						continue;
					Protocal p;
					try
					{
						p = Protocal.fromJson(line);
					}
					catch (Exception e)
					{
						Log.w(TAG, "bad IM packet: " + line);
						continue;
					}
					if (p != null)
						onPacket(this, p);
				}
			}
			catch (IOException e)
			{
				// timeout or reset: the link is gone
			}
			onLinkLost(this, false);
		}
	}
}
