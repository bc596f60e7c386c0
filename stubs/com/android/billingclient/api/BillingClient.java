// Stand-in for Google Play Billing's BillingClient (public API of Play Billing 3): connects at
// once, holds no purchases, knows no SKU and cannot bill, so a purchase always ends unpaid
// (BILLING_UNAVAILABLE). Callbacks are posted to the main looper, as the real client delivers them.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Client for the store's billing service; built with newBuilder(context).
 */
public class BillingClient {

    /**
     * Response codes this client reports (values of the real BillingResponseCode).
     */
    public @interface BillingResponseCode {
        int OK = 0;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
    }

    /**
     * Purchases registered by tests, by SKU type ("inapp" or "subs").
     */
    private static final HashMap<String, List<Purchase>> testPurchases = new HashMap<>();

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Test hook: from now on queryPurchases(skuType) also returns purchase. App code never calls
     * it, so the app only sees a purchase that a test registered.
     */
    public static void addTestPurchase(String skuType, Purchase purchase) {
        synchronized (testPurchases) {
            List<Purchase> list = testPurchases.get(skuType);
            if (list == null) {
                list = new ArrayList<>();
                testPurchases.put(skuType, list);
            }
            list.add(purchase);
        }
    }

    /**
     * Reports OK to listener; there is no service to bind.
     */
    public void startConnection(final BillingClientStateListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
            }
        });
    }

    /**
     * No SKU is known: reports ITEM_UNAVAILABLE with a null list.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE), null);
            }
        });
    }

    /**
     * OK with the purchases of skuType; empty unless a test registered one.
     */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> purchases = new ArrayList<>();
        synchronized (testPurchases) {
            List<Purchase> registered = testPurchases.get(skuType);
            if (registered != null) {
                purchases.addAll(registered);
            }
        }
        return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK), purchases);
    }

    /**
     * No store can bill: the PurchasesUpdatedListener gets BILLING_UNAVAILABLE with a null list.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final BillingResult result = new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                purchasesUpdatedListener.onPurchasesUpdated(result, null);
            }
        });
        return result;
    }

    /**
     * Reports BILLING_UNAVAILABLE to listener.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE));
            }
        });
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }
}
