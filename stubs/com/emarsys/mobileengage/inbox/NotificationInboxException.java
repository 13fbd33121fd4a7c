// Stand-in for the Emarsys Mobile Engage SDK (CRM and message inbox service, not served): the inbox
// can't be fetched.
package com.emarsys.mobileengage.inbox;

public class NotificationInboxException extends Exception {
    public NotificationInboxException(String message) {
        super(message);
    }
}
