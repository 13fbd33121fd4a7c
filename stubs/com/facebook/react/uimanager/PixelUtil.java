// Stand-in for React Native (a JavaScript engine and its bridge, not served): no JS runs; native
// modules are created and initialised, maps and arrays hold real values, events go nowhere.
package com.facebook.react.uimanager;

import android.content.res.Resources;

public final class PixelUtil {
    public static float toDIPFromPixel(float value) {
        return value / Resources.getSystem().getDisplayMetrics().density;
    }
}
