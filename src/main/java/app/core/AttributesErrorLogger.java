/*
 * Error callback for an attribute send started by AttributesSender: it logs as a warning, under
 * the CrmManager tag, which attributes went to which provider and the failure's message.
 */
package app.core;

import io.reactivex.functions.Consumer;
final class AttributesErrorLogger<T> implements Consumer {
    final AttributesSender sender;
    final CrmProvider provider;

    AttributesErrorLogger(AttributesSender sender, CrmProvider provider) {
        this.sender = sender;
        this.provider = provider;
    }

    @Override
    public final void accept(Object obj) {
        Throwable e = (Throwable) obj;
        String message = "Sending " + String.valueOf(sender.attributes) + " to " + String.valueOf(provider) + " FAILED with:\n "
                + e.getMessage();
        Logger.forTag("CrmManager").warn(message);
    }
}
