package app.core;

/**
 * Logs every request the Webservice sends.
 */
public class DefaultRequestListener {
    public void onRequest(String method, String url) {
        Logger.tag("Webservice").debug("request " + method + " " + url);
    }
}
