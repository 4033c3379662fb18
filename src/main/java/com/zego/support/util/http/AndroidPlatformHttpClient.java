/*
 * Sends StringRequests through a Volley RequestQueue and reports each result to a ResponseListener
 * together with the caller's requestId. addRequestQueue turns the request into a Volley string
 * request, sets its timeout and tag, and queues it; Volley later calls back with the body or an
 * error. The requestId stored as the tag is what removeRequest matches to cancel one request,
 * while removeRequestAll cancels everything in the queue.
 */
package com.zego.support.util.http;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.zego.support.HttpClient;
import com.zego.support.RequestMethod;
import com.zego.support.ResponseListener;
import com.zego.support.StringRequest;

import java.util.Map;

/**
 * Android platform http client, use volley request.
 */
public class AndroidPlatformHttpClient extends HttpClient {

    private RequestQueue mQueue = null;

    public AndroidPlatformHttpClient(Context context) {
        mQueue = Volley.newRequestQueue(context);
    }

    @Override
    public int addRequestQueue(final StringRequest zegoRequest, final int requestId, final ResponseListener listener) {
        // Returns -1 without queuing for a null request; 0 means only that the request was queued,
        // not that it succeeded.
        if (mQueue == null || zegoRequest == null) {
            return -1;
        }

        // Any method other than GET, including null, is sent as POST.
        int httpMethod = zegoRequest.getMethod() == RequestMethod.GET ? Request.Method.GET : Request.Method.POST;
        com.android.volley.toolbox.StringRequest sendRequest = new com.android.volley.toolbox.StringRequest(
                httpMethod, zegoRequest.getUrl(),
                new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (listener != null) {
                    listener.onResponse(response, requestId);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Stays 0 when Volley has no network response, as on a timeout or connection
                // failure; otherwise it is the server's status code, e.g. 404.
                int httpErrorNo = 0;
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    httpErrorNo = networkResponse.statusCode;
                }

                if (listener != null) {
                    listener.onErrorResponse(error.getClass().getName(), httpErrorNo, requestId);
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                return zegoRequest.getParams();
            }
        };

        // Timeout in ms, 0 retries and backoff 1.0, so a request that times out fails once and is
        // never resent.
        sendRequest.setRetryPolicy(new DefaultRetryPolicy(zegoRequest.getTimeoutMs(), 0, 1.0f));

        sendRequest.setTag(requestId);

        mQueue.add(sendRequest);

        return 0;
    }

    @Override
    public void removeRequestAll() {
        // Match every request so all pending ones are cancelled.
        mQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
    }

    @Override
    public void removeRequest(int requestId) {
        // Boxed once so equals compares against the Integer tag set in addRequestQueue; requests
        // with another tag or none stay queued.
        final Integer tag = Integer.valueOf(requestId);
        mQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return tag.equals(request.getTag());
            }
        });
    }
}
