/*
 * Declares a single accessor that returns an AppStartConfig.
 */
package app.core;

public interface AppStartConfigProvider {
    AppStartConfig getAppStartConfig();
}
