// Stand-in for com.lidroid.xutils.exception.HttpException of xUtils 2 (not served by any registry here).
package com.lidroid.xutils.exception;

/**
 * A failed request: no connection, an I/O error or a reply status of 300 or more.
 */
public class HttpException extends Exception {

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
