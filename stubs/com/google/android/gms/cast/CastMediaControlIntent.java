// Stand-in for the media router and Google Cast (remote screens, a device, not served here): no
// cast device is ever found, so no route is selected and no remote display starts.
package com.google.android.gms.cast;

public final class CastMediaControlIntent {
    public static String categoryForCast(String applicationId) {
        return "com.google.android.gms.cast.CATEGORY_CAST/" + applicationId;
    }
}
