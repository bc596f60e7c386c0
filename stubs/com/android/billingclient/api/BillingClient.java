// Stand-in for Google Play Billing's BillingClient (public API of Play Billing 3): connects at
// once, holds no purchases, knows no SKU and cannot bill, so a purchase always ends unpaid
// (BILLING_UNAVAILABLE). Only a test's own calls add a product or a purchase (addTestSkuDetails,
// addTestPurchase). Callbacks are posted to the main looper, as the real client delivers them.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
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
    /**
     * Products registered by tests, by SKU type.
     */
    private static final HashMap<String, List<SkuDetails>> testSkuDetails = new HashMap<>();

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /**
     * The context is ignored in this stub; the real builder needs one, and build() throws without
     * it.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Test hook: from now on queryPurchases(skuType) also returns purchase, and a billing flow for
     * its SKU ends with it. App code never calls it, so the app only sees a purchase that a test
     * registered.
     */
    public static void addTestPurchase(String skuType, Purchase purchase) {
        register(testPurchases, skuType, purchase);
    }

    /**
     * Test hook: from now on querySkuDetailsAsync answers details for its SKU and skuType.
     */
    public static void addTestSkuDetails(String skuType, SkuDetails details) {
        register(testSkuDetails, skuType, details);
    }

    /**
     * Test hook: forgets every registered product and purchase.
     */
    public static void clearTestData() {
        synchronized (testPurchases) {
            testPurchases.clear();
            testSkuDetails.clear();
        }
    }

    private static <T> void register(HashMap<String, List<T>> registry, String skuType, T item) {
        synchronized (testPurchases) {
            List<T> list = registry.get(skuType);
            if (list == null) {
                list = new ArrayList<>();
                registry.put(skuType, list);
            }
            list.add(item);
        }
    }

    /**
     * The registered purchase of sku, or with token when sku is null; null if none.
     */
    private static Purchase findTestPurchase(String sku, String token) {
        synchronized (testPurchases) {
            for (List<Purchase> list : testPurchases.values()) {
                for (Purchase purchase : list) {
                    if (sku != null ? sku.equals(purchase.getSku()) : token.equals(purchase.getPurchaseToken())) {
                        return purchase;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Reports OK to listener; there is no service to bind.
     */
    public void startConnection(final BillingClientStateListener listener) {
        // This stub never reports an error or calls onBillingServiceDisconnected; the real client
        // can do both.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
            }
        });
    }

    /**
     * Answers the registered details of the asked SKUs; ITEM_UNAVAILABLE with a null list when
     * none is known.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final List<SkuDetails> found = new ArrayList<>();
        synchronized (testPurchases) {
            List<SkuDetails> known = testSkuDetails.get(params.getSkuType());
            for (SkuDetails details : known == null ? new ArrayList<SkuDetails>() : known) {
                if (params.getSkusList().contains(details.getSku())) {
                    found.add(details);
                }
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (found.isEmpty()) {
                    listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE), null);
                } else {
                    listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), found);
                }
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
     * No store can bill: the PurchasesUpdatedListener gets BILLING_UNAVAILABLE with a null list,
     * or OK with the purchase a test registered for the SKU.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final Purchase purchase = findTestPurchase(params.getSku(), null);
        final BillingResult result = new BillingResult(purchase == null ? BillingResponseCode.BILLING_UNAVAILABLE : BillingResponseCode.OK);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                purchasesUpdatedListener.onPurchasesUpdated(result, purchase == null ? null : Collections.singletonList(purchase));
            }
        });
        return result;
    }

    /**
     * Marks a registered purchase acknowledged and reports OK; BILLING_UNAVAILABLE for any other
     * token.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        final Purchase purchase = findTestPurchase(null, params.getPurchaseToken());
        if (purchase != null) {
            purchase.acknowledged = true;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgePurchaseResponse(new BillingResult(purchase == null ? BillingResponseCode.BILLING_UNAVAILABLE : BillingResponseCode.OK));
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

        /**
         * This does nothing in this stub, but the real Play Billing 3 build() throws unless
         * pending purchases were enabled.
         */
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
