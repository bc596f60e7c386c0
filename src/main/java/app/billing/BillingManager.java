package app.billing;

import a.c.a.a.a_2;
import a.c.a.a.b;
import a.c.a.a.c0;
import a.c.a.a.c_2;
import a.c.a.a.d0;
import a.c.a.a.d_2;
import a.c.a.a.g_2;
import a.c.a.a.j_2;
import a.c.a.a.k_2;
import a.c.a.a.l_2;
import a.c.a.a.u;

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
import com.google.android.gms.internal.play_billing.zza;
import com.ixleto.sticker.PhotoApp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public class BillingManager implements j_2 {
    public Dialog dialog;
    public Activity activity;

    public TextView statusText;
    public RelativeLayout contentView;
    public RelativeLayout loadingView;
    public Button retryButton;
    public c_2 billingClient;
    public b acknowledgeListener;


    public BillingManager(Activity activity) {
        this.activity = activity;
        billingClient = new d_2(null, activity, this);

        acknowledgeListener = new b() {
            @Override
            public void a(g_2 billingResult) {
                Log.e("BillingManager", "acknowedgePurchase:  "+billingResult.a);

            }
        };
    }

    public static void showError(BillingManager billingManager) {
        try {
            billingManager.contentView.setVisibility(View.VISIBLE);
            billingManager.loadingView.setVisibility(View.GONE);
            if (billingManager.statusText != null) {
                billingManager.statusText.setText(R.string.h7);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void queryPurchases(final PurchaseCallback callback) {
        List<String> skuList = new ArrayList<String>();
        skuList.add("vip.forever");
        skuList.add("onetimepurchase.price");

        ArrayList<String> innerSkuList = new ArrayList<String>(skuList);
        final String str ="inapp";
        k_2 params = new k_2();
        params.a = str;
        params.b = innerSkuList;

        billingClient.b(params, new l_2() {
            @Override
            public void a(g_2 billingResult, List<SkuDetails> skuDetailsList) {
                if (billingResult.a == 0 && skuDetailsList != null) {
                    StringBuilder builder = new StringBuilder();
                    String listStr = null;
                    // Process the result.
                    for (SkuDetails skuDetails : skuDetailsList) {
                        String price = skuDetails.b();
                        builder.append(price + "|");
                    }
                    if (!TextUtils.isEmpty(builder.toString())) {
                        listStr = builder.toString();
                        AppPreferences.putString(PhotoApp.appContext, "purchase_price", listStr);
                    }
                }
            }
        });

        Purchase.PurchasesResult purchasesResult = billingClient.a("inapp");
        if (purchasesResult.a != null && purchasesResult.a.size() > 0) {
            int i = 0;
            while (true) {
                if (i >= purchasesResult.a.size()) {
                    break;
                } else {
                    Log.e("BillingManager", "billingSetUpINApp test " + purchasesResult.a.get(i).a + "\n" + purchasesResult.a.get(i).a());

                    if (purchasesResult.a.get(i).a() == 1) {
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
            AppPreferences.setPurchaseBought(false);
            if (callback != null) {
                callback.onNotPurchased();
            }
        }
    }

    @Override
    public void c(g_2 billingResult, List<Purchase> list) {
        if (billingResult.a == 0 && list != null) {
            for (Purchase purchase : list) {
                if (purchase.a() == 1) {
                    if ("vip_yearly".equals(purchase.b()) || "subcrib.monthly".equals(purchase.b())) {
                        AppPreferences.setAlreadyBought(true);
                    }
                    if ("vip.forever".equals(purchase.b())) {
                        AppPreferences.setPurchaseBought(true);
                    }
                    // Acknowledge the purchase if it has not been acknowledged yet.
                    if (!purchase.c.optBoolean("acknowledged", true)) {
                        String token = purchase.c.optString("token", purchase.c.optString("purchaseToken"));
                        if (token != null) {
                            a_2 acknowledgeParams = new a_2();
                            acknowledgeParams.a = token;
                            c_2 client = billingClient;
                            b listener = acknowledgeListener;
                            d_2 clientImpl = (d_2) client;

                            if (!clientImpl.d()) {
                                listener.a(u.l);
                            } else if (TextUtils.isEmpty(acknowledgeParams.a)) {
                                zza.zzb("BillingClient", "Please provide a valid purchase token.");
                                listener.a(u.i);
                            } else if (!clientImpl.l) {
                                listener.a(u.b);
                            } else if (((Future) clientImpl.h(new c0(clientImpl, acknowledgeParams, listener), 30000L, new d0(listener))) == null) {
                                listener.a(clientImpl.e());
                            }
                        } else {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                    }

                    if ("vip_yearly".equals(purchase.b())) {
                        Analytics.getInstance().logEvent("vip_yearly_subscribe_success", null);
                    } else if ("subcrib.monthly".equals(purchase.b())) {
                        Analytics.getInstance().logEvent("vip_subscribe_continue_month_success", null);
                    } else if ("vip.forever".equals(purchase.b())) {
                        Analytics.getInstance().logEvent("vip_continue_otp_success", null);
                    }

                    if (AppPreferences.getBoolean(PhotoApp.appContext, "isRewarded")) {
                        if ("vip_yearly".equals(purchase.b())) {
                            Analytics.getInstance().logEvent("vip_yearly_subsccribe_success_reward", null);

                        } else if ("subcrib.monthly".equals(purchase.b())) {
                            Analytics.getInstance().logEvent("vip_monthly_subscribe_success_reward", null);

                        } else if ("vip.forever".equals(purchase.b())) {
                            Analytics.getInstance().logEvent("vip_onetimepurchase_success_reward", null);

                        }

                    }
                } else if ("vip_yearly".equals(purchase.b())) {
                    Analytics.getInstance().logEvent("vip_yearly_subscribe_fail", null);
                } else if ("subcrib.monthly".equals(purchase.b())) {
                    Analytics.getInstance().logEvent("vip_subscribe_continue_month_fail", null);
                } else if ("vip.forever".equals(purchase.b())) {
                    Analytics.getInstance().logEvent("vip_continue_otp_fail", null);
                }
            }
        }
    }

    public interface PurchaseCallback {
        void onNotPurchased();

        void onPurchased();
    }


}
