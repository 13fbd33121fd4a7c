// Stand-in for an internal of the Emarsys Mobile Engage SDK (CRM and message inbox service, not
// served), which the first commit's inbox copies (InboxManager, InboxProvider) name without a package: the device's id.
package app.core;

import android.content.Context;
import android.provider.Settings;

public final class DeviceInfo {
    public final String hardwareId;

    public DeviceInfo(Context context) {
        hardwareId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
