// Stand-in for com.lidroid.xutils.http.client.HttpRequest of xUtils 2 (not served by any registry here).
package com.lidroid.xutils.http.client;

import java.net.URI;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

/**
 * An Apache request of any method that may carry a body (a GET too, as HttpUtils sends it).
 */
public class HttpRequest extends HttpEntityEnclosingRequestBase {

    public enum HttpMethod {
        GET, POST
    }

    private final HttpMethod method;

    public HttpRequest(HttpMethod method, String url) {
        this.method = method;
        setURI(URI.create(url));
    }

    @Override
    public String getMethod() {
        return method.name();
    }
}
