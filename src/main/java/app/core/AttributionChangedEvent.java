/*
 * Immutable event holding one attribution string. Equality, hash code and text form all come from
 * that string alone.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
public final class AttributionChangedEvent {
    public final String attributionData;

    public AttributionChangedEvent(String attributionData) {
        // Kotlin's runtime check fails fast on a null argument, so each instance built here holds
        // a non-null string.
        Intrinsics.checkNotNull(attributionData, "attributionData");
        this.attributionData = attributionData;
    }

    @Override
    public final boolean equals(Object object) {
        // The same reference gives true at once. Otherwise a different type gives false, and two
        // events with equal strings give true.
        if (this != object) {
            if (!(object instanceof AttributionChangedEvent)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.attributionData, ((AttributionChangedEvent) object).attributionData)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String str = this.attributionData;
        return str != null ? str.hashCode() : 0;
    }

    @Override
    public final String toString() {
        return "AttributionChangedEvent(attributionData=" + this.attributionData + ")";
    }
}
