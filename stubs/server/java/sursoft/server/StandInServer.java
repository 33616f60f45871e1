package sursoft.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend, which cannot be had: a small HTTP server (JDK httpserver + Gson)
 * that answers every path the app posts to, on any host prefix ("7038/api/...", "8026/api/..."),
 * with {"code":..,"message":..,"data":..} envelopes. State lives in memory ({@link Backend}),
 * seeded from seed.json. Uploaded files are served back under GET /files/&lt;name&gt;, and
 * GET .../qrcode/create/?url=&lt;text&gt; answers the QR code of the text as a PNG.
 *
 * Start by hand: {@code java -cp <classes+gson> sursoft.server.StandInServer [port]} (default 8080).
 * In tests: {@code StandInServer s = StandInServer.start(0); ... s.baseUrl(); s.stop();}
 */
public final class StandInServer {

    private static volatile StandInServer last;

    private final HttpServer http;
    private final Backend backend;
    private final String baseUrl;
    private final Path files;
    private final sursoft.im.ImServer im;

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        files = Files.createTempDirectory("sursoft-files");
        files.toFile().deleteOnExit();
        backend = new Backend(baseUrl, files);
        // the chat part's IM server beside it (a free port for tests, 7901 when started by hand)
        im = sursoft.im.ImServer.start(port == 0 ? 0 : 7901);
        System.setProperty("sursoft.im.port", String.valueOf(im.port()));
        // an organisation's group chat (its imGroupId) exists on the IM server, with its members
        backend.linkGroups(im);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts a server on the port (0 = a free port) and returns it running. */
    public static StandInServer start(int port) {
        try {
            StandInServer s = new StandInServer(port);
            last = s;
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server cannot start on port " + port, e);
        }
    }

    /** The server started last in this JVM (for the chat part's IM stand-in), or null. */
    public static StandInServer current() {
        return last;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StandInServer s = start(port);
        System.out.println("stand-in server running at " + s.baseUrl());
        System.out.println("IM server on port " + s.im.port());
        System.out.println("(run the app with -Dsursoft.server=" + s.baseUrl() + " -Dsursoft.im.port=" + s.im.port() + ")");
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        im.stop();
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
        if (last == this) {
            last = null;
        }
    }

    public Backend backend() {
        return backend;
    }

    /** The IM server beside the backend (for tests that set up friends or groups). */
    public sursoft.im.ImServer im() {
        return im;
    }

    /** userPid of the user a login token belongs to, or null when the token is unknown. */
    public String userIdForToken(String token) {
        return backend.userIdForToken(token);
    }

    /** The SMS code last issued for a phone (also printed when issued), or null. */
    public String smsCode(String phone) {
        return backend.smsCode(phone);
    }

    // ---------------------------------------------------------------------------------------- HTTP

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Pattern API = Pattern.compile("(?:^|/)(api/.*)$");

    private void handle(HttpExchange ex) throws IOException {
        try {
            if (im.http().handle(ex)) {
                return;
            }
            String path = ex.getRequestURI().getPath();
            if (path.matches(".*/qrcode/create/?")) {
                serveQrCode(ex);
                return;
            }
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring(7));
                return;
            }
            Matcher m = API.matcher(path);
            Backend.Req req = new Backend.Req();
            req.path = m.find() ? trimSlash(m.group(1)) : trimSlash(path);
            req.token = ex.getRequestHeaders().getFirst("token");
            readParams(ex, req);
            JsonObject env = backend.call(req);
            byte[] out = GSON.toJson(env).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(env.get("code").getAsInt() == 404 && req.unknownPath ? 404 : 200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            byte[] out = ("{\"code\":500,\"message\":\"服务器内部错误\",\"data\":null}").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(500, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } finally {
            ex.close();
        }
    }

    private static String trimSlash(String p) {
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Path f = files.resolve(name).normalize();
        if (name.isEmpty() || !f.startsWith(files) || !Files.isRegularFile(f)) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        String type = Files.probeContentType(f);
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(200, Files.size(f));
        try (OutputStream os = ex.getResponseBody()) {
            Files.copy(f, os);
        }
        ex.close();
    }

    /** The QR code of the "url" parameter as a PNG (the QR picture service of the app's cards). */
    private static void serveQrCode(HttpExchange ex) throws IOException {
        Map<String, String> q = new java.util.HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery(), q);
        BitMatrix m;
        try {
            m = new QRCodeWriter().encode(q.getOrDefault("url", ""), BarcodeFormat.QR_CODE, 300, 300,
                    Map.of(EncodeHintType.CHARACTER_SET, "UTF-8"));
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        try (OutputStream os = ex.getResponseBody()) {
            png.writeTo(os);
        }
    }

    private static void readParams(HttpExchange ex, Backend.Req req) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            parseForm(query, req.params);
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (body.length == 0) {
            return;
        }
        if (type.startsWith("application/json")) {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) {
                req.json = e.getAsJsonObject();
                for (Map.Entry<String, JsonElement> en : req.json.entrySet()) {
                    if (en.getValue().isJsonPrimitive()) {
                        req.params.put(en.getKey(), en.getValue().getAsString());
                    }
                }
            }
        } else if (type.startsWith("multipart/")) {
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ex.getRequestHeaders().getFirst("Content-Type"));
            if (b.find()) {
                parseMultipart(body, b.group(1), req);
            }
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), req.params);
        }
    }

    /** Adds the pairs of a form-encoded text (a query or a form body) to the map. */
    public static void parseForm(String s, Map<String, String> into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            into.put(k, v);
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Backend.Req req) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int dataEnd = next - 2; // CRLF before the next delimiter
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (name.find()) {
                if (file.find()) {
                    Backend.Upload u = new Backend.Upload();
                    u.filename = URLDecoder.decode(file.group(1), StandardCharsets.UTF_8);
                    u.bytes = data;
                    req.files.put(name.group(1), u);
                } else {
                    req.params.put(name.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
