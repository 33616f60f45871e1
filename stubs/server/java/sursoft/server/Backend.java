/*
 * An in-memory imitation of the app's server: the constructor writes the placeholder picture into
 * the files folder, reads seed.json (first from the sursoft.seed system property, then from the
 * class path, then from two relative stub paths), loads its non-dict arrays as tables of JSON
 * rows, and registers the routes. Links such as follows, likes, blocks and memberships are kept as
 * "from>to" strings in sets, while votes cast are kept in a map from such a key to the chosen
 * option. New ids come from one counter starting at 50000, and a handler ends early by throwing
 * Fail, which answer() turns into the envelope's code and message.
 */
package sursoft.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Stand-in for the app's backend logic (see {@link StandInServer}): the in-memory state, seeded from
 * seed.json, and one table of handlers keyed by the path after the host prefix ("api/...").
 * A trailing "/*" in a key takes the last path segment as its argument (ids, the school id); a path
 * that ends before it (an empty argument, e.g. a guest's school id) reaches it with "".
 * Every call but the app-token request must carry a known appAccessToken; handlers not marked open
 * need the "token" header of a logged-in user. Answers are {"code","message","data"}; 200 = success.
 */
public final class Backend {

    /** One parsed request. */
    static final class Req {
        String path;
        String token;
        String arg;
        String user;
        String message;
        boolean unknownPath;
        JsonObject json;
        final Map<String, String> params = new HashMap<>();
        final Map<String, Upload> files = new HashMap<>();
        /** Calls into the IM server, made once the answer is ready (out of this backend's lock). */
        final List<Runnable> im = new ArrayList<>();

        String p(String k) {
            String v = params.get(k);
            return v == null ? "" : v.trim();
        }

        String need(String k) {
            String v = p(k);
            if (v.isEmpty()) {
                throw new Fail(400, "缺少参数：" + k);
            }
            return v;
        }

        int i(String k) {
            String v = p(k);
            if (v.isEmpty()) {
                return 0;
            }
            try {
                return Integer.parseInt(v);
            } catch (NumberFormatException e) {
                throw new Fail(400, "参数格式错误：" + k);
            }
        }

        int needInt(String k) {
            need(k);
            return i(k);
        }
    }

    static final class Upload {
        String filename;
        byte[] bytes;
    }

    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private interface H {
        Object run(Req r);
    }

    private static final class Route {
        final boolean open;
        final H h;

        Route(boolean open, H h) {
            this.open = open;
            this.h = h;
        }
    }

    private static final Gson GSON = new Gson();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final SecureRandom RANDOM = new SecureRandom();
    /** A 1x1 grey PNG, served as files/placeholder.png for the seed's pictures. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNoaGgAAAMEAYFL09IQAAAAAElFTkSuQmCC";

    private final String base;
    private final Path files;
    private final Map<String, Route> routes = new LinkedHashMap<>();

    // ---- state
    private final Map<String, List<JsonObject>> t = new HashMap<>();
    private final Map<String, Set<String>> rel = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Set<String> appTokens = new HashSet<>();
    private final Map<String, String> sms = new HashMap<>();
    private final Map<String, List<String>> care = new HashMap<>();
    private final Map<String, String> ballots = new HashMap<>();
    private JsonObject seed;
    private sursoft.im.ImServer im;
    private String school;
    private int seq = 50000;

    Backend(String base, Path files) {
        this.base = base;
        this.files = files;
        try {
            Files.write(files.resolve("placeholder.png"), Base64.getDecoder().decode(PNG));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        load(readSeed().replace("${base}", base));
        routes();
    }

    // ============================================================================ seed and lookups

    private static String readSeed() {
        try {
            String file = System.getProperty("sursoft.seed");
            if (file != null) {
                return new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
            }
            try (InputStream in = Backend.class.getResourceAsStream("/sursoft/server/seed.json")) {
                if (in != null) {
                    return new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
            for (Path p : new Path[]{Paths.get("stubs/server/resources/sursoft/server/seed.json"),
                    Paths.get("../stubs/server/resources/sursoft/server/seed.json")}) {
                if (Files.isRegularFile(p)) {
                    return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("seed.json unreadable", e);
        }
        throw new IllegalStateException("seed.json not found (class path /sursoft/server/seed.json, "
                + "stubs/server/resources/sursoft/server/seed.json or -Dsursoft.seed=<file>)");
    }

    private void load(String json) {
        seed = JsonParser.parseString(json).getAsJsonObject();
        school = s(seed.getAsJsonObject("school"), "id");
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray() && !e.getKey().startsWith("dict")) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement x : e.getValue().getAsJsonArray()) {
                    if (x.isJsonObject()) {
                        rows.add(x.getAsJsonObject());
                    }
                }
                t.put(e.getKey(), rows);
            }
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("relations").entrySet()) {
            Set<String> set = new LinkedHashSet<>();
            e.getValue().getAsJsonArray().forEach(x -> set.add(x.getAsString()));
            rel.put(e.getKey(), set);
        }
        seed.getAsJsonObject("tokens").entrySet().forEach(e -> tokens.put(e.getKey(), e.getValue().getAsString()));
        seed.getAsJsonObject("careChannels").entrySet().forEach(e -> {
            List<String> ids = new ArrayList<>();
            e.getValue().getAsJsonArray().forEach(x -> ids.add(x.getAsString()));
            care.put(e.getKey(), ids);
        });
        seed.getAsJsonObject("ballots").entrySet().forEach(e -> ballots.put(e.getKey(), e.getValue().getAsString()));
    }

    synchronized String userIdForToken(String token) {
        return token == null ? null : tokens.get(token.trim());
    }

    synchronized String smsCode(String phone) {
        return sms.get(phone);
    }

    /** The user with that userPid as the app's ChatUserBean JSON (for the IM stand-in), or null. */
    public synchronized JsonObject userInfo(String userPid) {
        JsonObject u = find("users", "userPid", userPid);
        return u == null ? null : chatUser(u, null);
    }

    /** Links the organisations to the IM server's group chats: each seeded group holds the organisation's members. */
    synchronized void linkGroups(sursoft.im.ImServer im) {
        this.im = im;
        for (JsonObject o : tab("orgs")) {
            JsonObject owner = user(s(o, "crtUser"));
            if (!s(o, "imGroupId").isEmpty() && owner != null) {
                im.putGroup(s(o, "imGroupId"), s(o, "name"), s(owner, "no"), s(owner, "nickname"));
                for (String pid : targetsOf("orgMember", s(o, "id"))) {
                    im.joinGroup(s(o, "imGroupId"), s(user(pid), "no"), s(user(pid), "nickname"), false);
                }
            }
        }
    }

    /** The app version the backend publishes (the seed's "app"), for the IM stand-in's login answer. */
    public synchronized JsonObject app() {
        return seed.getAsJsonObject("app").deepCopy();
    }

    /** A copy of the rows of one table (e.g. "orgs", "notices"), for tests that check what the server holds. */
    public synchronized JsonArray rows(String table) {
        return arr(tab(table)).deepCopy();
    }

    /** Whether a relation (e.g. "orgMember") holds the key "from>to". */
    public synchronized boolean related(String relation, String key) {
        return rel(relation).contains(key);
    }

    private List<JsonObject> tab(String name) {
        return t.computeIfAbsent(name, k -> new ArrayList<>());
    }

    private Set<String> rel(String name) {
        return rel.computeIfAbsent(name, k -> new LinkedHashSet<>());
    }

    private boolean toggle(String relation, String key) {
        Set<String> set = rel(relation);
        if (set.remove(key)) {
            return false;
        }
        set.add(key);
        return true;
    }

    private int countTo(String relation, String target) {
        return (int) rel(relation).stream().filter(k -> k.endsWith(">" + target)).count();
    }

    private List<String> targetsOf(String relation, String from) {
        return rel(relation).stream().filter(k -> k.startsWith(from + ">"))
                .map(k -> k.substring(from.length() + 1)).collect(Collectors.toList());
    }

    private JsonObject find(String table, String key, String value) {
        for (JsonObject o : tab(table)) {
            if (s(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    private JsonObject get(String table, String key, String value, String what) {
        JsonObject o = value.isEmpty() ? null : find(table, key, value);
        if (o == null) {
            throw new Fail(404, what + "不存在");
        }
        return o;
    }

    private List<JsonObject> where(String table, Predicate<JsonObject> p) {
        return tab(table).stream().filter(p).collect(Collectors.toList());
    }

    private String id(String prefix) {
        return prefix + (++seq);
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int n(JsonObject o, String k) {
        try {
            return (int) Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], tree(kv[i + 1]));
        }
        return o;
    }

    private static JsonElement tree(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof String) {
            return new JsonPrimitive((String) v);
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        return GSON.toJsonTree(v);
    }

    private static JsonArray arr(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    /** The school a request is scoped to: its deptId, or the seed school when absent. */
    private String dept(Req r) {
        String d = r.p("deptId");
        return d.isEmpty() || "null".equals(d) ? school : d;
    }

    private String pathSchool(Req r) {
        return r.arg == null || r.arg.isEmpty() || "null".equals(r.arg) ? school : r.arg;
    }

    private static boolean inDept(JsonObject o, String dept) {
        return !o.has("deptId") || s(o, "deptId").equals(dept);
    }

    /** pageNum (1-based) / pageSize applied to rows; no pageSize = everything on one page. */
    private static JsonObject page(Req r, List<JsonObject> rows) {
        int num = Math.max(1, r.i("pageNum"));
        int size = r.i("pageSize") > 0 ? r.i("pageSize") : Math.max(1, rows.size());
        int total = rows.size();
        int from = Math.min(total, (num - 1) * size);
        return obj("rows", arr(rows.subList(from, Math.min(total, from + size))), "total", total,
                "totalPage", (total + size - 1) / size, "pageNum", num);
    }

    private JsonObject user(String pid) {
        return find("users", "userPid", pid);
    }

    private JsonObject me(Req r) {
        return user(r.user);
    }

    private JsonObject createUser(String pid) {
        JsonObject u = user(pid);
        return obj("userPid", pid, "nickname", u == null ? "已注销用户" : s(u, "nickname"), "avator", s(u, "avator"));
    }

    private boolean blocked(Req r, JsonObject item) {
        return r.user != null && rel("black").contains(r.user + ">" + s(item, "crtUser"));
    }

    private String deleteRows(String table, String key, String ids) {
        int before = tab(table).size();
        Set<String> set = new HashSet<>();
        for (String id : ids.split("[,，]")) {
            if (!id.trim().isEmpty()) {
                set.add(id.trim());
            }
        }
        tab(table).removeIf(o -> set.contains(s(o, key)));
        if (tab(table).size() == before) {
            throw new Fail(404, "要删除的内容不存在");
        }
        return "删除成功";
    }

    private JsonObject mustOwn(JsonObject o, String ownerKey, Req r) {
        if (!s(o, ownerKey).equals(r.user)) {
            throw new Fail(403, "无权操作");
        }
        return o;
    }

    private static JsonObject ok() {
        return new JsonObject();
    }

    // ================================================================================ dispatching

    JsonObject call(Req r) {
        JsonObject answer = answer(r);
        r.im.forEach(Runnable::run);
        return answer;
    }

    private synchronized JsonObject answer(Req r) {
        Route route = routes.get(r.path);
        if (route == null && r.path.lastIndexOf('/') > 0) {
            int i = r.path.lastIndexOf('/');
            route = routes.get(r.path.substring(0, i) + "/*");
            r.arg = r.path.substring(i + 1);
        }
        if (route == null && routes.containsKey(r.path + "/*")) {
            route = routes.get(r.path + "/*");
            r.arg = "";
        }
        if (route == null) {
            r.unknownPath = true;
            return envelope(404, "接口不存在：" + r.path, null);
        }
        try {
            if (!r.path.equals("api/app/getAppAccessToken") && !appTokens.contains(r.p("appAccessToken"))) {
                throw new Fail(403, "应用令牌无效，请重新打开应用");
            }
            String token = r.token == null ? "" : r.token.trim();
            r.user = tokens.get(token);
            if (!route.open && r.user == null) {
                throw new Fail(401, token.isEmpty() ? "请先登录" : "登录已失效，请重新登录");
            }
            Object data = route.h.run(r);
            return envelope(200, r.message == null ? "操作成功" : r.message, data);
        } catch (Fail f) {
            return envelope(f.code, f.getMessage(), null);
        }
    }

    private static JsonObject envelope(int code, String message, Object data) {
        return obj("code", code, "message", message, "data", data);
    }

    private void open(String path, H h) {
        routes.put(path, new Route(true, h));
    }

    private void user(String path, H h) {
        routes.put(path, new Route(false, h));
    }

    /** Sets the answer's message and returns data, for handlers whose message the app shows. */
    private static Object said(Req r, String message, Object data) {
        r.message = message;
        return data;
    }

    /**
     * A review: the row (table, found by key) takes the state the request sends in field;
     * 1 passes it, reject turns it down.
     */
    private H examine(String table, String key, String what, String field, int reject) {
        return r -> {
            JsonObject x = get(table, key, r.need(key), what);
            int st = r.needInt(field);
            String msg = decision(st, 1, reject);
            x.addProperty(field, st);
            return said(r, msg, ok());
        };
    }

    private static String decision(int state, int pass, int reject) {
        if (state == pass) {
            return "审核通过";
        }
        if (state == reject) {
            return "已驳回";
        }
        throw new Fail(400, "审核状态不正确");
    }

    // ==================================================================================== handlers

    private void routes() {
        accountRoutes();
        newsRoutes();
        blogRoutes();
        activityRoutes();
        orgRoutes();
        workspaceRoutes();
        voteRoutes();
    }

    // ---------------------------------------------------------------------------- app and account

    private void accountRoutes() {
        open("api/app/getAppAccessToken", r -> {
            String token = UUID.randomUUID().toString().replace("-", "");
            appTokens.add(token);
            return obj("appAccessToken", token);
        });
        open("api/app/checkUpdate", r -> {
            JsonObject app = seed.getAsJsonObject("app");
            int installed = r.needInt("versionCode");
            r.message = installed >= n(app, "versionCode") ? "已是最新版本，无需更新" : "发现新版本 " + s(app, "versionName");
            return app.deepCopy();
        });
        open("api/user/getCode", r -> {
            String phone = r.need("phone");
            if (!phone.matches("1\\d{10}")) {
                throw new Fail(400, "手机号格式不正确");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            sms.put(phone, code);
            System.out.println("[stand-in server] SMS code for " + phone + ": " + code);
            return said(r, "验证码已发送", null);
        });
        open("api/user/register", r -> {
            String phone = r.need("phone");
            String captcha = r.need("captcha");
            String password = r.need("password");
            if (!phone.matches("1\\d{10}")) {
                throw new Fail(400, "手机号格式不正确");
            }
            if (password.length() < 6) {
                throw new Fail(400, "密码不能少于6位");
            }
            if (find("users", "phone", phone) != null) {
                throw new Fail(400, "该手机号已注册");
            }
            if (!captcha.equals(sms.get(phone))) {
                throw new Fail(400, "验证码错误");
            }
            sms.remove(phone);
            int no = tab("users").stream().mapToInt(x -> n(x, "no")).max().orElse(10000) + 1;
            JsonObject u = obj("userPid", "up" + no, "no", no, "phone", phone, "password", password,
                    "nickname", "用户" + phone.substring(7), "avator", "", "userName", "sz" + no, "gender", 1,
                    "birthdate", "", "deptId", dept(r), "perm", new JsonObject());
            tab("users").add(u);
            return said(r, "注册成功", obj("userPid", s(u, "userPid"), "phone", phone));
        });
        open("api/user/login", r -> {
            JsonObject u = find("users", "phone", r.need("phone"));
            if (u == null || !s(u, "password").equals(r.need("password"))) {
                throw new Fail(400, "手机号或密码错误");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, s(u, "userPid"));
            return said(r, "登录成功", loginBean(u, token));
        });
        user("api/user/getUserInfo", r -> loginBean(me(r), r.token.trim()));
        user("api/user/update", r -> {
            JsonObject u = me(r);
            boolean any = false;
            for (String k : new String[]{"avator", "nickname", "gender", "birthdate"}) {
                if (!r.p(k).isEmpty()) {
                    u.add(k, k.equals("gender") ? new JsonPrimitive(r.i(k)) : new JsonPrimitive(r.p(k)));
                    any = true;
                }
            }
            if (!any) {
                throw new Fail(400, "没有要修改的内容");
            }
            return said(r, "修改成功", ok());
        });
        user("api/user/updateUserName", r -> {
            String name = r.need("newUserName");
            if (!name.matches("[A-Za-z0-9]+")) {
                throw new Fail(400, "超正号只能包含字母和数字");
            }
            JsonObject other = find("users", "userName", name);
            if (other != null && !s(other, "userPid").equals(r.user)) {
                throw new Fail(400, "该超正号已被使用");
            }
            me(r).addProperty("userName", name);
            return said(r, "修改成功", ok());
        });
        user("api/user/updatePhone", r -> {
            String phone = r.need("phone");
            String captcha = r.need("captcha");
            if (!phone.matches("1\\d{10}")) {
                throw new Fail(400, "手机号格式不正确");
            }
            if (find("users", "phone", phone) != null) {
                throw new Fail(400, "该手机号已被使用");
            }
            if (!captcha.equals(sms.get(phone))) {
                throw new Fail(400, "验证码错误");
            }
            sms.remove(phone);
            me(r).addProperty("phone", phone);
            return said(r, "手机号修改成功", ok());
        });
        user("api/user/getUserInfoByKeyword", r -> {
            String key = r.need("keyword");
            String dept = dept(r);
            for (JsonObject u : tab("users")) {
                if (inDept(u, dept) && (key.equals(s(u, "no")) || key.equals(s(u, "phone")) || key.equals(s(u, "userName"))
                        || key.equals(s(u, "userPid")))) {
                    return chatUser(u, r.user);
                }
            }
            throw new Fail(404, "未找到该用户");
        });
        user("api/user/getChatUserInfo/*", r -> chatUser(get("users", "userPid", r.arg, "用户"), r.user));
        user("api/user/list", r -> {
            String dept = dept(r);
            return page(r, where("users", u -> inDept(u, dept)).stream()
                    .map(u -> obj("userPid", s(u, "userPid"), "nickname", s(u, "nickname"), "avator", s(u, "avator"),
                            "no", s(u, "no"))).collect(Collectors.toList()));
        });
        user("api/follow/userFollowNum", r -> obj("followNum", targetsOf("follow", r.user).size(),
                "fansNum", countTo("follow", r.user)));
        user("api/follow/updateUserFollow", r -> {
            String other = get("users", "userPid", r.need("followUserPid"), "用户").get("userPid").getAsString();
            if (other.equals(r.user)) {
                throw new Fail(400, "不能关注自己");
            }
            boolean now = toggle("follow", r.user + ">" + other);
            r.message = now ? "关注成功" : "已取消关注";
            return arr(targetsOf("follow", r.user).stream().map(this::careBean).collect(Collectors.toList()));
        });
        user("api/follow/userFollowList", r -> arr(targetsOf("follow", r.user).stream().map(this::careBean)
                .collect(Collectors.toList())));
        user("api/follow/userFansList", r -> arr(rel("follow").stream().filter(k -> k.endsWith(">" + r.user))
                .map(k -> careBean(k.substring(0, k.indexOf('>')))).collect(Collectors.toList())));
        user("api/black/updateUserBlack", r -> {
            String other = get("users", "userPid", r.need("BlackUserPid"), "用户").get("userPid").getAsString();
            if (other.equals(r.user)) {
                throw new Fail(400, "不能拉黑自己");
            }
            return said(r, toggle("black", r.user + ">" + other) ? "已加入黑名单" : "已移出黑名单", ok());
        });
        user("api/black/userBlackNum", r -> obj("blackNum", String.valueOf(countTo("black", r.user))));
        user("api/black/userBlackList", r -> arr(targetsOf("black", r.user).stream().map(this::careBean)
                .collect(Collectors.toList())));
        user("api/file/upload", r -> {
            Upload f = r.files.get("file");
            if (f == null) {
                throw new Fail(400, "缺少上传文件");
            }
            String ext = f.filename == null ? "" : f.filename.replaceAll("^.*?(\\.[A-Za-z0-9]{1,5})?$", "$1");
            String name = id("f") + ext;
            try {
                Files.write(files.resolve(name), f.bytes);
            } catch (IOException e) {
                throw new Fail(500, "文件保存失败");
            }
            return said(r, "上传成功", obj("url", base + "files/" + name));
        });
    }

    private JsonObject loginBean(JsonObject u, String token) {
        JsonObject b = u.deepCopy();
        b.remove("password");
        b.remove("perm");
        JsonObject v = find("verifies", "userPid", s(u, "userPid"));
        b.addProperty("realname", v == null ? "" : s(v, "realname"));
        b.addProperty("token", token);
        b.addProperty("schoolId", s(u, "deptId"));
        return b;
    }

    private JsonObject chatUser(JsonObject u, String viewer) {
        String pid = s(u, "userPid");
        return obj("userPid", pid, "no", s(u, "no"), "imUid", s(u, "no"), "nickname", s(u, "nickname"),
                "avator", s(u, "avator"), "userName", s(u, "userName"), "gender", s(u, "gender"),
                "phone", s(u, "phone"), "ifFollow", viewer != null && rel("follow").contains(viewer + ">" + pid));
    }

    private JsonObject careBean(String pid) {
        JsonObject u = user(pid);
        return obj("userPid", pid, "nickname", s(u, "nickname"), "avator", s(u, "avator"), "no", s(u, "no"));
    }

    // ------------------------------------------------------------------- channels, news, reports

    private void newsRoutes() {
        open("api/channel/allChannel", r -> {
            String dept = dept(r);
            List<JsonObject> all = where("channels", c -> inDept(c, dept));
            List<String> mine = r.user != null && care.containsKey(r.user) ? care.get(r.user)
                    : all.stream().filter(c -> c.has("isDefault") && c.get("isDefault").getAsBoolean())
                    .map(c -> s(c, "pid")).collect(Collectors.toList());
            List<JsonObject> cared = new ArrayList<>();
            for (String id : mine) {
                all.stream().filter(c -> s(c, "pid").equals(id)).findFirst().ifPresent(c -> cared.add(channel(c)));
            }
            List<JsonObject> other = all.stream().filter(c -> !mine.contains(s(c, "pid"))).map(this::channel)
                    .collect(Collectors.toList());
            return obj("myCareChannel", arr(cared), "otherChannel", arr(other));
        });
        user("api/channel/updateMyCareChannel", r -> {
            List<String> ids = new ArrayList<>();
            for (String id : r.need("ids").split(",")) {
                if (!id.trim().isEmpty() && find("channels", "pid", id.trim()) != null && !ids.contains(id.trim())) {
                    ids.add(id.trim());
                }
            }
            if (ids.isEmpty()) {
                throw new Fail(400, "请至少选择一个频道");
            }
            care.put(r.user, ids);
            return said(r, "保存成功", ok());
        });
        open("api/channel/createNewsChannel", r -> {
            if (r.user == null || n(me(r).getAsJsonObject("perm"), "ifNews") < 1) {
                return said(r, "没有发布权限", null);
            }
            String dept = dept(r);
            return arr(where("channels", c -> inDept(c, dept)).stream().map(this::channel).collect(Collectors.toList()));
        });
        open("api/news/list", r -> {
            String dept = dept(r);
            int status = r.p("status").isEmpty() ? 1 : r.i("status");
            String channel = r.p("channelId");
            String author = r.p("crtUser");
            return page(r, where("news", x -> inDept(x, dept) && n(x, "status") == status
                    && (channel.isEmpty() || s(x, "channelId").equals(channel))
                    && (author.isEmpty() || s(x, "crtUser").equals(author)) && !blocked(r, x))
                    .stream().map(this::news).collect(Collectors.toList()));
        });
        open("api/news/detail/*", r -> {
            JsonObject x = get("news", "pid", r.arg, "新闻");
            x.addProperty("readNum", n(x, "readNum") + 1);
            return news(x);
        });
        user("api/news/examineList", r -> {
            String dept = dept(r);
            Set<String> states = new HashSet<>();
            for (String st : r.need("allStatus").split(",")) {
                states.add(st.trim());
            }
            return page(r, where("news", x -> inDept(x, dept) && states.contains(s(x, "status")))
                    .stream().map(this::news).collect(Collectors.toList()));
        });
        user("api/news/edit", examine("news", "pid", "新闻", "status", 2));
        user("api/news/add", r -> {
            if (n(me(r).getAsJsonObject("perm"), "ifNews") < 1) {
                throw new Fail(403, "您没有发布文章的权限");
            }
            String dept = dept(r);
            JsonObject c = get("channels", "pid", r.need("channelId"), "频道");
            if (!inDept(c, dept)) {
                throw new Fail(404, "频道不存在");
            }
            tab("news").add(0, obj("pid", id("n"), "deptId", dept, "channelId", s(c, "pid"), "title", r.need("title"),
                    "content", r.need("content"), "images", r.p("images"), "status", 0, "readNum", 0, "crtUser", r.user,
                    "crtTime", now()));
            return said(r, "发布成功，等待审核", ok());
        });
        user("api/news/delete", r -> {
            JsonObject x = get("news", "pid", r.need("id"), "新闻");
            if (!s(x, "crtUser").equals(r.user) && n(me(r).getAsJsonObject("perm"), "ifNews") < 1) {
                throw new Fail(403, "无权删除该新闻");
            }
            tab("news").remove(x);
            return said(r, "删除成功", ok());
        });
        user("api/news/collectList", r -> newsOfRelation(r, "newsCollect"));
        user("api/news/likeList", r -> newsOfRelation(r, "newsLike"));
        user("api/news/commentList", r -> {
            Set<String> ids = where("newsDiscuss", d -> s(d, "crtUser").equals(r.user)).stream()
                    .map(d -> s(d, "newsId")).collect(Collectors.toSet());
            return page(r, where("news", x -> ids.contains(s(x, "pid"))).stream().map(this::news).collect(Collectors.toList()));
        });
        user("api/complaint/add", r -> {
            String target = r.need("newId");
            if (find("news", "pid", target) == null && find("blogs", "pid", target) == null) {
                throw new Fail(404, "举报的内容不存在");
            }
            tab("complaints").add(0, obj("pid", id("r"), "deptId", dept(r), "newId", target, "discussId", "",
                    "complaintsReason", r.need("complaintsReason"), "type", r.i("type"), "crtUser", r.user, "crtTime", now()));
            return said(r, "举报成功", ok());
        });
        user("api/complaint/newsList", r -> {
            String dept = dept(r);
            return page(r, where("complaints", c -> inDept(c, dept) && s(c, "discussId").isEmpty()).stream().map(c -> {
                JsonObject o = c.deepCopy();
                o.addProperty("newsTitle", titleOf(s(c, "newId")));
                o.add("createUser", createUser(s(c, "crtUser")));
                return o;
            }).collect(Collectors.toList()));
        });
        user("api/complaint/discussList", r -> {
            String dept = dept(r);
            return page(r, where("complaints", c -> inDept(c, dept) && !s(c, "discussId").isEmpty()).stream().map(c -> {
                JsonObject o = c.deepCopy();
                JsonObject d = find("newsDiscuss", "pid", s(c, "discussId"));
                o.addProperty("discuss", s(d, "content"));
                o.addProperty("newsTitle", titleOf(s(d, "newsId")));
                o.add("createUser", createUser(s(c, "crtUser")));
                return o;
            }).collect(Collectors.toList()));
        });
        user("api/complaint/remove", r -> said(r, deleteRows("complaints", "pid", r.need("ids")).replace("删除", "处理"), ok()));
        user("api/discuss/news/changeStatus", r -> {
            JsonObject d = get("newsDiscuss", "pid", r.need("pid"), "评论");
            d.addProperty("status", r.i("status"));
            return said(r, r.i("status") == 0 ? "评论已删除" : "评论已恢复", ok());
        });
    }

    private JsonObject channel(JsonObject c) {
        return obj("pid", s(c, "pid"), "title", s(c, "title"));
    }

    private JsonObject news(JsonObject x) {
        JsonObject o = x.deepCopy();
        o.add("createUser", createUser(s(x, "crtUser")));
        o.addProperty("readNum", n(x, "readNum"));
        o.addProperty("likeNum", countTo("newsLike", s(x, "pid")));
        o.addProperty("collectNum", countTo("newsCollect", s(x, "pid")));
        o.addProperty("discussNum", where("newsDiscuss", d -> s(d, "newsId").equals(s(x, "pid")) && n(d, "status") == 1).size());
        return o;
    }

    private JsonObject newsOfRelation(Req r, String relation) {
        List<String> ids = targetsOf(relation, r.user);
        return page(r, where("news", x -> ids.contains(s(x, "pid"))).stream().map(this::news).collect(Collectors.toList()));
    }

    private String titleOf(String pid) {
        JsonObject n = find("news", "pid", pid);
        if (n != null) {
            return s(n, "title");
        }
        JsonObject b = find("blogs", "pid", pid);
        String c = s(b, "content");
        return b == null ? "内容已删除" : c.length() > 20 ? c.substring(0, 20) : c;
    }

    // ------------------------------------------------------------------------ moments (blog posts)

    private void blogRoutes() {
        user("api/blog/add", r -> {
            int isVideo = r.i("isVideo");
            String images = r.p("images");
            if (r.p("content").isEmpty() && images.isEmpty() && r.p("videoUrl").isEmpty()) {
                throw new Fail(400, "请输入内容");
            }
            if (isVideo == 1) {
                r.need("videoUrl");
            }
            String topic = r.p("blogTopicId");
            if (!topic.isEmpty()) {
                get("topics", "pid", topic, "话题");
            }
            JsonObject b = obj("pid", id("b"), "deptId", dept(r), "content", r.p("content"), "address", r.p("address"),
                    "images", images, "imageNum", r.i("imageNum"), "blogTopicId", topic,
                    "blogTopicName", topic.isEmpty() ? "" : r.p("blogTopicName").isEmpty() ? s(find("topics", "pid", topic), "title") : r.p("blogTopicName"),
                    "isVideo", isVideo, "videoUrl", r.p("videoUrl"), "videoCover", isVideo == 1 ? images.split(",")[0] : "",
                    "videoTime", r.p("videoTime"), "videoSize", bytes(r.p("videoSize")), "videoWidth", r.i("videoWidth"),
                    "videoHeight", r.i("videoHeight"), "readNum", 0, "crtUser", r.user, "crtTime", now());
            tab("blogs").add(0, b);
            return said(r, "发布成功", obj("url", ""));
        });
        open("api/blog/list", r -> {
            String dept = dept(r);
            String topic = r.p("blogTopicId");
            // an organisation's id (BlogListByOrganization): the posts of its members
            List<String> members = find("orgs", "id", dept) == null ? null : targetsOf("orgMember", dept);
            return blogs(r, b -> (members == null ? inDept(b, dept) : members.contains(s(b, "crtUser")))
                    && (topic.isEmpty() || s(b, "blogTopicId").equals(topic)));
        });
        user("api/blog/blogListByUserFollow", r -> {
            String dept = dept(r);
            String who = r.p("UserPid").isEmpty() ? r.user : r.p("UserPid");
            List<String> followed = targetsOf("follow", who);
            return blogs(r, b -> inDept(b, dept) && followed.contains(s(b, "crtUser")));
        });
        open("api/blog/myBlogList", r -> {
            String author = r.need("crtUser");
            return blogs(r, b -> s(b, "crtUser").equals(author));
        });
        user("api/blog/delete", r -> {
            JsonObject b = mustOwn(get("blogs", "pid", r.need("pid"), "动态"), "crtUser", r);
            tab("blogs").remove(b);
            tab("blogComments").removeIf(c -> s(c, "blogId").equals(s(b, "pid")));
            return said(r, "删除成功", ok());
        });
        user("api/blog/updateLike", r -> {
            String pid = get("blogs", "pid", r.need("blogId"), "动态").get("pid").getAsString();
            return said(r, toggle("blogLike", r.user + ">" + pid) ? "点赞成功" : "已取消点赞", ok());
        });
        open("api/blog/detail/*", r -> {
            JsonObject b = get("blogs", "pid", r.arg, "动态");
            b.addProperty("readNum", n(b, "readNum") + 1);
            return blog(b, r.user);
        });
        open("api/discuss/blog/commentList", r -> {
            String blog = r.need("blogId");
            return page(r, where("blogComments", c -> s(c, "blogId").equals(blog) && s(c, "parentId").isEmpty())
                    .stream().map(c -> {
                        JsonObject o = c.deepCopy();
                        o.add("createUser", createUser(s(c, "crtUser")));
                        o.addProperty("discussNum", where("blogComments", x -> s(x, "parentId").equals(s(c, "pid"))).size());
                        return o;
                    }).collect(Collectors.toList()));
        });
        user("api/discuss/blog/add", r -> {
            JsonObject b = get("blogs", "pid", r.need("blogId"), "动态");
            tab("blogComments").add(obj("pid", id("bc"), "blogId", s(b, "pid"), "parentId", r.p("parentId"),
                    "content", r.need("content"), "crtUser", r.user, "crtTime", now()));
            return said(r, "评论成功", ok());
        });
        // status 1 = my posts that others commented on / liked, 2 = posts I commented on / liked
        user("api/discuss/blog/list", r -> {
            String dept = dept(r);
            Set<String> commented = new HashSet<>();
            for (JsonObject c : tab("blogComments")) {
                JsonObject b = find("blogs", "pid", s(c, "blogId"));
                boolean mine = s(c, "crtUser").equals(r.user);
                if (b != null && (r.i("status") == 2 ? mine : !mine && s(b, "crtUser").equals(r.user))) {
                    commented.add(s(b, "pid"));
                }
            }
            return blogs(r, b -> inDept(b, dept) && commented.contains(s(b, "pid")));
        });
        user("api/personalCenter/xyh/myBlogLikes/*", r -> {
            String dept = pathSchool(r);
            List<String> liked = targetsOf("blogLike", r.user);
            return blogs(r, b -> inDept(b, dept) && (r.i("status") == 2 ? liked.contains(s(b, "pid"))
                    : s(b, "crtUser").equals(r.user) && rel("blogLike").stream()
                    .anyMatch(k -> k.endsWith(">" + s(b, "pid")) && !k.startsWith(r.user + ">"))));
        });
        open("api/topic/list", r -> {
            String dept = dept(r);
            int hot = r.i("isHot");
            int status = r.p("status").isEmpty() ? 1 : r.i("status");
            return obj("rows", arr(where("topics", x -> inDept(x, dept) && n(x, "status") == status && (hot == 0 || n(x, "isHot") == 1))
                    .stream().map(this::topic).collect(Collectors.toList())));
        });
        open("api/topic/detail/*", r -> topic(get("topics", "pid", r.arg, "话题")));
    }

    private static long bytes(String size) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("([0-9.]+)\\s*([KMG]?)B?", java.util.regex.Pattern.CASE_INSENSITIVE)
                .matcher(size);
        if (!m.find()) {
            return 0;
        }
        double v = Double.parseDouble(m.group(1));
        String unit = m.group(2).toUpperCase();
        return (long) (v * (unit.equals("K") ? 1024 : unit.equals("M") ? 1024 * 1024 : unit.equals("G") ? 1024 * 1024 * 1024 : 1));
    }

    private JsonObject blogs(Req r, Predicate<JsonObject> p) {
        return page(r, where("blogs", b -> p.test(b) && !blocked(r, b)).stream().map(b -> blog(b, r.user))
                .collect(Collectors.toList()));
    }

    private JsonObject blog(JsonObject b, String viewer) {
        JsonObject o = b.deepCopy();
        String pid = s(b, "pid");
        o.addProperty("likeNum", String.valueOf(countTo("blogLike", pid)));
        o.addProperty("ifLike", viewer != null && rel("blogLike").contains(viewer + ">" + pid));
        o.addProperty("discussNum", String.valueOf(where("blogComments", c -> s(c, "blogId").equals(pid)).size()));
        o.addProperty("readNum", String.valueOf(n(b, "readNum")));
        o.addProperty("ifFollow", viewer != null && rel("follow").contains(viewer + ">" + s(b, "crtUser")));
        o.add("createUser", createUser(s(b, "crtUser")));
        return o;
    }

    private JsonObject topic(JsonObject x) {
        JsonObject o = x.deepCopy();
        o.addProperty("blogCount", where("blogs", b -> s(b, "blogTopicId").equals(s(x, "pid"))).size());
        return o;
    }

    // -------------------------------------------------------------------------------- activities

    private void activityRoutes() {
        open("api/alumniActivity/activityOperation", r -> seed.getAsJsonObject("activityOperation").deepCopy());
        open("api/alumniActivity/list", r -> {
            int state = r.i("state");
            int join = r.i("join");
            int type = r.i("activityType");
            int status = r.i("activityStatus");
            String org = r.p("organizeDeptPid");
            String dept = dept(r);
            if (join != 0 && r.user == null) {
                throw new Fail(401, "请先登录");
            }
            return motionList(r, a -> inDept(a, dept) && (state == 0 || n(a, "state") == state)
                    && (join != 1 || rel("actInvolved").contains(r.user + ">" + s(a, "pid")))
                    && (join != 2 || s(a, "initiatorUserPid").equals(r.user))
                    && (type == 0 || n(a, "activityType") == type)
                    && (status == 0 || (status == 2) == "2".equals(activityStatus(a)))
                    && (org.isEmpty() || s(a, "organizeDeptPid").equals(org)));
        });
        user("api/alumniActivity/involvedList", r -> motionList(r, a -> rel("actInvolved").contains(r.user + ">" + s(a, "pid"))));
        user("api/alumniActivity/addNewActivity/*", r -> {
            String org = r.p("organizeDeptPid");
            if (!org.isEmpty()) {
                get("orgs", "id", org, "组织");
            }
            JsonObject a = obj("pid", id("a"), "deptId", pathSchool(r), "activityName", r.need("activityName"),
                    "activityCoverPicture", r.need("activityCoverPicture"), "QRCoderPicture", r.p("QRCoderPicture"),
                    "activityType", r.i("activityType"), "beginTime", r.need("beginTime"), "endTime", r.need("endTime"),
                    "involvedEndTime", r.need("involvedEndTime"), "details", r.need("details"), "place", r.need("place"),
                    "organizeDeptPid", org.isEmpty() ? null : org, "planNumber", r.i("planNumber"),
                    "targetMoney", r.p("targetMoney"), "payeeUserPid", r.p("payeeUserPid"), "needMoney", r.i("needMoney"),
                    "openState", r.i("openState"), "state", 0, "views", 0, "initiatorUserPid", r.user, "crtTime", now());
            tab("activities").add(0, a);
            return said(r, "提交成功，等待审核", ok());
        });
        user("api/alumniActivity/examineList", r -> {
            int state = r.i("state");
            return page(r, where("activities", a -> state == 0 ? n(a, "state") == 0 : n(a, "state") != 0)
                    .stream().map(a -> activity(a, r.user)).collect(Collectors.toList()));
        });
        user("api/alumniActivity/examine", examine("activities", "pid", "活动", "state", 2));
        user("api/alumniActivity/delete", r -> {
            JsonObject a = get("activities", "pid", r.need("pid"), "活动");
            JsonObject org = find("orgs", "id", s(a, "organizeDeptPid"));
            if (!s(a, "initiatorUserPid").equals(r.user) && !s(org, "crtUser").equals(r.user)
                    && n(me(r).getAsJsonObject("perm"), "ifActivity") < 1) {
                throw new Fail(403, "无权删除该活动");
            }
            tab("activities").remove(a);
            rel("actInvolved").removeIf(k -> k.endsWith(">" + s(a, "pid")));
            rel("actLike").removeIf(k -> k.endsWith(">" + s(a, "pid")));
            return said(r, "删除成功", ok());
        });
        user("api/alumniActivity/updateLikes", r -> {
            String pid = get("activities", "pid", r.need("pid"), "活动").get("pid").getAsString();
            return said(r, toggle("actLike", r.user + ">" + pid) ? "点赞成功" : "已取消点赞", ok());
        });
        user("api/personalCenter/xyh/myActivityLikes/*", r -> {
            String dept = pathSchool(r);
            List<String> liked = targetsOf("actLike", r.user);
            return page(r, where("activities", a -> inDept(a, dept) && liked.contains(s(a, "pid"))).stream().map(a -> {
                JsonObject o = activity(a, r.user);
                o.addProperty("state", activityStatus(a));
                return o;
            }).collect(Collectors.toList()));
        });
    }

    private JsonObject motionList(Req r, Predicate<JsonObject> p) {
        JsonArray types = seed.getAsJsonArray("dictActivityTypes").deepCopy();
        return obj("tableDataInfo", page(r, where("activities", p).stream().map(a -> activity(a, r.user))
                .collect(Collectors.toList())), "activityTypeList", types);
    }

    private static String activityStatus(JsonObject a) {
        String now = now();
        if (s(a, "endTime").compareTo(now) < 0) {
            return "2";
        }
        return s(a, "involvedEndTime").compareTo(now) < 0 ? "3" : "1";
    }

    private JsonObject activity(JsonObject a, String viewer) {
        JsonObject o = a.deepCopy();
        String pid = s(a, "pid");
        JsonObject u = user(s(a, "initiatorUserPid"));
        JsonObject org = find("orgs", "id", s(a, "organizeDeptPid"));
        o.addProperty("status", activityStatus(a));
        o.addProperty("views", String.valueOf(n(a, "views")));
        o.addProperty("initiatorUser", s(u, "nickname"));
        o.addProperty("initiatorUserAvatar", s(u, "avator"));
        o.addProperty("organizeDept", s(org, "name"));
        o.addProperty("organizeDeptAvator", s(org, "badge"));
        o.addProperty("involved", viewer != null && rel("actInvolved").contains(viewer + ">" + pid));
        o.addProperty("involvedNum", countTo("actInvolved", pid));
        o.addProperty("likes", String.valueOf(countTo("actLike", pid)));
        o.addProperty("like", viewer != null && rel("actLike").contains(viewer + ">" + pid));
        o.addProperty("discuss", String.valueOf(n(a, "discuss")));
        o.addProperty("state", n(a, "state"));
        return o;
    }

    // ----------------------------------------------------------------------------- organizations

    private void orgRoutes() {
        open("api/organization/xyh/organization/*", r -> {
            String dept = pathSchool(r);
            int type = r.i("type");
            int state = r.i("state");
            List<JsonObject> rows = where("orgs", o -> inDept(o, dept) && (type == 0 || n(o, "type") == type)
                    && (state == 0 || n(o, "state") == state)).stream().map(o -> org(o, r.user)).collect(Collectors.toList());
            return obj("tableDataInfo", page(r, rows), "organizationTypeList", seed.getAsJsonArray("dictOrgTypes").deepCopy());
        });
        open("api/organization/detail", r -> {
            JsonObject o = find("orgs", "id", r.need("id"));
            List<JsonObject> top = new ArrayList<>();
            if (o != null) {
                top.add(org(o, r.user));
            }
            return obj("top", arr(top), "member", o != null && isMember(o, r.user) ? 1 : 0);
        });
        user("api/organization/add", r -> {
            int type = r.needInt("type");
            String name = r.need("name");
            if (find("orgs", "name", name) != null) {
                throw new Fail(400, "该组织名称已存在");
            }
            JsonObject o = obj("id", id("o"), "deptId", dept(r), "name", name, "type", type, "badge", r.need("badge"),
                    "pictureUrl", r.need("pictureUrl"), "introduction", r.need("introduction"), "state", 0,
                    "crtUser", r.user, "imGroupId", im == null ? "" : id("g"), "crtTime", now());
            String gid = s(o, "imGroupId"), no = s(me(r), "no"), nick = s(me(r), "nickname");
            if (im != null) {
                r.im.add(() -> im.putGroup(gid, name, no, nick));
            }
            tab("orgs").add(0, o);
            rel("orgMember").add(s(o, "id") + ">" + r.user);
            return said(r, "创建成功，等待审核", ok());
        });
        user("api/organization/update", r -> {
            JsonObject o = mustOwn(get("orgs", "id", r.need("id"), "组织"), "crtUser", r);
            boolean any = false;
            for (String k : new String[]{"pictureUrl", "badge", "introduction"}) {
                if (!r.p(k).isEmpty()) {
                    o.addProperty(k, r.p(k));
                    any = true;
                }
            }
            if (!any) {
                throw new Fail(400, "没有要修改的内容");
            }
            return said(r, "修改成功", ok());
        });
        user("api/organization/join", r -> {
            JsonObject o = get("orgs", "id", r.need("organizeDeptPid"), "组织");
            if (isMember(o, r.user)) {
                throw new Fail(400, "您已是该组织成员");
            }
            if (!where("joinRequests", j -> s(j, "organizeDeptPid").equals(s(o, "id")) && s(j, "userPid").equals(r.user)
                    && n(j, "state") == 0).isEmpty()) {
                throw new Fail(400, "已提交申请，请等待审核");
            }
            tab("joinRequests").add(0, obj("id", id("j"), "organizeDeptPid", s(o, "id"), "userPid", r.user,
                    "name", r.need("name"), "phone", r.p("phone"), "remake", r.p("remake"), "state", 0, "crtTime", now()));
            return said(r, "申请已提交，等待审核", ok());
        });
        user("api/organization/exit", r -> {
            JsonObject o = get("orgs", "id", r.need("organizeDeptPid"), "组织");
            if (!rel("orgMember").remove(s(o, "id") + ">" + r.user)) {
                throw new Fail(400, "您不是该组织成员");
            }
            String gid = s(o, "imGroupId"), no = s(me(r), "no");
            if (im != null && !gid.isEmpty()) {
                r.im.add(() -> im.leaveGroup(gid, no));
            }
            return said(r, "已退出组织", ok());
        });
        open("api/organization/memberList", r -> {
            JsonObject o = get("orgs", "id", r.need("organizeDeptPid"), "组织");
            return arr(targetsOf("orgMember", s(o, "id")).stream().map(pid -> {
                JsonObject u = user(pid);
                return obj("userPid", pid, "no", s(u, "no"), "nickname", s(u, "nickname"), "avator", s(u, "avator"));
            }).collect(Collectors.toList()));
        });
        user("api/organization/myOrganization/*", r -> {
            String dept = pathSchool(r);
            return obj("rows", arr(where("orgs", o -> inDept(o, dept) && isMember(o, r.user)).stream()
                    .map(o -> org(o, r.user)).collect(Collectors.toList())));
        });
        user("api/organization/examineList", r -> {
            int state = r.i("state");
            return page(r, where("orgs", o -> state == 0 ? n(o, "state") == 0 : n(o, "state") != 0).stream()
                    .map(o -> org(o, r.user)).collect(Collectors.toList()));
        });
        user("api/organization/examine", examine("orgs", "id", "组织", "state", 2));
        user("api/organization/memberExamineList/*", r -> {
            boolean admin = n(me(r).getAsJsonObject("perm"), "ifOrganization") >= 1;
            return page(r, where("joinRequests", j -> n(j, "state") == 0 && (admin
                    || s(find("orgs", "id", s(j, "organizeDeptPid")), "crtUser").equals(r.user))).stream().map(j -> {
                JsonObject o = j.deepCopy();
                o.addProperty("organizationName", s(find("orgs", "id", s(j, "organizeDeptPid")), "name"));
                o.addProperty("avator", s(user(s(j, "userPid")), "avator"));
                return o;
            }).collect(Collectors.toList()));
        });
        user("api/organization/memberExamine", r -> {
            JsonObject j = get("joinRequests", "id", r.need("id"), "申请");
            if (n(j, "state") != 0) {
                throw new Fail(400, "该申请已处理");
            }
            int st = r.needInt("state");
            String msg = decision(st, 1, 2);
            j.addProperty("state", st);
            if (st == 1) {
                rel("orgMember").add(s(j, "organizeDeptPid") + ">" + s(j, "userPid"));
                JsonObject u = user(s(j, "userPid"));
                String gid = s(find("orgs", "id", s(j, "organizeDeptPid")), "imGroupId"), no = s(u, "no"), nick = s(u, "nickname");
                if (im != null && !gid.isEmpty()) {
                    r.im.add(() -> im.joinGroup(gid, no, nick, true));
                }
            }
            return said(r, msg, ok());
        });
        open("api/organization/notice/list", r -> {
            String org = r.p("organizeDeptPid");
            return page(r, where("notices", x -> n(x, "status") == 1 && (org.isEmpty() || s(x, "organizeDeptPid").equals(org))));
        });
        user("api/organization/notice/add", r -> {
            JsonObject o = mustOwn(get("orgs", "id", r.need("organizeDeptPid"), "组织"), "crtUser", r);
            int type = r.i("type");
            tab("notices").add(0, obj("id", id("on"), "organizeDeptPid", s(o, "id"), "title", r.need("title"),
                    "content", r.need("content"), "picture", type == 0 ? "" : r.need("picture"), "type", type,
                    "status", 0, "crtUser", r.user, "crtTime", now()));
            return said(r, "提交成功，等待审核", ok());
        });
        user("api/organization/notice/delete", r -> said(r, deleteRows("notices", "id", r.need("ids")), ok()));
        user("api/organization/notice/examineList", r -> {
            int status = r.i("status");
            return page(r, where("notices", x -> status == 0 ? n(x, "status") == 0 : n(x, "status") != 0));
        });
        user("api/organization/notice/examine", examine("notices", "id", "公告", "status", 2));
        open("api/organization/photo/list", r -> {
            String org = r.need("organizationId");
            return arr(where("albums", a -> s(a, "organizationId").equals(org)));
        });
        user("api/organization/photo/add", r -> {
            JsonObject o = get("orgs", "id", r.need("organizationId"), "组织");
            tab("albums").add(0, obj("id", id("al"), "organizationId", s(o, "id"), "name", r.need("name"),
                    "url", r.need("url"), "crtTime", now()));
            return said(r, "创建成功", ok());
        });
        user("api/organization/photo/delete", r -> {
            String msg = deleteRows("albums", "id", r.need("id"));
            tab("pictures").removeIf(p -> s(p, "albumId").equals(r.p("id")));
            return said(r, msg, ok());
        });
        open("api/picture/list", r -> {
            String album = r.need("pid");
            String model = r.p("model");
            return obj("pictureList", arr(where("pictures", p -> s(p, "albumId").equals(album)
                    && (model.isEmpty() || s(p, "model").equals(model)))));
        });
        user("api/picture/add", r -> {
            JsonObject album = get("albums", "id", r.need("pid"), "相册");
            int added = 0;
            for (String url : r.need("url").split(",")) {
                if (!url.trim().isEmpty()) {
                    tab("pictures").add(obj("pid", id("p"), "albumId", s(album, "id"),
                            "model", r.p("model").isEmpty() ? "Organization" : r.p("model"), "url", url.trim(), "crtTime", now()));
                    added++;
                }
            }
            if (added == 0) {
                throw new Fail(400, "请选择图片");
            }
            return said(r, "上传成功", ok());
        });
        user("api/picture/delete", r -> said(r, deleteRows("pictures", "pid", r.need("pictureId")), ok()));
    }

    private boolean isMember(JsonObject o, String user) {
        return user != null && rel("orgMember").contains(s(o, "id") + ">" + user);
    }

    private JsonObject org(JsonObject x, String viewer) {
        JsonObject o = x.deepCopy();
        String id = s(x, "id");
        JsonObject creator = user(s(x, "crtUser"));
        o.addProperty("peopleNumber", String.valueOf(targetsOf("orgMember", id).size()));
        o.addProperty("activityNumber", String.valueOf(where("activities", a -> s(a, "organizeDeptPid").equals(id)
                && n(a, "state") == 1).size()));
        o.addProperty("member", isMember(x, viewer) ? 1 : 0);
        o.addProperty("crtUserNo", s(creator, "no"));
        o.addProperty("crtUserNickname", s(creator, "nickname"));
        for (JsonElement e : seed.getAsJsonArray("dictOrgTypes")) {
            if (n(e.getAsJsonObject(), "type") == n(x, "type")) {
                o.addProperty("typeName", s(e.getAsJsonObject(), "typeName"));
            }
        }
        return o;
    }

    // ------------------------------------------------------------- verification and workspace

    private void workspaceRoutes() {
        user("api/verify/personVerify", r -> {
            JsonObject v = find("verifies", "userPid", r.user);
            if (v == null) {
                throw new Fail(404, "您还未认证");
            }
            return v.deepCopy();
        });
        user("api/verify/upload", r -> {
            JsonObject v = obj("userPid", r.user, "realname", r.need("realname"), "cardNo", r.need("cardNo"),
                    "professionId", r.i("professionId"), "city", r.p("city"), "typeId", r.i("typeId"), "state", 0,
                    "crtTime", now());
            tab("verifies").removeIf(x -> s(x, "userPid").equals(r.user));
            tab("verifies").add(v);
            return said(r, "提交成功，等待审核", ok());
        });
        open("api/verify/professionList/*", r -> seed.getAsJsonArray("dictProfessions").deepCopy());
        open("api/verify/userVerifyTypeList", r -> {
            JsonArray groups = new JsonArray();
            seed.getAsJsonArray("dictVerifyTypes").forEach(g -> groups.add(obj("userVerifyTypeList", g.deepCopy())));
            return groups;
        });
        open("api/examine/examineUser", r -> {
            JsonObject p = new JsonObject();
            JsonObject perm = r.user == null ? new JsonObject() : me(r).getAsJsonObject("perm");
            for (String k : new String[]{"ifActivity", "ifOrganization", "ifNews", "ifChannel", "ifInformation",
                    "ifAddActivity", "ifDepartmentPermit", "ifSensitiveWord", "ifDonation", "ifDonationRecord"}) {
                p.addProperty(k, perm == null ? 0 : n(perm, k));
            }
            return p;
        });
        open("api/ServiceHallModel/getServiceHallModelList/*", r -> obj("banner", seed.getAsJsonArray("dictBanners").deepCopy()));
        open("api/ServiceHallFunction/getServiceHallFunctionList/*", r -> {
            String dept = pathSchool(r);
            return arr(where("functions", f -> inDept(f, dept) && n(f, "state") == 1));
        });
        user("api/ServiceHallFunction/examineList", r -> {
            int state = r.i("state");
            return page(r, where("functions", f -> state == 0 || n(f, "state") == state));
        });
        user("api/ServiceHallFunction/edit", examine("functions", "pid", "应用", "state", 3));
        open("api/sysMessage/list/*", r -> {
            String dept = pathSchool(r);
            return arr(where("sysMessages", m -> inDept(m, dept)));
        });
        user("api/sensitiveWord/list", r -> {
            int state = r.i("state");
            return page(r, where("keywords", k -> state == 0 || n(k, "state") == state));
        });
        user("api/sensitiveWord/examine", examine("keywords", "pid", "敏感词", "state", 4));
        user("api/departmentPermit/list", r -> {
            int state = r.i("state");
            String reviewer = r.p("userPid");
            String dept = dept(r);
            return page(r, where("permits", p -> inDept(p, dept) && (state == 0 ? n(p, "state") == 0 : n(p, "state") != 0)
                    && (reviewer.isEmpty() || s(p, "reviewerPid").equals(reviewer))).stream().map(p -> {
                JsonObject o = p.deepCopy();
                o.add("userSimpleDTO", createUser(s(p, "userPid")));
                return o;
            }).collect(Collectors.toList()));
        });
        user("api/departmentPermit/examine", examine("permits", "pid", "申请", "state", -1));
        user("api/donation/list", r -> {
            int status = r.i("status");
            String dept = dept(r);
            return page(r, where("donations", d -> inDept(d, dept) && (status == 0 ? n(d, "status") == 0 : n(d, "status") != 0)));
        });
        user("api/donation/record/list", r -> {
            int mark = r.i("mark");
            String dept = dept(r);
            return page(r, where("donationRecords", d -> inDept(d, dept) && (mark == 0 ? n(d, "mark") == 0 : n(d, "mark") != 0)));
        });
        user("api/donation/record/edit", examine("donationRecords", "pid", "捐赠记录", "mark", -1));
    }

    // ------------------------------------------------------------------------------------- votes

    private void voteRoutes() {
        open("api/votingActivity/list", r -> {
            String owner = r.p("userPid");
            String dept = dept(r);
            return page(r, where("votes", v -> owner.isEmpty() ? inDept(v, dept) : s(v, "userPid").equals(owner))
                    .stream().map(v -> vote(v, r.user)).collect(Collectors.toList()));
        });
        user("api/votingActivity/add", r -> {
            String title = r.need("title");
            if (title.length() < 2) {
                throw new Fail(400, "标题不能少于2个字");
            }
            JsonArray options = r.json == null ? null : r.json.getAsJsonArray("votingActivityInvolvedList");
            if (options == null || options.size() < 2 || options.size() > 5) {
                throw new Fail(400, "请设置2到5个投票选项");
            }
            String pid = id("v");
            JsonArray list = new JsonArray();
            for (JsonElement e : options) {
                String content = e.isJsonObject() ? s(e.getAsJsonObject(), "content") : "";
                if (content.trim().isEmpty()) {
                    throw new Fail(400, "投票选项不能为空");
                }
                list.add(obj("pid", id("vo"), "activityPid", pid, "content", content));
            }
            tab("votes").add(0, obj("pid", pid, "deptId", dept(r), "title", title, "content", r.p("content"),
                    "timeType", r.i("timeType"), "endTime", r.p("endTime"), "coverPicture", r.p("coverPicture"),
                    "userPid", r.user, "crtTime", now(), "votingActivityInvolvedList", list));
            return said(r, "发布成功", ok());
        });
        user("api/votingActivity/vote", r -> {
            JsonObject v = get("votes", "pid", r.need("activityPid"), "投票");
            String option = r.need("involvedPid");
            boolean known = false;
            for (JsonElement e : v.getAsJsonArray("votingActivityInvolvedList")) {
                known |= s(e.getAsJsonObject(), "pid").equals(option);
            }
            if (!known) {
                throw new Fail(404, "投票选项不存在");
            }
            if (!s(v, "endTime").isEmpty() && s(v, "endTime").compareTo(now()) < 0) {
                throw new Fail(400, "投票已结束");
            }
            if (ballots.containsKey(r.user + ">" + s(v, "pid"))) {
                throw new Fail(400, "您已经投过票了");
            }
            ballots.put(r.user + ">" + s(v, "pid"), option);
            return said(r, "投票成功", "投票成功");
        });
        user("api/votingActivity/remove", r -> {
            for (String id : r.need("ids").split(",")) {
                mustOwn(get("votes", "pid", id.trim(), "投票"), "userPid", r);
            }
            deleteRows("votes", "pid", r.p("ids"));
            return said(r, "删除成功", "删除成功");
        });
        user("api/votingActivity/updateLike", r -> {
            String pid = get("votes", "pid", r.need("activityPid"), "投票").get("pid").getAsString();
            return said(r, toggle("voteLike", r.user + ">" + pid) ? "点赞成功" : "已取消点赞", ok());
        });
        open("api/discuss/vote/commentList", r -> {
            String vote = r.need("activityPid");
            return page(r, where("voteComments", c -> s(c, "activityPid").equals(vote)).stream().map(c -> {
                JsonObject o = c.deepCopy();
                o.add("createUser", createUser(s(c, "crtUser")));
                o.addProperty("discussNum", 0);
                return o;
            }).collect(Collectors.toList()));
        });
        user("api/discuss/vote/add", r -> {
            JsonObject v = get("votes", "pid", r.need("activityPid"), "投票");
            tab("voteComments").add(0, obj("pid", id("vc"), "activityPid", s(v, "pid"),
                    "content", r.need("content"), "crtUser", r.user, "crtTime", now()));
            return said(r, "评论成功", ok());
        });
    }

    private JsonObject vote(JsonObject v, String viewer) {
        JsonObject o = v.deepCopy();
        String pid = s(v, "pid");
        String mine = viewer == null ? null : ballots.get(viewer + ">" + pid);
        int total = 0;
        for (JsonElement e : o.getAsJsonArray("votingActivityInvolvedList")) {
            JsonObject opt = e.getAsJsonObject();
            String option = s(opt, "pid");
            int count = (int) ballots.entrySet().stream().filter(b -> b.getKey().endsWith(">" + pid)
                    && b.getValue().equals(option)).count();
            opt.addProperty("num", count);
            opt.addProperty("ifVote", option.equals(mine));
            total += count;
        }
        o.addProperty("voteNum", total);
        o.addProperty("ifVote", mine != null);
        o.addProperty("likeNum", countTo("voteLike", pid));
        o.addProperty("ifLike", viewer != null && rel("voteLike").contains(viewer + ">" + pid));
        o.add("createUser", createUser(s(v, "userPid")));
        return o;
    }
}
