package app.core;

import org.json.JSONObject;

/**
 * One message of the CRM inbox.
 */
public final class InboxItem {
    public String id;
    public String sid;
    public String title;
    public String body;
    public int expirationTime;
    public long receivedAt;
    public JSONObject rootParams;
}
