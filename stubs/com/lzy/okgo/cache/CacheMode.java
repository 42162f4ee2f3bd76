// Stand-in for com.lzy.okgo.cache.CacheMode of OkGo 3 (not served by any registry here).
package com.lzy.okgo.cache;

/**
 * How replies are cached; this stand-in never caches.
 */
public enum CacheMode {
    NO_CACHE
}
