// Stand-in for Google Play Billing's BillingResult: the response code of one billing call.
package com.android.billingclient.api;

/**
 * Outcome of a billing call; 0 is OK.
 */
public final class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
