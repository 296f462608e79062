/*
 * Stand-in for the notes API server behind BuildConfig.API_HOST, which cannot be reached from
 * here. A small local HTTP server that speaks the same protocol: the request's form field "param"
 * holds the AES-encrypted JSON parameters, and every answer is {"status":..,"msg":..,"data":..}.
 */
package notes.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * POST /service/api.ashx?action=get_ms_materials_list pages the notes of notes.json (class path
 * root) by pageindex (1-based) and pagesize. Any other action answers status 404, a param that
 * cannot be decrypted or read answers 400. A request without a session cookie gets one.
 */
public class NotesServer {
    // 与客户端共享的 AES 密钥和向量
    private static final String KEY = "Rx7mQ2vL9pT4wZ8k";
    private static final String IV = "3nH6jD1fS5gB0yA8";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static final int SUCCESS = 200;
    public static final int BAD_PARAM = 400;
    public static final int UNKNOWN_ACTION = 404;

    private final HttpServer server;
    private final JsonArray notes;
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();

    private NotesServer(HttpServer server, JsonArray notes) {
        this.server = server;
        this.notes = notes;
    }

    /**
     * Binds 127.0.0.1 on a free port and starts serving.
     */
    public static NotesServer start() throws IOException {
        JsonArray notes;
        try (Reader reader = new InputStreamReader(NotesServer.class.getResourceAsStream("/notes.json"), UTF_8)) {
            notes = new JsonParser().parse(reader).getAsJsonArray();
        }
        HttpServer httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final NotesServer notesServer = new NotesServer(httpServer, notes);
        httpServer.createContext("/service/api.ashx", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                notesServer.handle(exchange);
            }
        });
        httpServer.start();
        return notesServer;
    }

    /**
     * Base URL, e.g. http://127.0.0.1:41234
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String body = readBody(exchange.getRequestBody());
            String action = queryValue(exchange.getRequestURI().getRawQuery(), "action");
            JsonObject answer;
            if (!"get_ms_materials_list".equals(action)) {
                answer = answer(UNKNOWN_ACTION, "unknown action: " + action, JsonNull.INSTANCE);
            } else {
                answer = noteList(body);
            }
            if (!hasSessionCookie(exchange.getRequestHeaders().get("Cookie"))) {
                exchange.getResponseHeaders().add("Set-Cookie", "session=" + newSessionId() + "; Path=/; Max-Age=86400");
            }
            byte[] bytes = gson.toJson(answer).getBytes(UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        } finally {
            exchange.close();
        }
    }

    private JsonObject noteList(String body) {
        JsonObject params;
        int pageIndex;
        int pageSize;
        try {
            params = new JsonParser().parse(decrypt(queryValue(body, "param"))).getAsJsonObject();
            pageIndex = params.get("pageindex").getAsInt();
            pageSize = params.get("pagesize").getAsInt();
        } catch (Exception e) {
            return answer(BAD_PARAM, "bad param: " + e, JsonNull.INSTANCE);
        }
        if (pageIndex < 1 || pageSize < 1) {
            return answer(BAD_PARAM, "bad page: pageindex " + pageIndex + ", pagesize " + pageSize, JsonNull.INSTANCE);
        }
        JsonArray page = new JsonArray();
        long from = (long) (pageIndex - 1) * pageSize;
        for (long i = from; i < from + pageSize && i < notes.size(); i++) {
            page.add(notes.get((int) i));
        }
        return answer(SUCCESS, "ok", page);
    }

    private static JsonObject answer(int status, String msg, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("msg", msg);
        answer.add("data", data);
        return answer;
    }

    /**
     * URL-decode, Base64, AES/CBC/PKCS5Padding: the reverse of the client's encoding.
     */
    private static String decrypt(String param) throws Exception {
        byte[] encrypted = Base64.getDecoder().decode(URLDecoder.decode(param, "UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(UTF_8), "AES"),
                new IvParameterSpec(IV.getBytes(UTF_8)));
        return new String(cipher.doFinal(encrypted), UTF_8);
    }

    /**
     * The raw (still URL-encoded) value of name in a query string or form body, or null.
     */
    private static String queryValue(String query, String name) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return pair.substring(eq + 1);
            }
        }
        return null;
    }

    private static boolean hasSessionCookie(List<String> cookieHeaders) {
        if (cookieHeaders == null) {
            return false;
        }
        for (String header : cookieHeaders) {
            for (String pair : header.split(";")) {
                if (pair.trim().startsWith("session=")) {
                    return true;
                }
            }
        }
        return false;
    }

    private String newSessionId() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder id = new StringBuilder();
        for (byte b : bytes) {
            id.append(String.format("%02x", b));
        }
        return id.toString();
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        return new String(buffer.toByteArray(), UTF_8);
    }
}
