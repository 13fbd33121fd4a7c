/*
 * Interface exposing handler registries, string keys and an optional DeepLinkInterceptor.
 */
package app.core;

import android.support.annotation.Nullable;

public interface ProviderSettings {

    HandlerRegistry[] getItems();

    @Nullable
    DeepLinkInterceptor getCurrentUser();

    String[] getKeys();
}
