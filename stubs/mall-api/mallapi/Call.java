/*
 * Turns one HttpExchange into a map of string fields, reading the query string first and then the
 * body. The body is parsed as multipart, as a JSON object or as a url-encoded form, chosen by its
 * Content-Type, so a body field overwrites a query field of the same name. Multipart file parts
 * are kept apart in files, and user() resolves the "token" field against the server's sessions.
 */
package mallapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request to the server: the query string's and the body's fields (form, multipart or JSON),
 * the uploaded files, and the logged-in user found by the "token" field that BaseReq sends.
 */
public class Call {
    public final MallApiServer server;
    public final HttpExchange exchange;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, Part> files = new LinkedHashMap<>();

    /** A file part of a multipart body. */
    public static class Part {
        public String filename;
        public byte[] bytes;
    }

    public Call(MallApiServer server, HttpExchange exchange) throws IOException {
        this.server = server;
        this.exchange = exchange;
        parseForm(exchange.getRequestURI().getRawQuery());
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (body.length == 0 || type == null) {
            return;
        }
        String lower = type.toLowerCase();
        if (lower.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (lower.contains("json")) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    if (!e.getValue().isJsonNull()) {
                        params.put(e.getKey(), e.getValue().isJsonPrimitive()
                                ? e.getValue().getAsString() : e.getValue().toString());
                    }
                }
            }
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    public String m() {
        return params.get("m");
    }

    public String a() {
        return params.get("a");
    }

    /** The field's value, or null when it was not sent. */
    public String param(String name) {
        return params.get(name);
    }

    /** The field's value; a failure reply with msg when it is missing or empty. */
    public String required(String name, String msg) throws ApiException {
        String v = params.get(name);
        if (v == null || v.trim().isEmpty()) {
            throw new ApiException(msg);
        }
        return v.trim();
    }

    public int intParam(String name, int defVal) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (Exception e) {
            return defVal;
        }
    }

    /**
     * The logged-in user. No token or a token the server does not know (expired): reply 1001;
     * a token replaced by a later login of the same user: reply 1000.
     */
    public MallApiServer.User user() throws ApiException {
        String token = params.get("token");
        MallApiServer.Session s = token == null ? null : server.sessions.get(token);
        if (s == null) {
            throw new ApiException(MallApiServer.CODE_LOGIN_EXPIRED, "登录已过期，请重新登录");
        }
        if (s.kicked) {
            throw new ApiException(MallApiServer.CODE_LOGIN_KICKED, "您的账号已在其他设备登录");
        }
        return s.user;
    }

    /** The logged-in user if the token is valid, else null (for requests that send authlogin=1). */
    public MallApiServer.User userOrNull() {
        try {
            return user();
        } catch (ApiException e) {
            return null;
        }
    }

    // ------------------------------------------------------------------
    private void parseForm(String s) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, headEnd);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2); // CRLF before the boundary
            String name = headerParam(head, "name");
            String filename = headerParam(head, "filename");
            if (filename != null) {
                Part part = new Part();
                part.filename = filename;
                part.bytes = content;
                files.put(name, part);
            } else if (name != null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerParam(String head, String key) {
        String k = " " + key + "=\"";
        int i = head.indexOf(k);
        if (i < 0) {
            k = ";" + key + "=\"";
            i = head.indexOf(k);
        }
        if (i < 0) {
            return null;
        }
        int from = i + k.length();
        return head.substring(from, head.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        if (from < 0) {
            return -1;
        }
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
