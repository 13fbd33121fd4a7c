package app.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a link, in the given app when it is installed, otherwise in any app that can.
 */
public final class IntentLauncher {
    /** Opens a link in the given app, or without one in the app's own web page. */
    public static void openUrl(Context context, String url, String packageName) {
        if (packageName != null) {
            launch(context, url, packageName);
            return;
        }
        context.startActivity(new Intent(context, WebPageActivity.class).putExtra("url", url));
    }

    public static void launch(Context context, String url, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (packageName != null) {
            intent.setPackage(packageName);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (packageName == null) {
                Logger.tag("IntentLauncher").error(e, "launch");
                return;
            }
            launch(context, url, null);
        }
    }
}
