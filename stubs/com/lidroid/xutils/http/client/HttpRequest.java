// Replaces xUtils 2 for this project: holder of the request method enum used by HttpUtils.send.
package com.lidroid.xutils.http.client;

public final class HttpRequest {
    private HttpRequest() {}

    public enum HttpMethod { GET, POST }
}
