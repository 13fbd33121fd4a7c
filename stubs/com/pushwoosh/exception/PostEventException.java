// Stand-in for the Pushwoosh SDK (push service, not served): it accepts the calls and sends nothing.
package com.pushwoosh.exception;

public class PostEventException extends PushwooshException {
    public PostEventException(String message) {
        super(message);
    }
}
