// Stand-in for com.lzy.okgo.model.Response of OkGo 3 (not served by any registry here).
package com.lzy.okgo.model;

/**
 * The converted body of a reply and the raw okhttp reply (both null when no reply came).
 */
public class Response<T> {

    private final T body;
    private final okhttp3.Response rawResponse;

    public Response(T body, okhttp3.Response rawResponse) {
        this.body = body;
        this.rawResponse = rawResponse;
    }

    public T body() {
        return body;
    }

    public okhttp3.Response getRawResponse() {
        return rawResponse;
    }
}
