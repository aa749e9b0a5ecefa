package com.dornevan.yyxq.util;

/**
 * Answer of one HttpClient request, delivered on the main thread. The type argument given to the
 * anonymous subclass decides how the body is read: String receives the body as it came, any other
 * type is parsed from JSON.
 */
public abstract class CallBack<T> {

    public abstract void onSuccess(T result);

    /**
     * "数据异常" when the body does not parse to T, the error body for an HTTP error status, or a
     * short text for a network error.
     */
    public void onFailure(String message) {
    }
}
