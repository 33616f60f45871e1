package sursoft.im;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the chat part's IM server, which cannot be had. It speaks the protocol of the IM SDK
 * stand-in ({@code stubs/android/java/net/x52im/mobileimsdk}): TCP, one JSON object per line, UTF-8:
 * <pre>{"type":2,"from":"10001","to":"10002","dataContent":"...","fp":"...","QoS":true,"typeu":42}</pre>
 * Packet types: 0 login (from = uid, dataContent = token), 1 keep-alive, 2 data, 3 ACK (dataContent =
 * the acknowledged fingerprint), 4 logout; server to client: 50 login answer (dataContent = code,
 * 0 = OK, 3 = bad token, 4 = missing uid/token), 51 keep-alive answer, 52 kicked out (same user logged
 * in elsewhere), 53 error (typeu = code, dataContent = reason; 1 = not logged in, 4 = bad packet).
 *
 * <p>What it does: login by uid and token (the token must be the backend's login token of the user
 * whose number "no" is the uid, or one given to {@link #registerToken}); keeps the online users; relays
 * data packets between users with typeu and dataContent unchanged (from = the logged-in sender);
 * answers a QoS packet with an ACK: the receiver's ACK is passed on to the sender, and a packet for an
 * offline user is stored and ACKed by the server, then delivered when that user logs in (also what
 * was sent to a link that dropped before its ACK came).
 *
 * <p>Packets to "0" (the server), by typeu; the server ACKs them itself, and what it sends on has
 * from = "0", QoS on and a new fingerprint:
 * <ul>
 * <li>42 temporary chat, body MsgBody4Guest {@code {ty,f,nickName,t,m}} → to {@code t} as typeu 43,
 *     the same body plus {@code userAvatarFileName} of the sender.</li>
 * <li>10 add-friend request {@code {f,t,desc}} → stored; to {@code t} as typeu 11: the requester's
 *     roster entry (RosterElementEntity JSON) plus {@code desc}. Already friends → error 4.</li>
 * <li>12 accept {@code {f: acceptor, t: requester}} → both become friends; each gets typeu 13 with
 *     the other's roster entry.</li>
 * <li>14 reject {@code {f: rejecter, t: requester}} → the requester gets typeu 15 with the rejecter's
 *     roster entry.</li>
 * <li>44 group chat {@code {ty,f,nickName,t: gid,m}} → to every other member as typeu 45, the same
 *     body plus {@code userAvatarFileName}. Not a member → error 4.</li>
 * </ul>
 * Sent by the server on its own: 16 a friend deleted you (body = that friend's uid), 17 a friend came
 * online (body = uid), 18 a friend went offline (body = uid), 46 you were put into a group (body =
 * GroupEntity JSON). Calls (request / accept / reject / abort) travel as plain user-to-user packets.
 *
 * <p>The chat part's HTTP calls are answered by {@link ChatHttp} ({@link #http()}) from the same state.
 * Start by hand: {@code java -cp <classes+gson> sursoft.im.ImServer [port]} (default 7901); in tests
 * {@code ImServer im = ImServer.start(0); ... im.port(); im.stop();} and give the app
 * {@code -Dsursoft.im.port=<port>}.
 */
public final class ImServer {

    public static final int DEFAULT_PORT = 7901;

    static final int TYPE_LOGIN = 0, TYPE_KEEPALIVE = 1, TYPE_DATA = 2, TYPE_ACK = 3, TYPE_LOGOUT = 4,
            TYPE_LOGIN_RESPONSE = 50, TYPE_KEEPALIVE_RESPONSE = 51, TYPE_KICKOUT = 52, TYPE_ERROR = 53;
    static final int CODE_OK = 0, CODE_NOT_LOGGED_IN = 1, CODE_BAD_TOKEN = 3, CODE_BAD_ARGUMENT = 4;

    static final int TU_TEMP_CHAT = 42, TU_TEMP_CHAT_TO_B = 43,
            TU_ADD_FRIEND_REQUEST = 10, TU_ADD_FRIEND_REQUEST_TO_B = 11,
            TU_ACCEPT_FRIEND = 12, TU_FRIEND_ADDED = 13,
            TU_REJECT_FRIEND = 14, TU_FRIEND_REJECTED = 15,
            TU_FRIEND_DELETED = 16, TU_FRIEND_ONLINE = 17, TU_FRIEND_OFFLINE = 18,
            TU_GROUP_CHAT = 44, TU_GROUP_CHAT_TO_MEMBERS = 45, TU_GROUP_JOINED = 46;

    /** Without any packet (keep-alives included) for this long, a link counts as dead. */
    private static final int READ_TIMEOUT = 60000;

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final ServerSocket serverSocket;
    private final ChatDirectory directory;
    private final ChatHttp http;
    private volatile boolean stopped = false;

    // ---- state (guarded by this)
    private final Map<String, Session> online = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    /** Users seen (from the directory), as ChatUserBean JSON, plus what was changed over chat HTTP. */
    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, Set<String>> friends = new HashMap<>();
    /** target uid → requester uid → the request body. */
    private final Map<String, Map<String, JsonObject>> friendRequests = new HashMap<>();
    private final Map<String, List<JsonObject>> offline = new HashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    private int groupSeq = 100;

    static final class Group {
        String gid;
        String name;
        String owner;
        String createTime;
        /** uid → nickname in the group, in joining order. */
        final LinkedHashMap<String, String> members = new LinkedHashMap<>();
    }

    private ImServer(int port, ChatDirectory directory) throws IOException {
        this.directory = directory;
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        http = new ChatHttp(this);
        Thread t = new Thread(this::acceptLoop, "im-accept");
        t.setDaemon(true);
        t.start();
    }

    /** Starts an IM server on the port (0 = a free port) whose users come from the backend stand-in. */
    public static ImServer start(int port) {
        return start(port, backendDirectory());
    }

    /** Starts an IM server on the port (0 = a free port) with the given user directory (null = none). */
    public static ImServer start(int port, ChatDirectory directory) {
        try {
            return new ImServer(port, directory);
        } catch (IOException e) {
            throw new IllegalStateException("IM server cannot start on port " + port, e);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        ImServer s = start(port);
        System.out.println("IM stand-in server listening on 127.0.0.1:" + s.port());
        System.out.println("(run the app with -Dsursoft.im.port=" + s.port() + ")");
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            s.stop();
        }
    }

    /**
     * The backend stand-in as user directory: {@code sursoft.server.StandInServer.current()} at the
     * time of each lookup (tokens and profiles; a uid is the number "no" of the user "up" + no).
     */
    public static ChatDirectory backendDirectory() {
        return new ChatDirectory() {
            @Override
            public JsonObject userByToken(String token) {
                sursoft.server.StandInServer s = sursoft.server.StandInServer.current();
                if (s == null || token == null) {
                    return null;
                }
                String pid = s.userIdForToken(token);
                return pid == null ? null : s.backend().userInfo(pid);
            }

            @Override
            public JsonObject userByUid(String uid) {
                // the backend keys its users by userPid; its users' pids are "up" + their number,
                // and the answer is only taken when its number is the uid asked for
                sursoft.server.StandInServer s = sursoft.server.StandInServer.current();
                JsonObject u = s == null || uid == null ? null : s.backend().userInfo("up" + uid);
                return u != null && uid.equals(str(u, "no")) ? u : null;
            }

            @Override
            public boolean follows(String uid, String otherUid) {
                JsonObject u = userByUid(uid), other = userByUid(otherUid);
                return u != null && other != null && sursoft.server.StandInServer.current().backend()
                        .related("follow", str(u, "userPid") + ">" + str(other, "userPid"));
            }
        };
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    public void stop() {
        stopped = true;
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        List<Session> all;
        synchronized (this) {
            all = new ArrayList<>(online.values());
        }
        for (Session s : all) {
            s.close();
        }
    }

    /** The handler of the chat part's HTTP calls, over this server's state. */
    public ChatHttp http() {
        return http;
    }

    /** Lets a uid log in with this token (besides the backend's login tokens). */
    public synchronized void registerToken(String uid, String token) {
        tokens.put(uid, token);
    }

    /** Makes two users friends (for seeding and tests). */
    public synchronized void addFriends(String uid1, String uid2) {
        friendsOf(uid1).add(uid2);
        friendsOf(uid2).add(uid1);
    }

    /**
     * Puts a group with its owner as first member (e.g. an organisation's imGroupId); more members
     * join through {@link #joinGroup} or the chat HTTP call inviteToGroup.
     */
    public synchronized void putGroup(String gid, String name, String ownerUid, String ownerNick) {
        Group g = new Group();
        g.gid = gid;
        g.name = name;
        g.owner = ownerUid;
        g.createTime = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        g.members.put(ownerUid, ownerNick);
        groups.put(gid, g);
    }

    /** Puts a user into a group (an organisation's member), told with typeu 46 when tell is set. */
    public synchronized void joinGroup(String gid, String uid, String nick, boolean tell) {
        Group g = groups.get(gid);
        if (g != null && g.members.put(uid, nick) == null && tell) {
            sendFromServer(uid, TU_GROUP_JOINED, GSON.toJson(http.groupEntity(g, uid)));
        }
    }

    /** Takes a user out of a group (an organisation's member who left it). */
    public synchronized void leaveGroup(String gid, String uid) {
        Group g = groups.get(gid);
        if (g != null) {
            g.members.remove(uid);
        }
    }

    public synchronized boolean isOnline(String uid) {
        return online.containsKey(uid);
    }

    // ======================================================================== users and rosters

    synchronized Set<String> friendsOf(String uid) {
        return friends.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    /** The ChatUserBean of a uid (cached, else from the directory), or null. */
    synchronized JsonObject user(String uid) {
        JsonObject u = users.get(uid);
        if (u == null && directory != null && uid != null) {
            u = directory.userByUid(uid);
            if (u != null) {
                users.put(uid, u.deepCopy());
                u = users.get(uid);
            }
        }
        return u;
    }

    /** The user of a backend login token (cached under its uid), or null. */
    synchronized JsonObject userByToken(String token) {
        if (directory == null || token == null) {
            return null;
        }
        JsonObject u = directory.userByToken(token);
        if (u == null) {
            return null;
        }
        String uid = str(u, "no");
        JsonObject known = users.get(uid);
        if (known == null) {
            users.put(uid, u.deepCopy());
        } else {
            // the backend's profile wins for what it holds; chat-only fields stay
            for (Map.Entry<String, JsonElement> e : u.entrySet()) {
                known.add(e.getKey(), e.getValue());
            }
        }
        return users.get(uid);
    }

    /** Remembers a user the chat part names (e.g. a group member) when nothing is known of it. */
    synchronized void rememberUser(String uid, String nickname, String avatar) {
        if (uid == null || users.containsKey(uid) || user(uid) != null) {
            return;
        }
        JsonObject u = new JsonObject();
        u.addProperty("no", uid);
        u.addProperty("nickname", nickname);
        u.addProperty("avator", avatar);
        users.put(uid, u);
    }

    /** Whether the user uid follows otherUid (false without a directory). */
    boolean follows(String uid, String otherUid) {
        return directory != null && uid != null && directory.follows(uid, otherUid);
    }

    /** The RosterElementEntity JSON of a uid (with its online state), or null when unknown. */
    synchronized JsonObject rosterEntry(String uid) {
        JsonObject u = user(uid);
        if (u == null) {
            return null;
        }
        JsonObject r = new JsonObject();
        r.addProperty("user_uid", uid);
        r.addProperty("nickname", str(u, "nickname"));
        r.addProperty("user_sex", str(u, "gender"));
        r.addProperty("userAvatarFileName", str(u, "avator"));
        r.addProperty("whatsUp", str(u, "whatsUp"));
        r.addProperty("userDesc", str(u, "userDesc"));
        r.addProperty("user_mail", str(u, "phone"));
        r.addProperty("ex1", str(u, "userName"));
        r.addProperty("ex10", str(u, "gender"));
        r.addProperty("ex12", uid);
        r.addProperty("ex15", str(u, "userPid"));
        r.addProperty("liveStatus", online.containsKey(uid) ? "1" : "0");
        return r;
    }

    synchronized JsonArray roster(String uid) {
        JsonArray a = new JsonArray();
        for (String f : friendsOf(uid)) {
            JsonObject r = rosterEntry(f);
            if (r == null) {
                // a friend nothing more is known of (e.g. seeded with addFriends)
                r = new JsonObject();
                r.addProperty("user_uid", f);
                r.addProperty("liveStatus", online.containsKey(f) ? "1" : "0");
            }
            a.add(r);
        }
        return a;
    }

    /** Ends a friendship both ways and tells the other side; false when they were no friends. */
    synchronized boolean deleteFriend(String uid, String friendUid) {
        boolean was = friendsOf(uid).remove(friendUid);
        friendsOf(friendUid).remove(uid);
        if (was) {
            sendFromServer(friendUid, TU_FRIEND_DELETED, uid);
        }
        return was;
    }

    synchronized String newGroupId() {
        return "g" + (++groupSeq);
    }

    static String str(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) {
            return null;
        }
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    // ======================================================================== packets

    private static JsonObject packet(int type, String from, String to, String dataContent, String fp, boolean qos, int typeu) {
        JsonObject p = new JsonObject();
        p.addProperty("type", type);
        p.addProperty("from", from);
        p.addProperty("to", to);
        p.addProperty("dataContent", dataContent);
        p.addProperty("fp", fp);
        p.addProperty("QoS", qos);
        p.addProperty("typeu", typeu);
        return p;
    }

    /** Sends a data packet made by the server (from "0", QoS on) to a user, or keeps it until login. */
    synchronized void sendFromServer(String to, int typeu, String dataContent) {
        deliver(packet(TYPE_DATA, "0", to, dataContent, UUID.randomUUID().toString(), true, typeu), "0");
    }

    /**
     * Hands a data packet to its receiver. A QoS packet waits for the receiver's ACK (then passed on to
     * originUid); when the receiver is offline it is stored instead.
     *
     * @return true when it went out to an online receiver
     */
    private synchronized boolean deliver(JsonObject p, String originUid) {
        String to = str(p, "to");
        boolean qos = p.get("QoS").getAsBoolean();
        Session s = online.get(to);
        if (s != null) {
            if (qos && str(p, "fp") != null) {
                s.unacked.put(str(p, "fp"), new Object[]{p, originUid});
            }
            if (s.write(p)) {
                return true;
            }
            s.unacked.remove(str(p, "fp"));
        }
        if (qos) {
            offline.computeIfAbsent(to, k -> new ArrayList<>()).add(p);
        }
        return false;
    }

    private synchronized void onLogin(Session s, JsonObject p) {
        String uid = str(p, "from");
        String token = str(p, "dataContent");
        if (uid == null || uid.isEmpty() || token == null || token.isEmpty()) {
            s.write(packet(TYPE_LOGIN_RESPONSE, "0", uid, String.valueOf(CODE_BAD_ARGUMENT), null, false, -1));
            s.close();
            return;
        }
        boolean ok = token.equals(tokens.get(uid));
        if (!ok) {
            JsonObject u = userByToken(token);
            ok = u != null && uid.equals(str(u, "no"));
        }
        if (!ok) {
            s.write(packet(TYPE_LOGIN_RESPONSE, "0", uid, String.valueOf(CODE_BAD_TOKEN), null, false, -1));
            s.close();
            return;
        }
        Session old = online.get(uid);
        if (old != null && old != s) {
            // the older link is dropped; its reader then finds it is no longer the user's session
            old.write(packet(TYPE_KICKOUT, "0", uid, null, null, false, -1));
            old.close();
            takeBackUnacked(old);
        }
        s.uid = uid;
        online.put(uid, s);
        s.write(packet(TYPE_LOGIN_RESPONSE, "0", uid, String.valueOf(CODE_OK), null, false, -1));
        if (old == null) {
            for (String f : friendsOf(uid)) {
                if (online.containsKey(f)) {
                    sendFromServer(f, TU_FRIEND_ONLINE, uid);
                }
            }
        }
        List<JsonObject> waiting = offline.remove(uid);
        if (waiting != null) {
            for (JsonObject w : waiting) {
                deliver(w, "0");
            }
        }
    }

    /** Puts what a dropped link never acknowledged back into its user's offline store. */
    private synchronized void takeBackUnacked(Session s) {
        if (s.uid == null || s.unacked.isEmpty()) {
            return;
        }
        List<JsonObject> back = new ArrayList<>();
        for (Object[] o : s.unacked.values()) {
            back.add((JsonObject) o[0]);
        }
        s.unacked.clear();
        List<JsonObject> q = offline.computeIfAbsent(s.uid, k -> new ArrayList<>());
        q.addAll(0, back);
    }

    private synchronized void onClosed(Session s) {
        if (s.uid == null || online.get(s.uid) != s) {
            return;
        }
        online.remove(s.uid);
        takeBackUnacked(s);
        for (String f : friendsOf(s.uid)) {
            if (online.containsKey(f)) {
                sendFromServer(f, TU_FRIEND_OFFLINE, s.uid);
            }
        }
    }

    private void onPacket(Session s, JsonObject p) {
        int type = p.has("type") ? p.get("type").getAsInt() : -1;
        if (type == TYPE_LOGIN) {
            onLogin(s, p);
            return;
        }
        if (s.uid == null) {
            s.write(packet(TYPE_ERROR, "0", null, "not logged in", null, false, CODE_NOT_LOGGED_IN));
            return;
        }
        switch (type) {
            case TYPE_KEEPALIVE:
                s.write(packet(TYPE_KEEPALIVE_RESPONSE, "0", s.uid, null, null, false, -1));
                break;
            case TYPE_LOGOUT:
                s.loggedOut();
                s.close();
                break;
            case TYPE_ACK:
                onAck(s, p);
                break;
            case TYPE_DATA:
                onData(s, p);
                break;
            default:
                s.write(packet(TYPE_ERROR, "0", s.uid, "unknown packet type " + type, null, false, CODE_BAD_ARGUMENT));
        }
    }

    private synchronized void onAck(Session s, JsonObject p) {
        String fp = str(p, "dataContent");
        Object[] o = fp == null ? null : s.unacked.remove(fp);
        if (o == null) {
            return;
        }
        String origin = (String) o[1];
        Session os = online.get(origin);
        if (os != null) {
            os.write(packet(TYPE_ACK, s.uid, origin, fp, null, false, -1));
        }
    }

    private synchronized void onData(Session s, JsonObject p) {
        String to = str(p, "to");
        String fp = str(p, "fp");
        boolean qos = p.has("QoS") && p.get("QoS").getAsBoolean();
        int typeu = p.has("typeu") ? p.get("typeu").getAsInt() : -1;
        if (to == null || to.isEmpty()) {
            s.write(packet(TYPE_ERROR, "0", s.uid, "no receiver", null, false, CODE_BAD_ARGUMENT));
            return;
        }
        if ("0".equals(to)) {
            String err;
            try {
                err = toServer(s.uid, typeu, str(p, "dataContent"));
            } catch (RuntimeException e) {
                err = "bad body: " + e.getMessage();
            }
            if (err != null) {
                s.write(packet(TYPE_ERROR, "0", s.uid, err, null, false, CODE_BAD_ARGUMENT));
            } else if (qos && fp != null) {
                s.write(packet(TYPE_ACK, "0", s.uid, fp, null, false, -1));
            }
            return;
        }
        JsonObject out = packet(TYPE_DATA, s.uid, to, str(p, "dataContent"), fp, qos, typeu);
        if (!deliver(out, s.uid) && qos && fp != null) {
            // stored for the offline receiver: the server has it
            s.write(packet(TYPE_ACK, "0", s.uid, fp, null, false, -1));
        }
    }

    /** A packet for the server itself; returns the reason when it cannot be taken, else null. */
    private synchronized String toServer(String from, int typeu, String body) {
        JsonObject b = body == null ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        String t = str(b, "t");
        switch (typeu) {
            case TU_TEMP_CHAT: {
                if (t == null) {
                    return "no receiver t";
                }
                b.addProperty("f", from);
                JsonObject u = user(from);
                b.addProperty("userAvatarFileName", str(u, "avator"));
                sendFromServer(t, TU_TEMP_CHAT_TO_B, GSON.toJson(b));
                return null;
            }
            case TU_ADD_FRIEND_REQUEST: {
                if (t == null || t.equals(from)) {
                    return "bad receiver t";
                }
                if (friendsOf(from).contains(t)) {
                    return "already friends";
                }
                b.addProperty("f", from);
                friendRequests.computeIfAbsent(t, k -> new LinkedHashMap<>()).put(from, b);
                JsonObject r = rosterEntry(from);
                if (r == null) {
                    r = new JsonObject();
                    r.addProperty("user_uid", from);
                }
                r.addProperty("desc", str(b, "desc"));
                r.addProperty("time", System.currentTimeMillis());
                sendFromServer(t, TU_ADD_FRIEND_REQUEST_TO_B, GSON.toJson(r));
                return null;
            }
            case TU_ACCEPT_FRIEND: {
                Map<String, JsonObject> reqs = friendRequests.get(from);
                if (t == null || reqs == null || reqs.remove(t) == null) {
                    return "no friend request from " + t;
                }
                addFriends(from, t);
                JsonObject me = rosterEntry(from), other = rosterEntry(t);
                if (me != null) {
                    sendFromServer(t, TU_FRIEND_ADDED, GSON.toJson(me));
                }
                if (other != null) {
                    sendFromServer(from, TU_FRIEND_ADDED, GSON.toJson(other));
                }
                return null;
            }
            case TU_REJECT_FRIEND: {
                Map<String, JsonObject> reqs = friendRequests.get(from);
                if (t == null || reqs == null || reqs.remove(t) == null) {
                    return "no friend request from " + t;
                }
                JsonObject me = rosterEntry(from);
                sendFromServer(t, TU_FRIEND_REJECTED, GSON.toJson(me != null ? me : new JsonObject()));
                return null;
            }
            case TU_GROUP_CHAT: {
                Group g = t == null ? null : groups.get(t);
                if (g == null || !g.members.containsKey(from)) {
                    return "not a member of group " + t;
                }
                b.addProperty("f", from);
                b.addProperty("userAvatarFileName", str(user(from), "avator"));
                String json = GSON.toJson(b);
                for (String m : g.members.keySet()) {
                    if (!m.equals(from)) {
                        sendFromServer(m, TU_GROUP_CHAT_TO_MEMBERS, json);
                    }
                }
                return null;
            }
            default:
                return "unknown typeu " + typeu + " for the server";
        }
    }

    /** Friend requests waiting for an answer of this user (requester's roster entry + desc). */
    synchronized JsonArray friendRequestsFor(String uid) {
        JsonArray a = new JsonArray();
        Map<String, JsonObject> reqs = friendRequests.getOrDefault(uid, Collections.emptyMap());
        for (Map.Entry<String, JsonObject> e : reqs.entrySet()) {
            JsonObject r = rosterEntry(e.getKey());
            if (r == null) {
                r = new JsonObject();
                r.addProperty("user_uid", e.getKey());
            }
            r.addProperty("desc", str(e.getValue(), "desc"));
            a.add(r);
        }
        return a;
    }

    // ======================================================================== sockets

    private void acceptLoop() {
        while (!stopped) {
            try {
                Socket c = serverSocket.accept();
                c.setSoTimeout(READ_TIMEOUT);
                c.setTcpNoDelay(true);
                Session s = new Session(c);
                Thread t = new Thread(s, "im-session");
                t.setDaemon(true);
                t.start();
            } catch (SocketException e) {
                if (stopped) {
                    return;
                }
            } catch (IOException e) {
                if (stopped) {
                    return;
                }
            }
        }
    }

    /** One client link. */
    private final class Session implements Runnable {
        private final Socket socket;
        private final BufferedReader in;
        private final BufferedWriter out;
        /** Set by a successful login. */
        volatile String uid;
        /** QoS packets sent to this link and not yet acknowledged: fp → {packet, origin uid}. */
        final Map<String, Object[]> unacked = new LinkedHashMap<>();
        private volatile boolean closed;

        Session(Socket socket) throws IOException {
            this.socket = socket;
            in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            out = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8));
        }

        boolean write(JsonObject p) {
            if (closed) {
                return false;
            }
            try {
                synchronized (out) {
                    out.write(GSON.toJson(p));
                    out.write('\n');
                    out.flush();
                }
                return true;
            } catch (IOException e) {
                close();
                return false;
            }
        }

        /** A logout (or a kick-out) ends the session as a user's choice. */
        void loggedOut() {
            synchronized (ImServer.this) {
                if (uid != null && online.get(uid) == this) {
                    onClosed(this);
                }
            }
        }

        void close() {
            closed = true;
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        @Override
        public void run() {
            try {
                String line;
                while (!closed && (line = in.readLine()) != null) {
                    if (line.trim().isEmpty()) {
                        continue;
                    }
                    JsonObject p;
                    try {
                        p = JsonParser.parseString(line).getAsJsonObject();
                    } catch (RuntimeException e) {
                        write(packet(TYPE_ERROR, "0", uid, "bad packet", null, false, CODE_BAD_ARGUMENT));
                        continue;
                    }
                    onPacket(this, p);
                }
            } catch (IOException e) {
                // timeout or reset
            } finally {
                close();
                onClosed(this);
            }
        }
    }
}
