// Stand-in for com.lzy.okgo.request.GetRequest of OkGo 3 (not served by any registry here).
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

/**
 * A GET of the url.
 */
public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder generateRequest() {
        return new okhttp3.Request.Builder().url(url).get();
    }
}
