package sursoft.im;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the chat part's HTTP server (the calls of {@code HttpRestHelper}), answered from the
 * state of an {@link ImServer}. The backend stand-in passes its requests here first:
 * {@code if (im.http().handle(exchange)) return;} — a path ending in {@code im/<action>} (on any host
 * prefix, e.g. {@code /7058/im/login}) is answered here, anything else is left untouched (false).
 *
 * <p>Parameters come from the query string and from the body (form-encoded or a JSON object), except
 * for {@code upload}, whose body is the file itself. Answers are
 * {@code {"code":200,"message":"ok","data":"<text>"}}; {@code data} is always a string (the
 * DataFromServer return value) and any other code is a failure with its reason in {@code message}.
 * <table>
 * <tr><td>login</td><td>token (the backend's login token), loginName, loginPsw, appAccessToken, clientVersion,
 *   deviceInfo, osType</td><td>{@code {"update_info":{needUpdate,latestClientAPKVercionCode,latestClientAPKFileSize,
 *   latestClientAPKURL},"authed_info":<RosterElementEntity + token>|null}} (null = unknown token); the update
 *   and the must version (mustVersion4A) come from the app version the backend publishes</td></tr>
 * <tr><td>logout</td><td>uid, deviceInfo, osType</td><td>"1"</td></tr>
 * <tr><td>roster</td><td>uid</td><td>JSON array of RosterElementEntity (the friends, liveStatus "1" online)</td></tr>
 * <tr><td>userInfo</td><td>uid, localUid</td><td>RosterElementEntity JSON, ex14 "true" when localUid follows uid; 404 when unknown</td></tr>
 * <tr><td>friendRequests</td><td>uid</td><td>JSON array: requester's RosterElementEntity + desc</td></tr>
 * <tr><td>deleteFriend</td><td>localUid, friendUid</td><td>"1"; 400 when they are no friends</td></tr>
 * <tr><td>createGroup</td><td>ownerUid, ownerNick, members (JSON array of GroupMemberEntity
 *   {user_uid,nickname,userAvatarFileName}, owner included)</td><td>GroupEntity JSON {g_id,g_name,g_owner_user_uid,
 *   g_owner_name,g_member_count,create_time}</td></tr>
 * <tr><td>inviteToGroup</td><td>inviterUid, inviterNick, gid, members (JSON array of [gid, uid, nickname])</td>
 *   <td>"1"; 404 when the group is unknown</td></tr>
 * <tr><td>groups</td><td>uid</td><td>JSON array of GroupEntity the user is in</td></tr>
 * <tr><td>whatsUp</td><td>uid, whatsUp</td><td>"1"</td></tr>
 * <tr><td>otherCaption</td><td>uid, userDesc</td><td>"1"</td></tr>
 * <tr><td>baseInfo</td><td>uid, nickname, sex</td><td>"1"</td></tr>
 * <tr><td>password</td><td>uid, oldPsw, newPsw</td><td>"1"; "2" when oldPsw is wrong (the chat password starts as the
 *   login's loginPsw)</td></tr>
 * <tr><td>upload</td><td>query md5, fileName; body = the file bytes</td><td>"1"; 400 when the body's MD5 differs</td></tr>
 * <tr><td>download</td><td>md5</td><td>the file's bytes (not an envelope); HTTP 404 when unknown</td></tr>
 * <tr><td>groupAvatar</td><td>gid</td><td>HTTP 404 (no group pictures: the app shows its placeholder)</td></tr>
 * </table>
 * Group changes and friend deletions are also told over IM (see {@link ImServer}: typeu 46, 16).
 */
public final class ChatHttp {

    private static final Gson ENVELOPE_GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Pattern PATH = Pattern.compile("(?:^|/)im/([A-Za-z]+)/?$");

    private final ImServer im;

    ChatHttp(ImServer im) {
        this.im = im;
    }

    /** One answer: HTTP status, content type and body. */
    public static final class Reply {
        public final int status;
        public final String contentType;
        public final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    /**
     * Answers the exchange when its path is a chat call ({@code .../im/<action>}) and returns true;
     * otherwise touches nothing and returns false.
     */
    public boolean handle(HttpExchange ex) throws IOException {
        Matcher m = PATH.matcher(ex.getRequestURI().getPath());
        if (!m.find()) {
            return false;
        }
        try {
            Map<String, String> params = new HashMap<>();
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                sursoft.server.StandInServer.parseForm(query, params);
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            String action = m.group(1);
            if (!"upload".equals(action) && body.length > 0) {
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                String text = new String(body, StandardCharsets.UTF_8);
                if (type != null && type.toLowerCase().startsWith("application/json")) {
                    JsonElement e = JsonParser.parseString(text);
                    if (e.isJsonObject()) {
                        for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                            JsonElement v = en.getValue();
                            params.put(en.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                        }
                    }
                } else {
                    sursoft.server.StandInServer.parseForm(text, params);
                }
            }
            Reply r = call(action, params, body);
            ex.getResponseHeaders().set("Content-Type", r.contentType);
            ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
            if (r.body.length > 0) {
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(r.body);
                }
            }
        } finally {
            ex.close();
        }
        return true;
    }

    /**
     * Answers one chat call.
     *
     * @param action the last path segment ("login", "roster", ...)
     * @param params the request's parameters
     * @param body the raw request body (the file for "upload"; may be null otherwise)
     */
    public Reply call(String action, Map<String, String> params, byte[] body) {
        try {
            switch (action) {
                case "download": {
                    byte[] f;
                    synchronized (im) {
                        f = im.files.get(need(params, "md5").toLowerCase());
                    }
                    return f == null ? new Reply(404, "text/plain", new byte[0])
                            : new Reply(200, "application/octet-stream", f);
                }
                case "groupAvatar":
                    return new Reply(404, "text/plain", new byte[0]);
                default:
                    return ok(answer(action, params, body));
            }
        } catch (Fail f) {
            return envelope(f.code, f.getMessage(), null);
        } catch (RuntimeException e) {
            return envelope(400, "参数错误：" + e.getMessage(), null);
        }
    }

    private String answer(String action, Map<String, String> p, byte[] body) {
        synchronized (im) {
            switch (action) {
                case "login":
                    return login(p);
                case "logout":
                    need(p, "uid");
                    return "1";
                case "roster":
                    return ImServer.GSON.toJson(im.roster(need(p, "uid")));
                case "userInfo": {
                    JsonObject r = im.rosterEntry(need(p, "uid"));
                    if (r == null) {
                        throw new Fail(404, "用户不存在");
                    }
                    r.addProperty("ex14", String.valueOf(im.follows(p.get("localUid"), p.get("uid"))));
                    return ImServer.GSON.toJson(r);
                }
                case "friendRequests":
                    return ImServer.GSON.toJson(im.friendRequestsFor(need(p, "uid")));
                case "deleteFriend":
                    if (!im.deleteFriend(need(p, "localUid"), need(p, "friendUid"))) {
                        throw new Fail(400, "不是好友");
                    }
                    return "1";
                case "createGroup":
                    return createGroup(p);
                case "inviteToGroup":
                    return inviteToGroup(p);
                case "groups": {
                    String uid = need(p, "uid");
                    JsonArray a = new JsonArray();
                    for (ImServer.Group g : im.groups.values()) {
                        if (g.members.containsKey(uid)) {
                            a.add(groupEntity(g, uid));
                        }
                    }
                    return ImServer.GSON.toJson(a);
                }
                case "whatsUp":
                    known(need(p, "uid")).addProperty("whatsUp", p.getOrDefault("whatsUp", ""));
                    return "1";
                case "otherCaption":
                    known(need(p, "uid")).addProperty("userDesc", p.getOrDefault("userDesc", ""));
                    return "1";
                case "baseInfo": {
                    JsonObject u = known(need(p, "uid"));
                    u.addProperty("nickname", need(p, "nickname"));
                    u.addProperty("gender", need(p, "sex"));
                    return "1";
                }
                case "password": {
                    JsonObject u = known(need(p, "uid"));
                    String old = ImServer.str(u, "chatPsw");
                    if (old == null || !old.equals(p.get("oldPsw"))) {
                        return "2";
                    }
                    u.addProperty("chatPsw", need(p, "newPsw"));
                    return "1";
                }
                case "upload": {
                    String md5 = need(p, "md5").toLowerCase();
                    if (body == null || body.length == 0) {
                        throw new Fail(400, "文件内容为空");
                    }
                    if (!md5.equals(md5(body))) {
                        throw new Fail(400, "文件校验失败");
                    }
                    im.files.put(md5, body);
                    return "1";
                }
                default:
                    throw new Fail(404, "未知的请求：" + action);
            }
        }
    }

    private String login(Map<String, String> p) {
        JsonObject update = new JsonObject();
        int version = 0;
        try {
            version = Integer.parseInt(p.getOrDefault("clientVersion", "0").trim());
        } catch (NumberFormatException ignored) {
        }
        // the app version the backend publishes (none when this IM server runs without it)
        sursoft.server.StandInServer backend = sursoft.server.StandInServer.current();
        JsonObject app = backend == null ? new JsonObject() : backend.backend().app();
        int latest = app.has("versionCode") ? app.get("versionCode").getAsInt() : version;
        update.addProperty("needUpdate", version < latest);
        update.addProperty("latestClientAPKVercionCode", latest);
        update.addProperty("latestClientAPKFileSize", 0);
        update.addProperty("latestClientAPKURL", app.has("url") ? app.get("url").getAsString() : "");

        JsonObject answer = new JsonObject();
        answer.add("update_info", update);
        String token = p.get("token");
        JsonObject u = token == null || token.trim().isEmpty() ? null : im.userByToken(token.trim());
        if (u == null) {
            answer.add("authed_info", null);
        } else {
            String uid = ImServer.str(u, "no");
            if (!u.has("chatPsw") && p.get("loginPsw") != null) {
                u.addProperty("chatPsw", p.get("loginPsw"));
            }
            JsonObject authed = im.rosterEntry(uid);
            authed.addProperty("token", token.trim());
            authed.addProperty("latest_login_time", now());
            if (app.has("mustVersionCode")) {
                authed.addProperty("mustVersion4A", app.get("mustVersionCode").getAsString());
                authed.addProperty("mustVersionDesc4A", ImServer.str(app, "mustContent"));
            }
            answer.add("authed_info", authed);
        }
        return ImServer.GSON.toJson(answer);
    }

    private String createGroup(Map<String, String> p) {
        String owner = need(p, "ownerUid");
        String ownerNick = p.getOrDefault("ownerNick", "");
        JsonArray members = JsonParser.parseString(need(p, "members")).getAsJsonArray();
        ImServer.Group g = new ImServer.Group();
        g.gid = im.newGroupId();
        g.owner = owner;
        g.createTime = now();
        g.members.put(owner, ownerNick);
        List<String> names = new ArrayList<>();
        for (JsonElement e : members) {
            JsonObject m = e.getAsJsonObject();
            String uid = ImServer.str(m, "user_uid");
            if (uid == null || uid.isEmpty()) {
                continue;
            }
            String nick = ImServer.str(m, "nickname");
            im.rememberUser(uid, nick, ImServer.str(m, "userAvatarFileName"));
            g.members.put(uid, uid.equals(owner) && !ownerNick.isEmpty() ? ownerNick : nick);
        }
        if (g.members.size() < 2) {
            throw new Fail(400, "群成员不足");
        }
        for (String nick : g.members.values()) {
            if (names.size() < 3 && nick != null && !nick.isEmpty()) {
                names.add(nick);
            }
        }
        g.name = String.join("、", names);
        im.groups.put(g.gid, g);
        for (String uid : g.members.keySet()) {
            if (!uid.equals(owner)) {
                im.sendFromServer(uid, ImServer.TU_GROUP_JOINED, ImServer.GSON.toJson(groupEntity(g, uid)));
            }
        }
        return ImServer.GSON.toJson(groupEntity(g, owner));
    }

    private String inviteToGroup(Map<String, String> p) {
        need(p, "inviterUid");
        ImServer.Group g = group(need(p, "gid"));
        JsonArray rows = JsonParser.parseString(need(p, "members")).getAsJsonArray();
        List<String> added = new ArrayList<>();
        for (JsonElement e : rows) {
            JsonArray row = e.getAsJsonArray();
            String uid = row.size() > 1 && !row.get(1).isJsonNull() ? row.get(1).getAsString() : null;
            String nick = row.size() > 2 && !row.get(2).isJsonNull() ? row.get(2).getAsString() : null;
            if (uid == null || uid.isEmpty() || g.members.containsKey(uid)) {
                continue;
            }
            im.rememberUser(uid, nick, null);
            g.members.put(uid, nick);
            added.add(uid);
        }
        for (String uid : added) {
            im.sendFromServer(uid, ImServer.TU_GROUP_JOINED, ImServer.GSON.toJson(groupEntity(g, uid)));
        }
        return "1";
    }

    JsonObject groupEntity(ImServer.Group g, String viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("g_id", g.gid);
        o.addProperty("g_name", g.name);
        o.addProperty("g_owner_user_uid", g.owner);
        o.addProperty("g_owner_name", g.members.get(g.owner));
        o.addProperty("g_member_count", String.valueOf(g.members.size()));
        o.addProperty("create_time", g.createTime);
        o.addProperty("nickname_ingroup", g.members.get(viewer));
        return o;
    }

    private ImServer.Group group(String gid) {
        ImServer.Group g = im.groups.get(gid);
        if (g == null) {
            throw new Fail(404, "群不存在");
        }
        return g;
    }

    private JsonObject known(String uid) {
        JsonObject u = im.user(uid);
        if (u == null) {
            throw new Fail(404, "用户不存在");
        }
        return u;
    }

    // ------------------------------------------------------------------------------------ helpers

    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static String need(Map<String, String> p, String k) {
        String v = p.get(k);
        if (v == null || v.trim().isEmpty()) {
            throw new Fail(400, "缺少参数：" + k);
        }
        return v.trim();
    }

    private static Reply ok(String data) {
        return envelope(200, "ok", data);
    }

    private static Reply envelope(int code, String message, String data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("data", data);
        return new Reply(200, "application/json; charset=utf-8", ENVELOPE_GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
