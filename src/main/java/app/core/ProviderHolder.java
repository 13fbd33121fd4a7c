/*
 * Interface for objects that supply a non-null ProviderSettings instance.
 */
package app.core;

import android.support.annotation.NonNull;

public interface ProviderHolder {

    @NonNull
    ProviderSettings getProvider();
}
