/*
 * Stand-in for Novate's error type (Novate is the HTTP client that HttpUtils wraps): the cause
 * with an error code and message.
 */
package com.tamic.novate;

public class Throwable extends Exception {

    private final int code;

    public Throwable(java.lang.Throwable cause, int code, String message) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
