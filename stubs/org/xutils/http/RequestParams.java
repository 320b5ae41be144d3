// Replaces xUtils 3 for this project: the address and connect timeout of an x.http() request.
package org.xutils.http;

public class RequestParams {
    private final String uri;
    private int connectTimeout = 15 * 1000;

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    /** Used by x.http(). */
    public String getUri() {
        return uri;
    }

    /** Used by x.http(). */
    public int getConnectTimeout() {
        return connectTimeout;
    }
}
