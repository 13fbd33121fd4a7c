/*
 * Immutable event holding one uidt string, with value equality, hashing and toString based only on
 * that field, so two events with the same uidt, or both null, compare equal and hash alike.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
/**
 * Event carrying the uidt of the user to set
 */
public final class CrmSetUserEvent extends EventBase {
    final String uidt;

    public CrmSetUserEvent(String uidt) {
        super((byte) 0);
        this.uidt = uidt;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result;
        if (this != obj) {
            if (obj instanceof CrmSetUserEvent) {
                CrmSetUserEvent other = (CrmSetUserEvent) obj;
                // Null-safe comparison: two null uidt values count as equal, and a null never
                // equals a non-null one.
                if (Intrinsics.areEqual(uidt, other.uidt))
                    result = true;
                else
                    result = false;
            } else
                result = false;
        } else
            result = true;
        return result;
    }

    @Override
    public final int hashCode() {
        int result;
        // A null uidt hashes to 0, which keeps hashCode consistent with equals treating two nulls
        // as equal.
        if (uidt != null)
            result = uidt.hashCode();
        else
            result = 0;
        return result;
    }

    @Override
    public final String toString() {
        return "CrmSetUserEvent(uidt=" + uidt + ")";
    }
}
