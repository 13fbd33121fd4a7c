package app.core;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * Where TargetOverlayLayout puts its spotlight: the target's top left corner and its bounds.
 */
public interface SpotlightTarget {
    Point getPoint();

    Rect getBounds();
}
