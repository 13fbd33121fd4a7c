// Stand-in for the media router and Google Cast (remote screens, a device, not served here): no
// cast device is ever found, so no route is selected and no remote display starts.
package com.google.android.gms.cast;

import android.app.Presentation;
import android.content.Context;
import android.view.Display;

public class CastPresentation extends Presentation {
    public CastPresentation(Context context, Display display) {
        super(context, display);
    }
}
