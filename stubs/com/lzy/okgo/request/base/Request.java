// Stand-in for com.lzy.okgo.request.base.Request of OkGo 3 (not served by any registry here).
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;

/**
 * A request with a tag (for OkGo.cancelTag). execute sends it with OkGo's client and common
 * headers, retries a failed connection up to OkGo's retry count, and calls back on the main thread.
 */
public abstract class Request<T, R extends Request> {

    protected final String url;
    private Object tag;

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** The okhttp request, without headers and tag. */
    protected abstract okhttp3.Request.Builder generateRequest();

    /**
     * Unlike OkGo, which also adds its common params and calls onFinish after onSuccess or
     * onError, this stub sends only the common headers and never calls onFinish.
     */
    public void execute(final AbsCallback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        okhttp3.Request.Builder builder = generateRequest().tag(tag);
        for (Map.Entry<String, String> header : okGo.getCommonHeaders().headersMap.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        deliver(new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
            }
        });
        okGo.getOkHttpClient().newCall(builder.build()).enqueue(new Callback() {
            private int retries;

            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled() && retries++ < okGo.getRetryCount()) {
                    call.clone().enqueue(this);
                } else {
                    error(callback, null);
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    if (!response.isSuccessful()) {
                        error(callback, response);
                        return;
                    }
                    final Response<T> result = new Response<T>(callback.convertResponse(response), response);
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (Exception e) {
                    error(callback, response);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void error(final AbsCallback<T> callback, okhttp3.Response raw) {
        // OkGo's error Response also carries the exception; here onError gets only the raw reply,
        // null when none came.
        final Response<T> result = new Response<T>(null, raw);
        deliver(new Runnable() {
            @Override
            public void run() {
                callback.onError(result);
            }
        });
    }

    private static void deliver(Runnable runnable) {
        OkGo.getInstance().getDelivery().post(runnable);
    }
}
