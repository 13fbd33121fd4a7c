package app.core;

/**
 * Logs the status of every answer the Webservice receives.
 */
public class DefaultResponseListener {
    public void onResponse(String url, int statusCode) {
        Logger.tag("Webservice").debug("response " + statusCode + " " + url);
    }
}
