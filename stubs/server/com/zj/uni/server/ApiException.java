package com.zj.uni.server;

/**
 * Thrown by a route handler to answer with the envelope {"code": code, "message": message}
 * (HTTP 200, as the app's server answers a refused request).
 */
public class ApiException extends Exception {

    public final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }
}
