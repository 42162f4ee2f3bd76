// Stand-in for com.lzy.okgo.interceptor.HttpLoggingInterceptor of OkGo 3 (not served by any registry here).
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request and reply, at BODY level with the reply text when it is text or JSON, through
 * java.util.logging under the tag, at the colour level. Logs nothing until a print level is set.
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        BODY
    }

    private final Logger logger;
    private Level printLevel;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel == null) {
            return chain.proceed(request);
        }
        logger.log(colorLevel, "--> " + request.method() + " " + request.url() + "\n" + request.headers());
        long start = System.currentTimeMillis();
        Response response = chain.proceed(request);
        String text = "<-- " + response.code() + " " + request.url() + " (" + (System.currentTimeMillis() - start) + "ms)";
        MediaType type = response.body() == null ? null : response.body().contentType();
        if (type != null && ("text".equals(type.type()) || type.subtype().contains("json"))) {
            text += "\n" + response.peekBody(1024 * 1024).string();
        }
        logger.log(colorLevel, text);
        return response;
    }
}
