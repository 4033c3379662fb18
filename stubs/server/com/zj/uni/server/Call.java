package com.zj.uni.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.util.Collections;
import java.util.Map;

/**
 * One request to the stand-in server as a route handler sees it: the path (as in the app's
 * @GET/@POST annotations), the query and form parameters (one map), the headers the app's
 * interceptor sends (userId, accessToken, imei, version, ...), the raw body, and the values of
 * {name} segments of the route.
 */
public final class Call {

    /** Code answered when a call needs a logged-in user and its accessToken is not one. */
    public static final int CODE_NOT_LOGGED_IN = -100001;

    public final String method;
    public final String path;
    public final Map<String, String> params;
    public final byte[] body;
    final Headers headers;
    final Map<String, String> pathParams;
    private final StubServer server;

    Call(StubServer server, String method, String path, Map<String, String> params, Headers headers, byte[] body,
         Map<String, String> pathParams) {
        this.server = server;
        this.method = method;
        this.path = path;
        this.params = Collections.unmodifiableMap(params);
        this.headers = headers;
        this.body = body;
        this.pathParams = pathParams;
    }

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String def) {
        String value = params.get(name);
        return value == null ? def : value;
    }

    public long longParam(String name, long def) {
        String value = params.get(name);
        try {
            return value == null || value.isEmpty() ? def : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public int intParam(String name, int def) {
        return (int) longParam(name, def);
    }

    public String header(String name) {
        return headers.getFirst(name);
    }

    public String contentType() {
        return headers.getFirst("Content-Type");
    }

    /**
     * The value of a {name} segment of the route.
     */
    public String pathParam(String name) {
        return pathParams.get(name);
    }

    /**
     * The user whose access token the call carries.
     *
     * @throws ApiException CODE_NOT_LOGGED_IN when there is none
     */
    public long userId() throws ApiException {
        Long userId = server.store().userIdForToken(header("accessToken"));
        if (userId == null) {
            throw new ApiException(CODE_NOT_LOGGED_IN, "请先登录");
        }
        return userId;
    }

    public JsonObject user() throws ApiException {
        return server.store().user(userId());
    }

    @Override
    public String toString() {
        return method + " " + path + " " + params;
    }
}
