/*
 * Tests HttpUtils against a local HttpServer bound to a free loopback port. Each request is an
 * EchoReq, sent either through syncRequest or through the blocking async helper. The /echo handler
 * sends back the method, Content-Type, X-Token header, raw query and body as JSON, and EchoRes
 * reads those keys back. The /text, /fail and /cut contexts return an HTML body, a 500 status and
 * a truncated body, so each failure code can be checked. The hits counter is shared between the
 * handler and the tests and counts arrivals at /echo. setUp authorizes FKAPI and starts the server
 * before each test, and tearDown stops it.
 */
package com.weldera.andfk.app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;
import com.weldera.andfk.app.FKAPI;
import com.weldera.andfk.core.net.http.HttpData;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {
    /** The test's own request: the library's caller. */
    public static class EchoReq extends AbsReq<EchoRes> {
        public String url;
        public HttpMethod method;
        /**
         * Left null except in the multipart case; the GET query and POST body expected below
         * contain no file field.
         */
        public File file;

        public EchoReq(Context context, String url, HttpMethod method) {
            super(context);
            this.url = url;
            this.method = method;
        }

        @Override
        public Class<EchoRes> getResType() {
            return EchoRes.class;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public HttpMethod getMethod() {
            return method;
        }

        /**
         * Every method sends the same two fields and one header. The name value mixes non-ASCII
         * text, a space and an ampersand, which the expected query and bodies show escaped
         * differently per method.
         */
        @Override
        public HttpData toBodyHttpData() {
            HttpData data = new HttpData();
            HttpDataUtils.addData(data, "name", "张 三&");
            HttpDataUtils.addData(data, "num", 2);
            HttpDataUtils.addData(data, "file", file);
            HttpDataUtils.addHeader(data, "X-Token", "t1");
            return data;
        }
    }

    /**
     * Each field matches a key the /echo handler writes, so a successful echo fills all five.
     */
    public static class EchoRes extends AbsRes {
        public String method;
        public String contentType;
        public String token;
        public String query;
        public String body;

        @Override
        public void parseJson(JSONObject jData) throws Exception {
            method = JsonUtils.getString(jData, "method");
            contentType = JsonUtils.getString(jData, "ctype");
            token = JsonUtils.getString(jData, "token");
            query = JsonUtils.getString(jData, "query");
            body = JsonUtils.getString(jData, "body");
        }
    }

    private Context context;
    private HttpServer server;
    private String base;
    /**
     * Incremented only by the /echo handler. JUnit creates a new test object per method, so each
     * test starts counting from zero.
     */
    private final AtomicInteger hits = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Each test starts authorized; nothingLeavesBeforeAuthorization turns this off for itself
        // only.
        FKAPI.getInstance(context).setAuthorized(true);
        // Port 0 lets the system pick a free port, read back after start to build base. Backlog 0
        // means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            hits.incrementAndGet();
            // The request body is read to its end before the reply, so the whole upload is
            // consumed and echoed as UTF-8 text.
            byte[] in = readAll(exchange.getRequestBody());
            JSONObject json = new JSONObject();
            try {
                json.put("method", exchange.getRequestMethod());
                json.put("ctype", exchange.getRequestHeaders().getFirst("Content-Type"));
                json.put("token", exchange.getRequestHeaders().getFirst("X-Token"));
                // The raw query keeps its percent-escapes, so the tests compare the exact bytes
                // the client encoded.
                json.put("query", exchange.getRequestURI().getRawQuery());
                json.put("body", new String(in, StandardCharsets.UTF_8));
            } catch (Exception e) {
                // JSONObject.put declares a checked JSONException, which a handler lambda may not
                // throw as-is.
                throw new RuntimeException(e);
            }
            send(exchange, 200, json.toString());
        });
        server.createContext("/text", exchange -> send(exchange, 200, "<html>not json</html>"));
        // The body is valid JSON and only the status signals failure.
        server.createContext("/fail", exchange -> send(exchange, 500, "{}"));
        server.createContext("/cut", exchange -> {
            // announces 100 bytes, sends 2, then closes
            exchange.sendResponseHeaders(200, 100);
            OutputStream out = exchange.getResponseBody();
            out.write("{}".getBytes());
            out.flush();
            // Closing after 2 of the 100 announced bytes leaves the client 98 bytes short of the
            // declared length.
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // Delay 0 stops at once without waiting for open exchanges.
        server.stop(0);
    }

    /**
     * Copies in 4 KB chunks until read returns -1 at end of stream; an empty body gives an empty
     * array.
     */
    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) != -1) {
            out.write(b, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Every context using this helper labels its reply application/json, including /text's HTML
     * and /fail. The length passed is the UTF-8 byte count, not the character count.
     */
    private static void send(com.sun.net.httpserver.HttpExchange exchange, int code, String text) throws java.io.IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /**
     * Turns asyncRequest into a blocking call. The returned object is cast to AsyncTask, and get()
     * waits for its background work. Idling the main looper then runs whatever was posted there
     * before result is read.
     */
    private EchoRes async(EchoReq req) throws Exception {
        AtomicReference<EchoRes> result = new AtomicReference<>();
        AsyncTask<?, ?, ?> task = (AsyncTask<?, ?, ?>) HttpUtils.asyncRequest(req, result::set);
        task.get();
        shadowOf(Looper.getMainLooper()).idle();
        return result.get();
    }

    @Test
    public void eachMethodSyncAndAsync() throws Exception {
        // The same four requests run once per path, so sync and async must produce identical
        // encodings.
        for (boolean sync : new boolean[]{true, false}) {
            // The URL already carries a query, so the body fields have to be appended after it.
            EchoReq get = new EchoReq(context, base + "/echo?app=api", HttpMethod.GET);
            EchoRes res = sync ? HttpUtils.syncRequest(get) : async(get);
            assertTrue(res.isSuccess());
            assertEquals(200, res.httpStatusCode);
            assertEquals("GET", res.method);
            assertEquals("t1", res.token);
            // app=api stays first, then name and num in the order they were added. The space
            // becomes '+' and '&' becomes %26, so it is not read as a separator.
            assertEquals("app=api&name=%E5%BC%A0+%E4%B8%89%26&num=2", res.query);

            res = sync ? HttpUtils.syncRequest(new EchoReq(context, base + "/echo", HttpMethod.POST))
                    : async(new EchoReq(context, base + "/echo", HttpMethod.POST));
            assertTrue(res.isSuccess());
            assertEquals("POST", res.method);
            assertTrue(res.contentType.startsWith("application/x-www-form-urlencoded"));
            // Unlike the GET query, the form body encodes the space as %20 rather than '+'.
            assertEquals("name=%E5%BC%A0%20%E4%B8%89%26&num=2", res.body);

            EchoReq multipart = new EchoReq(context, base + "/echo", HttpMethod.MULTIPART_POST);
            // The temp file's generated name is checked later in the part's filename attribute.
            multipart.file = File.createTempFile("upload", ".jpg");
            try (FileOutputStream out = new FileOutputStream(multipart.file)) {
                out.write("IMAGEBYTES".getBytes());
            }
            res = sync ? HttpUtils.syncRequest(multipart) : async(multipart);
            assertTrue(res.isSuccess());
            assertTrue(res.contentType.startsWith("multipart/form-data"));
            // The text part declares its own Content-Length of 8, counted in UTF-8 bytes: 3 + 1 +
            // 3 + 1 for two three-byte characters, a space and an ampersand.
            assertTrue(res.body.contains("name=\"name\"\r\nContent-Length: 8\r\n\r\n张 三&"));
            assertTrue(res.body.contains("name=\"file\"; filename=\"" + multipart.file.getName() + "\""));
            assertTrue(res.body.contains("IMAGEBYTES"));

            // The name is checked only after JSON parsing, so the test leaves its exact escaping
            // open.
            res = sync ? HttpUtils.syncRequest(new EchoReq(context, base + "/echo", HttpMethod.JSON_BODY))
                    : async(new EchoReq(context, base + "/echo", HttpMethod.JSON_BODY));
            assertTrue(res.isSuccess());
            assertTrue(res.contentType.startsWith("application/json"));
            JSONObject body = new JSONObject(res.body);
            assertEquals("张 三&", body.getString("name"));
            assertEquals("2", body.getString("num"));
        }
    }

    @Test
    public void failuresGiveTheirCodes() throws Exception {
        // Binds a free loopback port and closes it at once, so the port is very likely unused and
        // the connection is refused.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        EchoRes res = HttpUtils.syncRequest(new EchoReq(context, "http://127.0.0.1:" + closedPort + "/echo", HttpMethod.GET));
        assertEquals(HttpConstants.ERR_CONNECT, res.retCode);
        // The expected user-facing message for ERR_CONNECT.
        assertEquals("网络连接失败，请检查网络", res.getRetMsg());

        // Status 200 with an HTML body: the failure comes from parsing, and the status is still
        // recorded.
        res = HttpUtils.syncRequest(new EchoReq(context, base + "/text", HttpMethod.POST));
        assertEquals(HttpConstants.ERR_RESPONSE_PARSE, res.retCode);
        assertEquals(200, res.httpStatusCode);

        res = HttpUtils.syncRequest(new EchoReq(context, base + "/fail", HttpMethod.POST));
        // The 500 reply carries valid JSON, so the status alone must produce ERR_RESPONSE.
        assertEquals(HttpConstants.ERR_RESPONSE, res.retCode);
        assertEquals(500, res.httpStatusCode);

        // A body cut short is expected as ERR_RESPONSE, not as a parse or connect error.
        res = HttpUtils.syncRequest(new EchoReq(context, base + "/cut", HttpMethod.POST));
        assertEquals(HttpConstants.ERR_RESPONSE, res.retCode);
    }

    @Test
    public void nothingLeavesBeforeAuthorization() throws Exception {
        FKAPI.getInstance(context).setAuthorized(false);
        EchoRes res = HttpUtils.syncRequest(new EchoReq(context, base + "/echo", HttpMethod.GET));
        assertEquals(HttpConstants.ERR_REQUEST, res.retCode);
        // The refusal reports status 400 even though no server answered.
        assertEquals(400, res.httpStatusCode);
        assertEquals(HttpConstants.ERR_REQUEST, async(new EchoReq(context, base + "/echo", HttpMethod.POST)).retCode);
        // Zero hits shows that neither the sync GET nor the async POST reached /echo.
        assertEquals(0, hits.get());
    }

    @Test
    public void requestsAtTheSameTimeKeepTheirOwnEncoding() throws Exception {
        // arrived signals that the GBK request is inside the handler. answer holds back the reply
        // until the second request has run, so the two requests overlap.
        CountDownLatch arrived = new CountDownLatch(1);
        CountDownLatch answer = new CountDownLatch(1);
        server.createContext("/gbk", exchange -> {
            arrived.countDown();
            try {
                // Waits at most 10 seconds; on timeout it replies anyway and the body assertion
                // decides the outcome.
                answer.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new java.io.IOException(e);
            }
            // Encoded as GBK and sent without a Content-Type header, so only the request's own
            // encoding can tell the client how to read it.
            byte[] bytes = "{\"body\":\"张三\"}".getBytes("GBK");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        // An anonymous subclass overrides getEncoding for this one request; the other request
        // keeps the default.
        EchoReq gbk = new EchoReq(context, base + "/gbk", HttpMethod.GET) {
            @Override
            public String getEncoding() {
                return "GBK";
            }
        };
        // Runs on its own thread because the handler blocks until answer counts down, which only
        // the test thread does.
        FutureTask<EchoRes> first = new FutureTask<>(() -> HttpUtils.syncRequest(gbk));
        new Thread(first).start();
        // Fails if the first request does not reach the handler within 10 seconds.
        assertTrue(arrived.await(10, TimeUnit.SECONDS));
        // another request, in UTF-8, starts while the first waits for its answer
        HttpUtils.syncRequest(new EchoReq(context, "no url", HttpMethod.GET));
        answer.countDown();
        // Passes only if the GBK bytes are decoded with the first request's own encoding, despite
        // the request that ran in between.
        assertEquals("张三", first.get(10, TimeUnit.SECONDS).body);
    }
}
