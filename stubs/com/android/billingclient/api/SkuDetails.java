// Stand-in for Google Play Billing's SkuDetails: one product read from the store's JSON. The
// stand-in client returns only those a test registered (BillingClient.addTestSkuDetails).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Getters over the SKU details JSON, as in the real library.
 */
public class SkuDetails {
    private final JSONObject parsedJson;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        this.parsedJson = new JSONObject(jsonSkuDetails);
    }

    public String getSku() {
        return parsedJson.optString("productId");
    }

    public String getPrice() {
        return parsedJson.optString("price");
    }

    /**
     * The price before an introductory discount; the price itself when there is none.
     */
    public String getOriginalPrice() {
        return parsedJson.has("original_price") ? parsedJson.optString("original_price") : getPrice();
    }

    public String getPriceCurrencyCode() {
        return parsedJson.optString("price_currency_code");
    }
}
