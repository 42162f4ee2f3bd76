// Stand-in for com.lidroid.xutils.http.callback.RequestCallBack of xUtils 2 (not served by any registry here).
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Receives the outcome of HttpUtils.send or download on the main thread.
 */
public abstract class RequestCallBack<T> {

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);

    /** Download progress: bytes so far of total (-1 when the server gives no length). */
    public void onLoading(long total, long current, boolean isUploading) {
    }
}
