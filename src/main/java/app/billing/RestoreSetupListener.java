/*
 * Runs once the billing client finishes connecting. It refreshes the stored subscription price
 * string and the stored subscription flag, then passes control to the manager's own purchase query
 * with an optional callback. The price lookup is asynchronous and writes to preferences whenever
 * it arrives. The subscription check reads the client's purchase list synchronously right away, so
 * the two finish in no fixed order. Nothing at all happens if setup does not return the OK code.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import android.text.TextUtils;
import android.util.Log;

import app.prefs.AppPreferences;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.ixleto.sticker.PhotoApp;

import java.util.ArrayList;
import java.util.List;

public class RestoreSetupListener implements BillingClientStateListener {


    public final BillingManager manager;

    /**
     * Stays null when the single-argument constructor is used, and is passed as is to
     * manager.queryPurchases.
     */
    public BillingManager.PurchaseCallback callback;

    public RestoreSetupListener(BillingManager manager) {
        this.manager = manager;
    }

    /**
     * Also reports the one-time purchase state to callback once set up.
     */
    public RestoreSetupListener(BillingManager manager, BillingManager.PurchaseCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onBillingSetupFinished(BillingResult setupResult) {
        // Zero is the OK response code; any other setup result skips the price refresh, the
        // subscription check and the manager query.
        if (setupResult.getResponseCode() == 0) {

            manager.setListener(null);

            ArrayList<String> skuList = new ArrayList<>();
            skuList.add("subcrib.monthly");
            ArrayList<String> mItemSkus = new ArrayList<>(skuList);
            BillingClient mbillingClient = manager.billingClient;
            SkuDetailsParams mparams = SkuDetailsParams.newBuilder().setSkusList(mItemSkus).setType("subs").build();
            mbillingClient.querySkuDetailsAsync(mparams,
                    new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult BillingResult,
                                      List<SkuDetails> skuDetailsList) {
                            // Process the result.
                            if (BillingResult.getResponseCode() == 0 && skuDetailsList != null) {
                                StringBuilder stringBuilderProductsID = new StringBuilder();
                                for (SkuDetails details : skuDetailsList) {
                                    Log.e("BillingManager" , "get price: current: " + details.getPriceCurrencyCode() + " normal price: " + details.getPrice() + " origin price: " + details.getOriginalPrice());
                                    // Each price is followed by a separator, so one product priced
                                    // "$1.99" gives "$1.99|".
                                    stringBuilderProductsID.append(details.getPrice());
                                    stringBuilderProductsID.append("|");
                                }

                                // Only an empty detail list leaves the builder empty; in that case
                                // the previously stored price string is kept.
                                if (!TextUtils.isEmpty(stringBuilderProductsID.toString())) {
                                    String prices = stringBuilderProductsID.toString();
                                    AppPreferences.putString2(PhotoApp.instance, "prices", prices);
                                }

                            }
                        }
                    });

            // The "subs" type limits the read to subscriptions; a null result or an empty list
            // marks the user as not subscribed.
            Purchase.PurchasesResult purchasesResult = manager.billingClient.queryPurchases("subs");
            List<Purchase> resultBean = purchasesResult == null ? null : purchasesResult.getPurchasesList();
            if (resultBean == null || resultBean.size() == 0) {
                AppPreferences.setAlreadyBought(false);
            } else {
                // Each purchase overwrites the flag, so the last one in the list decides. For
                // example, with two purchases where only the first auto-renews, the flag ends up
                // false.
                for (int i = 0; i< resultBean.size(); i++)
                {
                    Log.e("BillingManager", "billingSetUp test " + resultBean.get(i).getOriginalJson() + "\n" + resultBean.get(i).isAutoRenewing());
                    if (resultBean.get(i).isAutoRenewing()) {
                        AppPreferences.setAlreadyBought(true);
                    }

                    else
                    {
                        AppPreferences.setAlreadyBought(false);
                    }
                }

            }
            // Runs whatever the subscription outcome above, after the synchronous purchase read
            // but not necessarily after the price query has returned.
            manager.queryPurchases(callback);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {

    }
}
