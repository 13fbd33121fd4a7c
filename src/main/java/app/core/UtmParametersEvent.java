/*
 * Immutable event that wraps the parametersData string. Equality, hash code and text form all
 * derive from that string alone, so two events with equal strings count as equal.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
public final class UtmParametersEvent {

    public final String parametersData;

    public UtmParametersEvent(String parametersData) {
        // Rejects null, so parametersData is always set.
        Intrinsics.checkParameterIsNotNull(parametersData, "parametersData");
        this.parametersData = parametersData;
    }

    @Override
    public final boolean equals(Object other) {
        // The same instance is equal at once. Otherwise the other object must be an
        // UtmParametersEvent with equal parametersData.
        if (this != other) {
            if (other instanceof UtmParametersEvent) {
                UtmParametersEvent that = (UtmParametersEvent) other;
                if (Intrinsics.areEqual(this.parametersData, that.parametersData)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String str = this.parametersData;
        return str != null ? str.hashCode() : 0;
    }

    @Override
    public final String toString() {
        return "UtmParametersEvent(parametersData=" + this.parametersData + ")";
    }

}
