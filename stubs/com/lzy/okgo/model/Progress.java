// Stand-in for com.lzy.okgo.model.Progress of OkGo 3 (not served by any registry here).
package com.lzy.okgo.model;

/**
 * Download progress in bytes; totalSize is -1 when the server gives no length.
 */
public class Progress {

    public long currentSize;
    public long totalSize;
}
