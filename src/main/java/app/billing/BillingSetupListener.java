/*
 * Handles the billing client's connection result for one purchase attempt. On success it looks up
 * the details of a single product, chosen by subscriptionType, and hands the result to
 * PurchaseLauncher together with the product key. On failure or disconnection it shows the
 * manager's error view.
 */
package app.billing;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsParams;

import android.util.Log;

import java.util.ArrayList;

public class BillingSetupListener implements BillingClientStateListener {
    public final int subscriptionType;
    public final BillingManager billingManager;

    public BillingSetupListener(BillingManager billingManager, int subscriptionType) {
        this.billingManager = billingManager;
        this.subscriptionType = subscriptionType;
    }

    @Override
    public void onBillingServiceDisconnected() {
        BillingManager.showError(billingManager);
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Log.e("BillingManager", "billingSetUp  " + billingResult.getResponseCode());
        // Code 0 is the library's OK result; any other code falls through to showError.
        if (billingResult.getResponseCode() == 0) {
            BillingManager billingManager = this.billingManager;
            int subscriptionType = this.subscriptionType;
            final ArrayList arrayList;
            final ArrayList<String> purchaseList = new ArrayList<String>();
            String objectKey = "vip.forever";
            // Type 1 selects the monthly subscription and type 2 the one-time product. Any other
            // value builds an empty product list and a null key.
            if (subscriptionType == 1) {
                purchaseList.add("subcrib.monthly");

                objectKey = "subcrib.monthly";
            } else if (subscriptionType == 2) {
                purchaseList.add("vip.forever");
            } else {
                objectKey = null;
            }


            if (subscriptionType != 2) {
                arrayList = new ArrayList<String>(purchaseList);

            } else {
                arrayList = new ArrayList<String>(purchaseList);

            }
            String skuType;
            // Only type 2 is an in-app product. Types 1 and unknown types are queried as
            // subscriptions.
            if (subscriptionType != 2) {

                skuType = "subs";
            } else {

                skuType = "inapp";
            }
            SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(arrayList).setType(skuType).build();


            billingManager.billingClient.querySkuDetailsAsync(params, new PurchaseLauncher(billingManager,objectKey));
            return;
        }
        BillingManager.showError(this.billingManager);
    }
}
