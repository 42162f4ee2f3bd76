// Stand-in for com.lidroid.xutils.http.ResponseStream of xUtils 2 (not served by any registry here).
package com.lidroid.xutils.http;

/**
 * The reply of HttpUtils.sendSync, read in full when the request ran.
 */
public class ResponseStream {

    private final String text;

    public ResponseStream(String text) {
        this.text = text;
    }

    public String readString() {
        return text;
    }
}
