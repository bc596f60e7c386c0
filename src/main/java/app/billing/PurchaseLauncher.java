/*
 * Receives product-detail query results and starts the purchase flow for the one product ID in
 * sku. On a successful response it closes the manager's dialog if one exists. It then scans the
 * returned details and launches billing from the manager's activity for each entry whose ID equals
 * sku. On failure or a null list it asks BillingManager to show an error instead.
 */
package app.billing;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsResponseListener;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public class PurchaseLauncher implements SkuDetailsResponseListener {

    public final String sku;
    public final BillingManager manager;

    public PurchaseLauncher(BillingManager manager, String sku) {
        this.manager = manager;
        this.sku = sku;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        Log.e("BillingManager", "queryComsums onSkuDetailsResponse" );

        // Zero is the library's OK response code; a null list is treated the same as a failed
        // response.
        if (billingResult.getResponseCode() ==0 && skuDetailsList != null)
        {
            if (manager.dialog != null) manager.dialog.dismiss();
            for (SkuDetails skuDetails: skuDetailsList)
            {
                String skuDetailsSku = skuDetails.getSku();
                Log.e("BillingManager", "queryComsums sku:  " + skuDetailsSku);
                // The query can return several products, so only matching entries start a
                // purchase; if none match, nothing is launched and the dialog stays closed.
                if (sku.equals(skuDetailsSku))
                {
                    Activity activity = manager.activity;

                    // launch the billing flow
                    manager.billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());

                }
            }
        }
        else
        {
            BillingManager.showError(manager);
        }
    }
}
