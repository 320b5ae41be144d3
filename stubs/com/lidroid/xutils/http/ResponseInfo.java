// Replaces xUtils 2 for this project: the successful answer of an HttpUtils request (body text in result).
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
