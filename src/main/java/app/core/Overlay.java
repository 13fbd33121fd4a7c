/*
 * Contract for content drawn onto a canvas at a settable offset point.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Point;

public interface Overlay {
    void setOffset(Point offset);
    void drawOverlay(Canvas canvas);
}
