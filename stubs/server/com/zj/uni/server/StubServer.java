package com.zj.uni.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's API server (which can't be had): a small working server in this JVM
 * (JDK HttpServer + Gson, data in memory, seeded from seed.json), on a free port of 127.0.0.1.
 * <p>
 * {@link #start()} starts one and sets the system property uni.api.host to its base url, which
 * APIConfig hands Retrofit (and the IM stand-in uses for its relay); {@link #stop()} ends it.
 * Routes are the paths of the app's UniService (@GET/@POST, e.g. "user/login"; a {name} segment
 * matches any one segment): {@link #route} adds a handler for one. A handler gets the {@link Call}
 * and returns the reply's data, which goes out in the envelope the app's BaseResult reads,
 * {"code":200,"message":"success","data":...}; it throws {@link ApiException} for a refusal
 * ({"code":..,"message":..}), or returns a {@link Raw} for a reply of its own. A path with no
 * route gets HTTP 404 with {"code":404,...} (and a line on stderr).
 * <p>
 * Built in: the IM relay ({@link #im()}, paths under _im/; a live room's IM group is the anchor's
 * userId, and the seeded live rooms have theirs), supplement/tx/getIMUserSig (a user sig for the IM
 * login), and _qq/figure.png (the avatar the QQ stand-in's profile points to). The jobs' paths are
 * in one class an area, installed here: UserApi (user/), SupplementApi (supplement/, _img/, agreement/),
 * GiftApi (gift/), PaymentApi (payment/), LiveroomApi (liveroom/), and one class for each area of jobs
 * (AccountApi, AppShellApi, LiveListApi, DiscoverApi, MessageApi, ProfileApi, SettingsApi, RoomApi, RoomGiftApi, RoomManageApi, PkApi, BroadcastApi, RankApi, RechargeApi, IncomeApi, CarApi, TaskApi).
 */
public class StubServer {

    public static final String HOST_PROPERTY = "uni.api.host";
    /** Code answered to every call from a device (imei header) in Store.bannedDevices. */
    public static final int CODE_DEVICE_BANNED = -100009;

    /** What a handler does with one call. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** A reply that is not the JSON envelope. */
    public static final class Raw {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        public Raw(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        /** Adds a header to the reply (e.g. ETag). */
        public Raw header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final List<Call> calls = new ArrayList<>();
    private final List<String> unanswered = new ArrayList<>();
    private final Store store = new Store();
    private final ImRelay im = new ImRelay();
    private HttpServer http;
    private ExecutorService executor;
    private String host;

    /**
     * Starts a server on a free port of 127.0.0.1, seeded afresh, and points uni.api.host at it.
     * The app's Retrofit clients keep their base url once made, so they are dropped here
     * (DefaultRetrofitAPI / TrustRetrofitAPI.destroy(), when those classes are there) and the app
     * makes them again for this server.
     */
    public static StubServer start() throws IOException {
        StubServer server = new StubServer();
        server.open();
        return server;
    }

    private StubServer() {
        route("supplement/tx/getIMUserSig", new Handler() {
            @Override
            public Object handle(Call call) throws Exception {
                JsonObject data = new JsonObject();
                data.addProperty("userSig", im.issueUserSig(String.valueOf(call.userId())));
                return data;
            }
        });
        route("_qq/figure.png", new Handler() {
            @Override
            public Object handle(Call call) throws Exception {
                return new Raw(200, "image/png", resource("placeholder.png"));
            }
        });
        im.install(this);
        UserApi.install(this);
        SupplementApi.install(this);
        GiftApi.install(this);
        PaymentApi.install(this);
        LiveroomApi.install(this);
        AccountApi.install(this);
        AppShellApi.install(this);
        LiveListApi.install(this);
        DiscoverApi.install(this);
        MessageApi.install(this);
        ProfileApi.install(this);
        SettingsApi.install(this);
        RoomApi.install(this);
        RoomGiftApi.install(this);
        RoomManageApi.install(this);
        PkApi.install(this);
        BroadcastApi.install(this);
        RankApi.install(this);
        RechargeApi.install(this);
        IncomeApi.install(this);
        CarApi.install(this);
        TaskApi.install(this);
        for (JsonObject room : store.rooms.values()) {
            if (room.has("isPlaying") && room.get("isPlaying").getAsInt() == 1) {
                String id = room.get("userId").getAsString();
                im.createGroup(id, id);
            }
        }
    }

    private void open() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        http.start();
        host = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        System.setProperty(HOST_PROPERTY, host);
        for (String api : new String[]{"com.zj.uni.support.api.DefaultRetrofitAPI", "com.zj.uni.support.api.TrustRetrofitAPI"}) {
            try {
                Class.forName(api).getMethod("destroy").invoke(null);
            } catch (Throwable ignored) {
                // not in this build
            }
        }
    }

    public void stop() {
        im.close();
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
        }
        if (host != null && host.equals(System.getProperty(HOST_PROPERTY))) {
            System.clearProperty(HOST_PROPERTY);
        }
    }

    /** The base url, "http://127.0.0.1:PORT/". */
    public String host() {
        return host;
    }

    public Store store() {
        return store;
    }

    public ImRelay im() {
        return im;
    }

    /**
     * Adds (or replaces) the handler of a path, as UniService writes it (no leading "/").
     */
    public synchronized StubServer route(String path, Handler handler) {
        routes.put(path.trim(), handler);
        return this;
    }

    /**
     * The API calls answered so far (the IM relay's and _qq/ ones left out), oldest first.
     */
    public List<Call> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    /**
     * The calls that had no route (each got a 404), oldest first.
     */
    public List<String> unanswered() {
        synchronized (calls) {
            return new ArrayList<>(unanswered);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        String contentType = "application/json; charset=UTF-8";
        byte[] reply;
        Map<String, String> headers = new LinkedHashMap<>();
        try {
            String path = exchange.getRequestURI().getPath();
            path = (path.startsWith("/") ? path.substring(1) : path).trim();
            byte[] body = readAll(exchange.getRequestBody());
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            Map<String, String> pathParams = new HashMap<>();
            Handler handler = find(path, pathParams);
            Call call = new Call(this, exchange.getRequestMethod(), path, params, exchange.getRequestHeaders(), body, pathParams);
            if (!path.startsWith("_")) {
                synchronized (calls) {
                    calls.add(call);
                }
            }
            String imei = call.header("imei");
            if (!path.startsWith("_") && imei != null && store.bannedDevices.contains(imei)) {
                // a device the server banned is refused whatever it calls
                reply = envelope(CODE_DEVICE_BANNED, "该设备已被禁用", null);
            } else if (handler == null) {
                System.err.println("stub server: no handler for " + call);
                synchronized (calls) {
                    unanswered.add(call.toString());
                }
                status = 404;
                reply = envelope(404, "stub server: no handler for " + path, null);
            } else {
                Object result = null;
                ApiException refused = null;
                try {
                    result = handler.handle(call);
                } catch (ApiException e) {
                    refused = e;
                }
                if (refused != null) {
                    reply = envelope(refused.code, refused.getMessage(), null);
                } else if (result instanceof Raw) {
                    Raw raw = (Raw) result;
                    status = raw.status;
                    contentType = raw.contentType;
                    reply = raw.body;
                    headers = raw.headers;
                } else {
                    reply = envelope(200, "success", result);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            status = 500;
            reply = envelope(500, "stub server: " + e, null);
        }
        send(exchange, status, contentType, headers, reply);
    }

    private static void send(HttpExchange exchange, int status, String contentType, Map<String, String> headers, byte[] reply) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        }
        exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private synchronized Handler find(String path, Map<String, String> pathParams) {
        Handler handler = routes.get(path);
        if (handler != null) {
            return handler;
        }
        String[] segments = path.split("/");
        for (Map.Entry<String, Handler> route : routes.entrySet()) {
            String[] pattern = route.getKey().split("/");
            if (pattern.length != segments.length || !route.getKey().contains("{")) {
                continue;
            }
            Map<String, String> values = new HashMap<>();
            boolean match = true;
            for (int i = 0; i < pattern.length && match; i++) {
                if (pattern[i].startsWith("{") && pattern[i].endsWith("}")) {
                    values.put(pattern[i].substring(1, pattern[i].length() - 1), segments[i]);
                } else {
                    match = pattern[i].equals(segments[i]);
                }
            }
            if (match) {
                pathParams.putAll(values);
                return route.getValue();
            }
        }
        return null;
    }

    static byte[] envelope(int code, String message, Object data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("message", message);
        if (data != null) {
            envelope.add("data", GSON.toJsonTree(data));
        }
        return GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
    }

    private static void parseForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static byte[] resource(String name) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IOException(name + " is not on the class path next to " + StubServer.class.getName());
            }
            return readAll(in);
        }
    }
}
