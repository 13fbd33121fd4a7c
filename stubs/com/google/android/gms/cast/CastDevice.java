// Stand-in for the media router and Google Cast (remote screens, a device, not served here): no
// cast device is ever found, so no route is selected and no remote display starts.
package com.google.android.gms.cast;

import android.os.Bundle;

public final class CastDevice {
    private final String friendlyName;

    private CastDevice(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    /** The device a route stands for; routes here carry none. */
    public static CastDevice getFromBundle(Bundle extras) {
        String name = extras != null ? extras.getString("com.google.android.gms.cast.EXTRA_CAST_DEVICE_NAME") : null;
        return name != null ? new CastDevice(name) : null;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
