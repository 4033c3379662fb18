/*
 * Subclassed by the platform side; each createHttpClient call supplies one HttpClient.
 */
package com.zego.support;

/**
 * A factory responsible for constructing {@link HttpClient}.
 */
public abstract class HttpClientFactory {

    protected HttpClientFactory() {
    }

    public abstract HttpClient createHttpClient();
}
