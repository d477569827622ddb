package mallapi;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the mall's PHP server (api.php?app=api&m=...&a=..., index.php, upload.php): a small
 * JDK HTTP server on 127.0.0.1 with in-memory state loaded from the seed files in
 * stubs/mall-api/seed/. Each Area registers the m/a pairs it serves.
 * <p>
 * Reply envelope of api.php and upload.php (read by mall.core.app.http.BaseRes):
 * {"code":0,"msg":"...","data":...}; code 0 success, 1 failure, 1000 logged in elsewhere,
 * 1001 login expired. index.php answers {"status":1|0,"info":"...","data":...} (SmsRes).
 * Requests carry the login token in the field "token" (BaseReq).
 * <p>
 * Run alone: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=mallapi.MallApiServer
 * (port 18080, the app's api_host; another with -Dmallapi.port=PORT)
 */
public class MallApiServer {
    public static final int DEFAULT_PORT = 18080;

    public static final int CODE_OK = 0;
    public static final int CODE_FAIL = 1;
    public static final int CODE_LOGIN_KICKED = 1000;
    public static final int CODE_LOGIN_EXPIRED = 1001;

    /** The areas served; a new area is one class implementing Area, added here. */
    public static Area[] areas() {
        return new Area[]{new AppArea(), new SmsArea(), new LoginArea(), new UserArea(), new UploadArea(), new MainArea(), new BrowseArea(), new OrderArea(), new AftersaleArea(), new AssetsArea(), new PromoArea()};
    }

    /** A user of the mall. */
    public static class User {
        public int id;
        public String mob = "";
        public String pwd = "";
        public String nick = "";
        public String himg = "";
        public int sex;
        public String email = "";
        public int goal;
        public String over = "0.00";
        /** the WeChat account bound (the code the WeChat auth gives names it), "" when none */
        public String wx = "";
        /** set by user/verifyPhone, needed by user/changePhone with status 1 */
        public boolean phoneVerified;
    }

    /** A login: the token's user; kicked once the same user logged in again. */
    public static class Session {
        public User user;
        public boolean kicked;
    }

    /** Wraps a reply written as it is, outside the envelope (e.g. the logistics query's own shape). */
    public static class Raw {
        public final JsonObject body;

        public Raw(JsonObject body) {
            this.body = body;
        }
    }

    public final Gson gson = new Gson();
    public final File seedDir;
    public final Map<String, Route> routes = new HashMap<>();
    public final List<User> users = new ArrayList<>();
    public final Map<String, Session> sessions = new ConcurrentHashMap<>();
    /** The last SMS code sent to each mobile (a test reads it as the user reads the text). */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Uploaded files by the path they are served at. */
    public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    public final SecureRandom random = new SecureRandom();

    /** The areas serving, each holding its state. */
    public final List<Area> areaList = new ArrayList<>();

    public HttpServer http;
    public int port;

    public MallApiServer(int port) throws Exception {
        this.port = port;
        this.seedDir = findSeedDir();
        for (JsonElement e : seed("users").getAsJsonArray()) {
            users.add(gson.fromJson(e, User.class));
        }
        for (Area area : areas()) {
            area.register(this);
            areaList.add(area);
        }
    }

    /** The area of the type, to read or set its state. */
    public <T extends Area> T area(Class<T> type) {
        for (Area area : areaList) {
            if (type.isInstance(area)) {
                return type.cast(area);
            }
        }
        return null;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("mallapi.port", DEFAULT_PORT);
        MallApiServer server = new MallApiServer(port);
        server.start();
        System.out.println("mall-api serving on " + server.baseUrl() + " (Ctrl-C to stop)");
    }

    public MallApiServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        port = http.getAddress().getPort();
        return this;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port;
    }

    // ------------------------------------------------------------------ routes
    /** Registers m/a of api.php. */
    public void route(String m, String a, Route route) {
        routes.put("/api.php " + m + "/" + a, route);
    }

    /** Registers m/a of another script with m/a routing (index.php). */
    public void route(String script, String m, String a, Route route) {
        routes.put(script + " " + m + "/" + a, route);
    }

    /** Registers a script served by path alone (upload.php). */
    public void path(String path, Route route) {
        routes.put(path, route);
    }

    // ------------------------------------------------------------------ state helpers
    /** The seed file seed/NAME.json. */
    public JsonElement seed(String name) throws IOException {
        File f = new File(seedDir, name + ".json");
        return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
    }

    public User findUserByMob(String mob) {
        for (User u : users) {
            if (u.mob.equals(mob)) {
                return u;
            }
        }
        return null;
    }

    public User findUserByWx(String wx) {
        for (User u : users) {
            if (!u.wx.isEmpty() && u.wx.equals(wx)) {
                return u;
            }
        }
        return null;
    }

    public User newUser() {
        User u = new User();
        for (User o : users) {
            u.id = Math.max(u.id, o.id);
        }
        u.id++;
        users.add(u);
        return u;
    }

    /** Logs the user in with a new token; the user's earlier logins are kicked. */
    public String login(User user) {
        for (Session s : sessions.values()) {
            if (s.user == user) {
                s.kicked = true;
            }
        }
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) {
            token.append(String.format("%02x", x));
        }
        Session s = new Session();
        s.user = user;
        sessions.put(token.toString(), s);
        return token.toString();
    }

    /** Ends every login of the user (the tokens answer 1001 from now on). */
    public void logoutAll(User user) {
        sessions.values().removeIf(s -> s.user == user);
    }

    public static boolean isMobile(String mob) {
        return mob != null && mob.matches("1\\d{10}");
    }

    /** "Texts" a new 6-digit code to the mobile. */
    public String sendSms(String mob) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mob, code);
        return code;
    }

    /** The last code sent to the mobile, null if none. */
    public String lastSmsCode(String mob) {
        return smsCodes.get(mob);
    }

    /** Checks the code last sent to the mobile; a right code is used up. */
    public void checkSms(String mob, String code) throws ApiException {
        String sent = smsCodes.get(mob);
        if (sent == null || !sent.equals(code)) {
            throw new ApiException("验证码错误");
        }
        smsCodes.remove(mob);
    }

    // ------------------------------------------------------------------ HTTP
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod()) && !path.endsWith(".php")) {
                serveFile(ex, path);
                return;
            }
            Call call = new Call(this, ex);
            Route route = routes.get(path);
            if (route == null) {
                route = routes.get(path + " " + call.m() + "/" + call.a());
            }
            if (route == null) {
                send(ex, 404, "text/plain", ("no route " + path + " m=" + call.m() + " a=" + call.a()).getBytes(StandardCharsets.UTF_8));
                return;
            }
            boolean indexPhp = "/index.php".equals(path);
            JsonObject body = new JsonObject();
            try {
                Object data = route.handle(call);
                if (data instanceof Raw) {
                    body = ((Raw) data).body;
                } else if (indexPhp) {
                    body.addProperty("status", 1);
                    body.addProperty("info", "成功");
                    body.add("data", gson.toJsonTree(data));
                } else {
                    body.addProperty("code", CODE_OK);
                    body.addProperty("msg", "成功");
                    body.add("data", gson.toJsonTree(data));
                }
            } catch (ApiException e) {
                if (indexPhp) {
                    body.addProperty("status", 0);
                    body.addProperty("info", e.getMessage());
                } else {
                    body.addProperty("code", e.code);
                    body.addProperty("msg", e.getMessage());
                }
            }
            send(ex, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** 1x1 white PNG served for image paths with no uploaded file. */
    static final byte[] PLACEHOLDER = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4//8/AAX+Av4N70a4AAAAAElFTkSuQmCC");

    void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] bytes = uploads.get(path);
        String lower = path.toLowerCase();
        if (bytes != null) {
            send(ex, 200, lower.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
        } else if (lower.matches(".*\\.(png|jpe?g|gif|webp)$")) {
            send(ex, 200, "image/png", PLACEHOLDER);
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static File findSeedDir() {
        String prop = System.getProperty("mallapi.seed");
        if (prop != null) {
            return new File(prop);
        }
        File f = new File("stubs/mall-api/seed");
        if (f.isDirectory()) {
            return f;
        }
        // run from elsewhere: up from target/test-classes to the project
        try {
            File dir = new File(MallApiServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; dir != null; dir = dir.getParentFile()) {
                f = new File(dir, "stubs/mall-api/seed");
                if (f.isDirectory()) {
                    return f;
                }
            }
        } catch (Exception ignored) {
        }
        return new File("stubs/mall-api/seed");
    }
}
