/*
 * Connects one activity to Google Play Billing. It reads which in-app products are owned and what
 * they cost, saves purchase flags to app preferences, acknowledges new purchases and logs an
 * analytics event for each product. The constructor registers this object as the client's purchase
 * listener, so purchases made through this client arrive in onPurchasesUpdated. queryPurchases
 * starts an asynchronous price lookup and then checks owned purchases at once, so its callback may
 * run before the price string is saved. showError works on the public view fields, which the
 * caller assigns; BillingSetupListener calls it when setup fails or the connection drops.
 */
package app.billing;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.analytics.Analytics;
import app.prefs.AppPreferences;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.ixleto.sticker.PhotoApp;

import java.util.ArrayList;
import java.util.List;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public class BillingManager implements PurchasesUpdatedListener {
    /**
     * The view fields below are public and filled in from outside; this class only reads them, in
     * showError.
     */
    public Dialog dialog;
    public Activity activity;

    public TextView statusText;
    public RelativeLayout contentView;
    public RelativeLayout loadingView;
    public Button retryButton;
    public BillingClient billingClient;
    /**
     * Only logs the response code of each acknowledgement, so a failed acknowledgement is not
     * retried here.
     */
    public AcknowledgePurchaseResponseListener acknowledgeListener;
    public PurchaseCallback listener;


    public BillingManager(Activity activity) {
        this.activity = activity;
        // With pending purchases enabled, a purchase paid later can arrive in the PENDING state
        // (2). The checks below for state 1 treat that state as not bought.
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();

        acknowledgeListener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                Log.e("BillingManager", "acknowedgePurchase:  "+billingResult.getResponseCode());

            }
        };
    }

    /**
     * Static so listeners that hold only a manager can call it. It shows the content view, hides
     * the loading view and sets the status text. If contentView or loadingView is unset, the
     * exception is caught, and steps already done stay applied.
     */
    public static void showError(BillingManager billingManager) {
        try {
            billingManager.contentView.setVisibility(View.VISIBLE);
            billingManager.loadingView.setVisibility(View.GONE);
            // Only the status text is null-checked; the two layouts rely on the catch below.
            if (billingManager.statusText != null) {
                billingManager.statusText.setText(R.string.h7);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The callback is called once for each owned in-app purchase, or once with onNotPurchased when
     * there are none.
     */
    public void queryPurchases(final PurchaseCallback callback) {
        List<String> skuList = new ArrayList<String>();
        skuList.add("vip.forever");
        skuList.add("onetimepurchase.price");

        ArrayList<String> innerSkuList = new ArrayList<String>(skuList);
        final String str ="inapp";
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(innerSkuList).setType(str).build();

        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                // Code 0 is the library's OK result. Each price gets a trailing pipe, in the order
                // the result list gives: two products priced "$1.99" and "$4.99" are stored as
                // "$1.99|$4.99|".
                if (billingResult.getResponseCode() == 0 && skuDetailsList != null) {
                    StringBuilder builder = new StringBuilder();
                    String listStr = null;
                    // Process the result.
                    for (SkuDetails skuDetails : skuDetailsList) {
                        String price = skuDetails.getPrice();
                        builder.append(price + "|");
                    }
                    // If the result list is empty, the builder stays empty and the previously
                    // stored price string is kept.
                    if (!TextUtils.isEmpty(builder.toString())) {
                        listStr = builder.toString();
                        AppPreferences.putString2(PhotoApp.appContext, "purchase_price", listStr);
                    }
                }
            }
        });

        // This is the library's synchronous cached query, so it runs before the price lookup above
        // returns.
        Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases("inapp");
        if (purchasesResult.getPurchasesList() != null && purchasesResult.getPurchasesList().size() > 0) {
            int i = 0;
            while (true) {
                if (i >= purchasesResult.getPurchasesList().size()) {
                    break;
                } else {
                    Log.e("BillingManager", "billingSetUpINApp test " + purchasesResult.getPurchasesList().get(i).getOriginalJson() + "\n" + purchasesResult.getPurchasesList().get(i).getPurchaseState());

                    // State 1 is PURCHASED. Each purchase overwrites the same flag, so the last
                    // one decides it. For example, [purchased, pending] calls onPurchased, then
                    // onNotPurchased, and leaves the flag false.
                    if (purchasesResult.getPurchasesList().get(i).getPurchaseState() == 1) {
                        AppPreferences.setPurchaseBought(true);
                        if (callback != null) {
                            callback.onPurchased();
                        }
                    } else {
                        AppPreferences.setPurchaseBought(false);
                        if (callback != null) {
                            callback.onNotPurchased();
                        }
                    }
                    i++;
                }
            }
        } else {
            // A null or empty list counts as not purchased.
            AppPreferences.setPurchaseBought(false);
            if (callback != null) {
                callback.onNotPurchased();
            }
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // Cancelled or failed flows give a non-OK code or a null list and change nothing.
        if (billingResult.getResponseCode() == 0 && list != null) {
            for (Purchase purchase : list) {
                if (purchase.getPurchaseState() == 1) {
                    // The two subscription products set a different flag from the one-time
                    // product.
                    if ("vip_yearly".equals(purchase.getSku()) || "subcrib.monthly".equals(purchase.getSku())) {
                        AppPreferences.setAlreadyBought(true);
                    }
                    if ("vip.forever".equals(purchase.getSku())) {
                        AppPreferences.setPurchaseBought(true);
                    }
                    // Acknowledge the purchase if it has not been acknowledged yet.
                    if (!purchase.isAcknowledged()) {
                        billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), acknowledgeListener);
                    }

                    if ("vip_yearly".equals(purchase.getSku())) {
                        Analytics.getInstance().logEvent("vip_yearly_subscribe_success", null);
                    } else if ("subcrib.monthly".equals(purchase.getSku())) {
                        Analytics.getInstance().logEvent("vip_subscribe_continue_month_success", null);
                    } else if ("vip.forever".equals(purchase.getSku())) {
                        Analytics.getInstance().logEvent("vip_continue_otp_success", null);
                    }

                    // When the stored isRewarded flag is set, an extra event for the same product
                    // is logged alongside the success event.
                    if (AppPreferences.getBoolean2(PhotoApp.appContext, "isRewarded")) {
                        if ("vip_yearly".equals(purchase.getSku())) {
                            Analytics.getInstance().logEvent("vip_yearly_subsccribe_success_reward", null);

                        } else if ("subcrib.monthly".equals(purchase.getSku())) {
                            Analytics.getInstance().logEvent("vip_monthly_subscribe_success_reward", null);

                        } else if ("vip.forever".equals(purchase.getSku())) {
                            Analytics.getInstance().logEvent("vip_onetimepurchase_success_reward", null);

                        }

                    }
                } else if ("vip_yearly".equals(purchase.getSku())) {
                    // Reached for any state other than PURCHASED, such as pending; these purchases
                    // are logged as failures and not acknowledged.
                    Analytics.getInstance().logEvent("vip_yearly_subscribe_fail", null);
                } else if ("subcrib.monthly".equals(purchase.getSku())) {
                    Analytics.getInstance().logEvent("vip_subscribe_continue_month_fail", null);
                } else if ("vip.forever".equals(purchase.getSku())) {
                    Analytics.getInstance().logEvent("vip_continue_otp_fail", null);
                }
            }
        }
    }

    /**
     * Keeps the callback for purchases that come in later; nothing reads it yet.
     */
    public void setListener(PurchaseCallback listener) {
        this.listener = listener;
    }

    /**
     * Results of queryPurchases; one of the two methods is called per owned purchase.
     */
    public interface PurchaseCallback {
        void onNotPurchased();

        void onPurchased();
    }


}
