// Stand-in for the Adjust SDK (attribution service, not served): it accepts the calls and sends nothing.
package com.adjust.sdk;

import android.net.Uri;

public interface OnDeeplinkResponseListener {
    boolean launchReceivedDeeplink(Uri deeplink);
}
