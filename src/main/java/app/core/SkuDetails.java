/*
 * Parses one product listing from a JSON string, requiring a non-empty productId and reading every
 * other field leniently.
 */
package app.core;

import com.github.fenvedex.pay.me.model.ItemType;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class SkuDetails {
    private final ItemType itemType;
    /**
     * The raw JSON is kept only for toString output.
     */
    private String json;
    public final String productId;
    private final String type;
    public final String price;
    private final String title;
    private final String description;
    public final String priceCurrencyCode;
    public final long priceAmountMicros;

    public SkuDetails(final String json) throws JSONException {
        super();
        this.json = json;
        // A malformed string makes the JSONObject constructor throw JSONException out of this
        // constructor.
        final JSONObject jsonObject = new JSONObject(this.json);
        this.productId = jsonObject.optString("productId");
        // optString yields an empty string for a missing key, so both an absent and an empty
        // productId reject the input.
        if (TextUtils.isEmpty(this.productId)) {
            throw new JSONException("SKU cannot be empty");
        }
        // Each remaining missing key falls back to an empty string, and priceAmountMicros falls
        // back to 0.
        this.type = jsonObject.optString("type");
        this.price = jsonObject.optString("price");
        this.title = jsonObject.optString("title");
        this.description = jsonObject.optString("description");
        this.priceCurrencyCode = jsonObject.optString("price_currency_code");
        this.priceAmountMicros = jsonObject.optLong("price_amount_micros");
        this.itemType = ItemType.fromString(this.type);
    }

    @Override
    public final String toString() {
        return "SkuDetails{mItemType='" + this.itemType + '\'' + ", mSku='" + this.productId + '\'' + ", mType='" + this.type + '\'' + ", mPrice='" + this.price + '\'' + ", mTitle='" + this.title + '\'' + ", mDescription='" + this.description + '\'' + ", mJson='" + this.json + '\'' + '}';
    }
}
