/*
 * Handles billing-client setup before a subscription purchase. It refreshes the stored price
 * string, checks existing subscriptions, and decides whether the caller's callback is handed to
 * the manager. The manager's listener is set to null first and set to listener again only when no
 * subscription, or a non-renewing one, is found. An auto-renewing subscription instead shows a
 * toast saying it is already active. The price lookup is asynchronous and may finish after these
 * checks.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import app.prefs.AppPreferences;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.ixleto.sticker.PhotoApp;

import java.util.ArrayList;
import java.util.List;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public class SubsSetupListener implements BillingClientStateListener {

    /**
     * Given to the manager only when the purchase check below finds a missing or non-renewing
     * subscription.
     */
    public final BillingManager.PurchaseCallback listener;
    public final BillingManager manager;

    public SubsSetupListener(BillingManager manager, BillingManager.PurchaseCallback listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onBillingSetupFinished(BillingResult setupResult) {
        if (setupResult.getResponseCode() == 0) {

            // Called with null before any checks; only the branches below pass listener again.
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
                                // Prices are joined with a trailing separator, so two prices "A"
                                // and "B" give "A|B|". An empty list stores nothing and keeps the
                                // old value.
                                StringBuilder stringBuilderProductsID = new StringBuilder();
                                for (SkuDetails details : skuDetailsList) {
                                    Log.e("BillingManager" , "get price: current: " + details.getPriceCurrencyCode() + " normal price: " + details.getPrice() + " origin price: " + details.getOriginalPrice());
                                    stringBuilderProductsID.append(details.getPrice());
                                    stringBuilderProductsID.append("|");
                                }

                                if (!TextUtils.isEmpty(stringBuilderProductsID.toString())) {
                                    String prices = stringBuilderProductsID.toString();
                                    AppPreferences.putString2(PhotoApp.instance, "prices", prices);
                                }

                            }
                        }
                    });

            Purchase.PurchasesResult purchasesResult = manager.billingClient.queryPurchases("subs");
            List<Purchase> resultBean = purchasesResult == null ? null : purchasesResult.getPurchasesList();
            // No subscriptions at all: mark the user as not bought and give the callback back to
            // the manager.
            if (resultBean == null || resultBean.size() == 0) {
                AppPreferences.setAlreadyBought(false);
                manager.setListener(listener);
            } else {
                // Each entry overwrites the flag and may trigger its own toast or listener call.
                // The last entry decides the stored flag, while a mixed list can both show the
                // toast and set the listener.
                for (int i = 0; i< resultBean.size(); i++)
                {
                    Log.e("BillingManager", "billingSetUp test " + resultBean.get(i).getOriginalJson() + "\n" + resultBean.get(i).isAutoRenewing());
                    if (resultBean.get(i).isAutoRenewing()) {
                        AppPreferences.setAlreadyBought(true);
                        Toast.makeText(PhotoApp.instance, R.string.subscription_active, Toast.LENGTH_LONG).show();
                    }

                    else
                    {
                        AppPreferences.setAlreadyBought(false);
                        manager.setListener(listener);
                    }
                }

            }
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
    }
}
