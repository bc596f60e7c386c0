// Stand-in for Google Play Billing's Purchase: one purchase read from the store's JSON. The
// stand-in client never creates one; only a test does (see BillingClient.addTestPurchase).
package com.android.billingclient.api;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Getters over the purchase JSON, as in the real library.
 */
public class Purchase {
    private final String originalJson;
    private final JSONObject parsedJson;
    /**
     * Set by the stand-in client once the purchase is acknowledged.
     */
    boolean acknowledged;

    /**
     * The signature is not checked here.
     */
    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.parsedJson = new JSONObject(jsonPurchaseInfo);
        // This is read from the JSON as in the real class, but here the stub client later changes
        // it; a real Purchase keeps its parsed value.
        this.acknowledged = parsedJson.optBoolean("acknowledged", true);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSku() {
        return parsedJson.optString("productId");
    }

    /**
     * 1 (PURCHASED), or 2 (PENDING) for a store state of 4.
     */
    public int getPurchaseState() {
        return parsedJson.optInt("purchaseState", 1) == 4 ? 2 : 1;
    }

    public boolean isAutoRenewing() {
        return parsedJson.optBoolean("autoRenewing");
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return parsedJson.optString("token", parsedJson.optString("purchaseToken"));
    }

    /**
     * Answer of BillingClient.queryPurchases.
     */
    public static class PurchasesResult {
        private final BillingResult billingResult;
        private final List<Purchase> purchaseList;

        public PurchasesResult(BillingResult billingResult, List<Purchase> purchaseList) {
            this.billingResult = billingResult;
            this.purchaseList = purchaseList;
        }

        public int getResponseCode() {
            return billingResult.getResponseCode();
        }

        public List<Purchase> getPurchasesList() {
            return purchaseList;
        }
    }
}
