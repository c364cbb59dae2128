/*
 * Wraps a failed request in a checked exception that carries a code, a message for the user and
 * the request address. The three constructors chain down to the four-argument one, which passes
 * the display message and the cause to Exception, so getMessage() and getCause() match
 * displayMessage and e.
 */
package com.prinolor.app.lib.network.exception;

/** A failed request: the backend's code and message, or the local failure behind it. */
public class ApiException extends Exception {
    private int code;
    private String displayMessage;
    private String url;

    public ApiException(Throwable e) {
        // With only a cause, the code is CodeException's ERROR and the message is the cause's own;
        // a null cause gives a null message rather than a NullPointerException.
        this(e, CodeException.Companion.getERROR(), e == null ? null : e.getMessage());
    }

    public ApiException(Throwable e, int code, String displayMessage) {
        this(e, code, displayMessage, null);
    }

    public ApiException(Throwable e, int code, String displayMessage, String url) {
        super(displayMessage, e);
        this.code = code;
        this.displayMessage = displayMessage;
        this.url = url;
    }

    public int getCode() {
        return code;
    }

    /** The message to show the user. */
    public String getDisplayMessage() {
        return displayMessage;
    }

    public String getUrl() {
        return url;
    }
}
