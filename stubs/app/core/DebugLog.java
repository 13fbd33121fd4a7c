// Stand-in for an internal of an outside SDK that the first commit copied into app.core (the SDK is
// not named and no registry serves it): the click SDK's debug log.
package app.core;

import android.content.Context;
import android.util.Log;

public final class DebugLog {
    public static void log(Context context, String message) {
        Log.d("ClickLogger", message);
    }
}
