/*
 * Implemented by the Application so that LoginTaskQueue can obtain the app-start login
 * configuration.
 */
package app.core;

public interface LoginConfigProvider {
    AppStartConfig2 getLoginConfig();
}
