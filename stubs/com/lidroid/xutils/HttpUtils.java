// Stand-in for com.lidroid.xutils.HttpUtils of xUtils 2 (not served by any registry here).
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * Runs HTTP requests with Apache httpclient. send and download work on a background thread and
 * hand their outcome to the callback on the main thread; sendSync blocks. No reply is cached.
 */
public class HttpUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private int timeout = 15 * 1000;
    private int soTimeout = 15 * 1000;

    public void configTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void configSoTimeout(int soTimeout) {
        this.soTimeout = soTimeout;
    }

    /** Replies are never cached here, so the expiry has no effect. */
    public void configCurrentHttpCacheExpiry(long expiry) {
    }

    public ResponseStream sendSync(HttpRequest.HttpMethod method, String url, RequestParams params) throws HttpException {
        // The client has no retry handler, so each request is tried once, while xUtils 2 retries
        // failed requests by default.
        DefaultHttpClient client = client();
        try {
            // The whole body is read into a string before the connection manager is shut down,
            // whereas xUtils 2 hands back a stream over the open reply to read later.
            return new ResponseStream(EntityUtils.toString(execute(client, method, url, params).getEntity(), "UTF-8"));
        } catch (HttpException e) {
            throw e;
        } catch (Exception e) {
            throw new HttpException(e.getMessage(), e);
        } finally {
            client.getConnectionManager().shutdown();
        }
    }

    public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                     final RequestCallBack<String> callBack) {
        // Each call starts its own thread and returns nothing that could cancel it, while xUtils 2
        // queues requests on a shared pool and returns a handler with cancel.
        new Thread() {
            @Override
            public void run() {
                try {
                    success(callBack, sendSync(method, url, params).readString());
                } catch (HttpException e) {
                    failure(callBack, e);
                }
            }
        }.start();
    }

    /** GETs url into the file target. */
    public void download(final String url, final String target, final RequestCallBack<File> callBack) {
        new Thread() {
            @Override
            public void run() {
                DefaultHttpClient client = client();
                try {
                    HttpEntity entity = execute(client, HttpRequest.HttpMethod.GET, url, null).getEntity();
                    File file = new File(target);
                    long total = entity.getContentLength();
                    long current = 0;
                    long last = 0;
                    InputStream in = entity.getContent();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            current += n;
                            if (System.currentTimeMillis() - last > 300) {
                                last = System.currentTimeMillis();
                                loading(callBack, total, current);
                            }
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    loading(callBack, current, current);
                    success(callBack, file);
                } catch (Exception e) {
                    failure(callBack, e instanceof HttpException ? (HttpException) e : new HttpException(e.getMessage(), e));
                } finally {
                    client.getConnectionManager().shutdown();
                }
            }
        }.start();
    }

    private DefaultHttpClient client() {
        DefaultHttpClient client = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), timeout);
        HttpConnectionParams.setSoTimeout(client.getParams(), soTimeout);
        return client;
    }

    private HttpResponse execute(DefaultHttpClient client, HttpRequest.HttpMethod method, String url,
                                 RequestParams params) throws HttpException {
        try {
            HttpRequest request = new HttpRequest(method, url);
            if (params != null) {
                for (Header header : params.getHeaders()) {
                    request.addHeader(header);
                }
                request.setEntity(params.getEntity());
            }
            HttpResponse response = client.execute(request);
            int status = response.getStatusLine().getStatusCode();
            if (status >= 300) {
                EntityUtils.consume(response.getEntity());
                throw new HttpException("status " + status, null);
            }
            return response;
        } catch (HttpException e) {
            throw e;
        } catch (Exception e) {
            throw new HttpException(e.getMessage(), e);
        }
    }

    private static <T> void success(final RequestCallBack<T> callBack, final T result) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(new ResponseInfo<T>(result));
            }
        });
    }

    private static void failure(final RequestCallBack<?> callBack, final HttpException e) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(e, e.getMessage());
            }
        });
    }

    private static void loading(final RequestCallBack<?> callBack, final long total, final long current) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(total, current, false);
            }
        });
    }
}
