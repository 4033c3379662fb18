/*
 * Abstract HTTP client keyed by caller-chosen ids: the id given to addRequestQueue comes back with
 * the ResponseListener outcome, and it is also what removeRequest matches when cancelling.
 */
package com.zego.support;

/**
 * A http client, implemented on the platform side.
 */
public abstract class HttpClient {

    protected HttpClient() {
    }

    /**
     * Queue a request; the listener gets its outcome under requestId.
     *
     * @return 0 when queued, -1 when it could not be
     */
    public abstract int addRequestQueue(StringRequest request, int requestId, ResponseListener listener);

    /**
     * Cancel every pending request.
     */
    public abstract void removeRequestAll();

    /**
     * Cancel the pending requests with this id.
     */
    public abstract void removeRequest(int requestId);
}
