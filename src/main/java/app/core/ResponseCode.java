package app.core;

/**
 * In-app billing response codes: Google Play's own (0 and up) and the helper's (negative).
 */
public enum ResponseCode {
    OK(0),
    USER_CANCELED(1),
    BILLING_UNAVAILABLE(3),
    IABHELPER_REMOTE_EXCEPTION(-1001),
    IABHELPER_BAD_RESPONSE(-1002),
    IABHELPER_VERIFICATION_FAILED(-1003),
    IABHELPER_SEND_INTENT_FAILED(-1004),
    IABHELPER_USER_CANCELLED(-1005),
    IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE(-1009),
    IABHELPER_DISPOSED(-1011);

    public final int code;

    ResponseCode(int code) {
        this.code = code;
    }

    public static ResponseCode fromCode(int code) {
        for (ResponseCode responseCode : values()) {
            if (responseCode.code == code) {
                return responseCode;
            }
        }
        return null;
    }

    /** A readable text for a code, such as "3:BILLING_UNAVAILABLE". */
    public static String getMessage(int code) {
        ResponseCode responseCode = fromCode(code);
        return code + ":" + (responseCode != null ? responseCode.name() : "Unknown");
    }
}
