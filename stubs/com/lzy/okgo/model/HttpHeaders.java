// Stand-in for com.lzy.okgo.model.HttpHeaders of OkGo 3 (not served by any registry here).
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

/**
 * Request headers by name.
 */
public class HttpHeaders {

    public LinkedHashMap<String, String> headersMap = new LinkedHashMap<String, String>();

    public void put(String key, String value) {
        headersMap.put(key, value);
    }
}
