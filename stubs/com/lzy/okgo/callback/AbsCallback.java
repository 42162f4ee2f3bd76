// Stand-in for com.lzy.okgo.callback.AbsCallback of OkGo 3 (not served by any registry here).
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * Turns a reply into T on the network thread; the other methods are called on the main thread.
 */
public abstract class AbsCallback<T> {

    public abstract T convertResponse(okhttp3.Response response) throws Exception;

    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    /** No reply, a reply status outside 200-299, or a reply that could not be converted. */
    public void onError(Response<T> response) {
    }

    public void downloadProgress(Progress progress) {
    }
}
