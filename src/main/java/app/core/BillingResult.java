/*
 * Pairs a response code with a message, either the code's own text or a caller's message followed
 * by that text in brackets.
 */
package app.core;

/**
 * The outcome of a billing operation.
 */
public final class BillingResult {
    public final ResponseCode response;
    public final String message;

    public BillingResult(ResponseCode response) {
        this.response = response;
        this.message = ResponseCode.getMessage(response.code);
    }

    public BillingResult(int code, String message) {
        this.response = ResponseCode.fromCode(code);
        this.message = message + " (" + ResponseCode.getMessage(code) + ")";
    }
}
