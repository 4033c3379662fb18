/*
 * Callbacks for queued requests. Both carry the id the request was queued with, so one listener
 * can serve several requests and tell their outcomes apart.
 */
package com.zego.support;

/**
 * Receives the outcome of a request queued on {@link HttpClient}; implemented on the native side.
 */
public abstract class ResponseListener {

    protected ResponseListener() {
    }

    /**
     * The body of a successful response to the request with this id.
     */
    public abstract void onResponse(String response, int requestId);

    /**
     * A failed request: the error's name and the HTTP status (0 when there was no response).
     */
    public abstract void onErrorResponse(String error, int httpErrorNo, int requestId);
}
