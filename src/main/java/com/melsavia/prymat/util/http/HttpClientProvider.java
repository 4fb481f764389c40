/*
 * Lazily builds one shared HttpClient on the first request and returns that same instance on every
 * later call.
 */
package com.melsavia.prymat.util.http;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.HttpClientBuilder;

/**
 * One HttpClient for the whole application. It honours the standard proxy system properties
 * (http.proxyHost, http.proxyPort), so the update server and the photo host can be reached
 * through a proxy.
 */
public final class HttpClientProvider {

    private static HttpClient httpClient;

    /**
     * This is synchronized so that two threads, such as ImageLoader's two workers, cannot each
     * build a client on their first calls.
     */
    public static synchronized HttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = HttpClientBuilder.create().useSystemProperties().build();
        }
        return httpClient;
    }
}
