/*
 * Mutable holder for Emarsys settings: an application code, a password, a staging switch, and
 * which contact field stores the user id. Equality, the hash and the string form use only the
 * first three of these fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
/**
 * Represents Emarsys configuration.
 *
 */
public final class EmarsysConfig {
    
    String applicationCode;
    String applicationPassword;
    boolean useStaging;
    /** Whether the user id is stored in the primary contact field, else in the secondary one. */
    boolean usePrimaryContactField;

    public EmarsysConfig() {
    }
    
    @Override
    public int hashCode() {
        // Computes (31 * hash(code) + hash(password)) * 31 + (1 if staging, else 0), with a null
        // string counting as 0; for example, all nulls with useStaging true gives 1.
        return ((((31 * (applicationCode != null ? applicationCode.hashCode() : 0))
                + (applicationPassword != null ? applicationPassword.hashCode() : 0))
                * 31) + (useStaging ? 1 : 0));
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof rejects both null and other types before any field is compared.
        if (!(o instanceof EmarsysConfig)) {
            return false;
        }
        EmarsysConfig emarsysConfig = (EmarsysConfig) o;
        // Null-safe comparison: two null codes or two null passwords count as equal.
        return
        Intrinsics.areEqual(applicationCode, emarsysConfig.applicationCode)
                && Intrinsics.areEqual(applicationPassword, emarsysConfig.applicationPassword)
                && useStaging == emarsysConfig.useStaging;
    }
    
    @Override
    public String toString() {
        return "EmarsysConfig(applicationCode=" + applicationCode + ", applicationPassword=" + applicationPassword + ", useStaging=" + useStaging + ")";
    }
}
