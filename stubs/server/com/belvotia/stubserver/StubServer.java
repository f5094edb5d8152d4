/*
 * Stand-in for the app's backend (https://api.app.example/ and the other API hosts the code names), which
 * can't be had: a plain HTTP server on 127.0.0.1 (the JDK's com.sun.net.httpserver and Gson) that answers
 * the endpoints of ApiService with the envelope the app's converters read ({"code":200,"msg":..,"data":..};
 * any other code is a business error) and does the work on the data it holds in memory, loaded from
 * stubs/server/seed.json. start() runs it on a free port and gives its base URL; tests and the start command
 * point the app's base URL setting at it. Each area registers its endpoints in the constructor.
 */
package com.belvotia.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StubServer {

    /** The codes CustomErrorHandler reads: 1004 / 1011 token missing or stale, 1012 password changed, 8006 removed. */
    static final int OK = 200;
    static final int TOKEN_MISSING = 1004;
    static final int TOKEN_STALE = 1011;
    static final int PASSWORD_CHANGED = 1012;
    static final int USER_REMOVED = 8006;

    private static final String SEED_FILE = "stubs/server/seed.json";

    private static StubServer instance;

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();
    /** The issued tokens; a token stays here with the state that ended it, so that it answers stale. */
    final Map<String, Session> sessions = new HashMap<>();
    Seed seed;

    private StubServer() throws IOException {
        seed = Seed.load(Paths.get(SEED_FILE));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.createContext("/cdn/", MediaEndpoints::serve);
        AccountEndpoints.register(this);
        StatusEndpoints.register(this);
        ContactEndpoints.register(this);
        NoticeEndpoints.register(this);
        ReportEndpoints.register(this);
        AlbumEndpoints.register(this);
        LikeEndpoints.register(this);
        PushEndpoints.register(this);
        ShareUi2Endpoints.register(this);
        BusEndpoints.register(this);
        CameraEndpoints.register(this);
        LeaveEndpoints.register(this);
        SettingsEndpoints.register(this);
        CourseEndpoints.register(this);
        RecipeEndpoints.register(this);
        TopicEndpoints.register(this);
        HomeEndpoints.register(this);
        server.start();
    }

    /** Starts the server once per class loader, on a free port of 127.0.0.1, and gives its base URL. */
    public static synchronized String start() throws IOException {
        if (instance == null) {
            instance = new StubServer();
        }
        return instance.baseUrl();
    }

    /** The running server, for tests that read or reset what it holds. */
    public static synchronized StubServer get() throws IOException {
        start();
        return instance;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Drops everything posted, back to the seed. The tokens issued stay good: a request still on its way from an
     * earlier client (a test's app that has ended) answers as it would have, and ends no session of the next one.
     */
    public synchronized void reset() throws IOException {
        seed = Seed.load(Paths.get(SEED_FILE));
    }

    /** The verify code the SMS to this uid ("T" and the mobile) carried, or null: what the user reads on the phone. */
    public synchronized String verifyCodeSentTo(String uid) {
        Seed.VerifyCode sent = seed.verifyCodes.get(uid);
        return sent == null ? null : sent.code;
    }

    /**
     * Account area, for tests: what ends the sessions of the account with this mobile on the backend's side.
     * 8006 removes the user from the school; 1004 forgets its tokens; 1003 (frozen), 1011 (expired) and 1012
     * (password changed elsewhere) become the code its tokens answer.
     */
    public synchronized void endSessions(String mobile, int code) {
        Seed.User user = seed.account("T" + mobile);
        if (code == USER_REMOVED) {
            user.schoolId = null;
            return;
        }
        sessions.values().removeIf(session -> session.userPid.equals(user.userPid) && code == TOKEN_MISSING);
        for (Session session : sessions.values()) {
            if (session.userPid.equals(user.userPid)) {
                session.state = code;
            }
        }
    }

    /** Account area, for tests: the avatar the account with this mobile has stored. */
    public synchronized String logoUrlOf(String mobile) {
        return seed.account("T" + mobile).logoUrl;
    }

    /** The start command: runs the server until the process is stopped. */
    public static void main(String[] args) throws IOException {
        System.out.println("stub server: " + start());
    }

    interface Action {
        Object answer(Call call);
    }

    /** A business error: answered with HTTP 200 and this code, as the backend does. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class Session {
        final String userPid;
        final long expiresAt;
        /** 200 while the token is good, else the code it answers. */
        int state = OK;

        Session(String userPid, long expiresAt) {
            this.userPid = userPid;
            this.expiresAt = expiresAt;
        }
    }

    /** One request: its path, query and JSON body parameters, and the signed-in user when the route needs one. */
    static final class Call {
        final Map<String, String> path = new HashMap<>();
        final Map<String, String> query = new HashMap<>();
        JsonObject body = new JsonObject();
        Seed.User user;
        String token;

        String body(String name) {
            JsonElement value = body.get(name);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final boolean signedIn;
        final Action action;

        Route(String method, String path, boolean signedIn, Action action) {
            this.method = method;
            this.segments = path.split("/", -1);
            this.signedIn = signedIn;
            this.action = action;
        }

        boolean matches(String method, String[] parts, Call call) {
            if (!this.method.equals(method) || parts.length != segments.length) {
                return false;
            }
            for (int i = 0; i < parts.length; i++) {
                if (segments[i].startsWith("{")) {
                    call.path.put(segments[i].substring(1, segments[i].length() - 1), parts[i]);
                } else if (!segments[i].equals(parts[i])) {
                    return false;
                }
            }
            return true;
        }
    }

    /** Registers an endpoint; path as in ApiService, without the leading slash. */
    void route(String method, String path, boolean signedIn, Action action) {
        routes.add(new Route(method, path, signedIn, action));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String[] parts = exchange.getRequestURI().getRawPath().substring(1).split("/", -1);
            for (int i = 0; i < parts.length; i++) {
                parts[i] = decode(parts[i]);
            }
            Call call = new Call();
            Route route = null;
            for (Route candidate : routes) {
                call.path.clear();
                if (candidate.matches(exchange.getRequestMethod(), parts, call)) {
                    route = candidate;
                    break;
                }
            }
            if (route == null) {
                reply(exchange, 404, envelope(404, "no such endpoint", null));
                return;
            }
            readParameters(exchange, call);
            Object data;
            synchronized (this) {
                if (SettingsEndpoints.versionForced(this, exchange)) {
                    reply(exchange, SettingsEndpoints.VERSION_FORCED, envelope(SettingsEndpoints.VERSION_FORCED, "update needed", null));
                    return;
                }
                if (route.signedIn) {
                    signedInUser(exchange, call);
                }
                data = route.action.answer(call);
            }
            if (data instanceof byte[]) {
                exchange.sendResponseHeaders(200, ((byte[]) data).length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write((byte[]) data);
                }
                return;
            }
            reply(exchange, 200, envelope(OK, "success", data));
        } catch (ApiError e) {
            reply(exchange, 200, envelope(e.code, e.getMessage(), null));
        } catch (RuntimeException e) {
            reply(exchange, 500, envelope(500, String.valueOf(e), null));
        }
    }

    private void readParameters(HttpExchange exchange, Call call) throws IOException {
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    call.query.put(decode(pair.substring(0, equals)), decode(pair.substring(equals + 1)));
                }
            }
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            // the legacy ApiClient posts a form: its fields stand as the body's parameters
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    call.body.addProperty(decode(pair.substring(0, equals)), decode(pair.substring(equals + 1)));
                }
            }
            return;
        }
        try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonElement body = JsonParser.parseReader(reader);
            if (body.isJsonObject()) {
                call.body = body.getAsJsonObject();
            }
        }
    }

    /**
     * The token comes in the AccessToken header (the legacy ApiClient and the H5 pages send it as a query
     * parameter). A missing or unknown token answers 1004, one ended by sign-out or expiry 1011, one ended
     * by a password change 1012; a user no longer in a school answers 8006.
     */
    private void signedInUser(HttpExchange exchange, Call call) {
        String token = exchange.getRequestHeaders().getFirst("AccessToken");
        if (token == null || token.isEmpty()) {
            token = call.query.get("AccessToken");
        }
        Session session = token == null ? null : sessions.get(token);
        if (session == null) {
            throw new ApiError(TOKEN_MISSING, "token missing or unknown");
        }
        if (session.state == OK && System.currentTimeMillis() > session.expiresAt) {
            session.state = TOKEN_STALE;
        }
        if (session.state != OK) {
            throw new ApiError(session.state, session.state == PASSWORD_CHANGED ? "password changed" : "token stale");
        }
        call.user = seed.user(session.userPid);
        if (call.user == null || call.user.schoolId == null) {
            throw new ApiError(USER_REMOVED, "user removed");
        }
        call.token = token;
    }

    static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", code);
        envelope.put("msg", msg);
        envelope.put("data", data);
        return envelope;
    }

    /** One page of a list, counted from 1, in the paged answer's shape (records, total, size, pageNum, hasNextPage). */
    static Map<String, Object> page(List<?> all, int pageNum, int count) {
        return json("records", all.subList(Math.min(all.size(), (pageNum - 1) * count), Math.min(all.size(), pageNum * count)),
                "total", all.size(), "size", count, "pageNum", pageNum, "hasNextPage", pageNum * count < all.size());
    }

    /** A JSON object from name, value pairs; null values are left out. */
    static Map<String, Object> json(Object... namesAndValues) {
        Map<String, Object> object = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            object.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return object;
    }

    private void reply(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
