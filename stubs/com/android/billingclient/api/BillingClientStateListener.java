// Stand-in for Google Play Billing's BillingClientStateListener.
package com.android.billingclient.api;

/**
 * Told when a connection started by BillingClient.startConnection is set up or lost.
 */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
