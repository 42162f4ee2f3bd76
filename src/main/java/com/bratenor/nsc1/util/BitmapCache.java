package com.bratenor.nsc1.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Memory cache of decoded pictures by key, holding at most an eighth of the memory the app may use.
 */
public class BitmapCache extends LruCache<String, Bitmap> {

    public BitmapCache() {
        super((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount() / 1024;
    }
}
