// Stand-in for com.lidroid.xutils.http.ResponseInfo of xUtils 2 (not served by any registry here).
package com.lidroid.xutils.http;

/**
 * The result of a request: the reply text, or the downloaded file.
 */
public class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
