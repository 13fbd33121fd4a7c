/*
 * Error callback for a single-event send started by EventSender. It reads the event's name and
 * params back through the sender and logs them as a warning, with the provider and the failure's
 * message.
 */
package app.core;

import io.reactivex.functions.Consumer;
final class EventErrorLogger<T> implements Consumer {
    final EventSender sender;
    final CrmProvider provider;

    EventErrorLogger(EventSender sender, CrmProvider provider) {
        this.sender = sender;
        this.provider = provider;
    }

    @Override
    public final void accept(Object obj) {
        Throwable e = (Throwable) obj;
        String message = "Sending event with action: '" + sender.event.getName() + "' and params: " + sender.event.getParams() + " to "
                + String.valueOf(provider) + " FAILED with:\n " + e.getMessage();
        Logger.forTag("CrmManager").warn(message);
    }
}
