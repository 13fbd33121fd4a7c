// Stand-in for an internal of the Emarsys Mobile Engage SDK (CRM and message inbox service, not
// served), which the first commit's inbox copies (InboxManager, InboxProvider) name without a package: its log, on the device log.
package app.core;

import android.util.Log;

public final class SdkLogger {
    public static void log(LogTopic topic, String format, Object... args) {
        Log.d("MobileEngage", topic + ": " + String.format(format, args));
    }
}
