package app.core;

/**
 * Where an API client sends its calls and what it sends with them.
 */
public interface NetworkConfiguration {
    String getBaseUrl();

    RequestConfig getSettings();

    String getAppKey();
}
