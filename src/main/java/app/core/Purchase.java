/*
 * Parses one Google Play purchase JSON object into final fields, taking the item type and
 * signature as separate arguments. Absent fields fall back to "" or 0 rather than failing.
 */
package app.core;

import com.github.fenvedex.pay.me.model.ItemType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as Google Play reports it, parsed from its JSON data.
 */
public final class Purchase {

    public enum PurchaseState {
        PURCHASED, CANCELED, REFUNDED
    }

    public final ItemType itemType;
    public final String orderId;
    public final String sku;
    public final long purchaseTime;
    public final PurchaseState purchaseState;
    public final String developerPayload;
    public final String token;
    public final String signature;

    public Purchase(ItemType itemType, String json, String signature) throws JSONException {
        JSONObject object = new JSONObject(json);
        this.itemType = itemType;
        this.orderId = object.optString("orderId");
        this.sku = object.optString("productId");
        this.purchaseTime = object.optLong("purchaseTime");
        // The JSON number indexes the enum: 0 is PURCHASED, 1 CANCELED, 2 REFUNDED; an absent
        // field reads as 0.
        this.purchaseState = PurchaseState.values()[object.optInt("purchaseState")];
        this.developerPayload = object.optString("developerPayload");
        // Reads "token" and falls back to "purchaseToken", then to "" when neither exists.
        this.token = object.optString("token", object.optString("purchaseToken"));
        this.signature = signature;
    }
}
