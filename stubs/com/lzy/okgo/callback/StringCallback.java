// Stand-in for com.lzy.okgo.callback.StringCallback of OkGo 3 (not served by any registry here).
package com.lzy.okgo.callback;

/**
 * Delivers the reply as text.
 */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Exception {
        return response.body().string();
    }
}
