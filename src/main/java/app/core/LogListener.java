/*
 * Receives Mobile Engage status callbacks and writes them to the app log, tagged with the owning
 * provider's user id.
 */
package app.core;

import com.emarsys.mobileengage.MobileEngage.StatusListener;

import kotlin.jvm.internal.Intrinsics;
public final class LogListener implements StatusListener {

    final MobileEngageProvider provider;

    LogListener(MobileEngageProvider provider) {
        this.provider = provider;
    }

    @Override
    public final void onMessage(String id, String message) {
        // These Kotlin null checks throw before anything is logged if the SDK passes a null id or
        // message.
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(message, "message");
        // The tag is read from the provider on every call, so it follows later userId changes; the
        // id argument itself is not logged.
        Logger.forTag(MobileEngageProvider.getUserId(provider)).warn(message);
    }

    @Override
    public final void onError(String id, Exception error) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(error, "error");
        // Logs at error level and passes the throwable along with its message.
        Logger.forTag(MobileEngageProvider.getUserId(provider)).error((Throwable) error, error.getMessage());
    }
}
