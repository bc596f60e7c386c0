package app.billing;

import a.c.a.a.c_2;
import a.c.a.a.e_2;
import a.c.a.a.g_2;
import a.c.a.a.k_2;
import a.c.a.a.l_2;

import android.text.TextUtils;
import android.util.Log;

import app.util.AppPreferences;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.ixleto.sticker.PhotoApp;

import java.util.ArrayList;
import java.util.List;

public class RestoreSetupListener implements e_2 {


    public final BillingManager manager;

    public RestoreSetupListener(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(g_2 setupResult) {
        if (setupResult.a == 0) {

            manager.setListener(null);

            ArrayList<String> skuList = new ArrayList<>();
            skuList.add("subcrib.monthly");
            ArrayList<String> mItemSkus = new ArrayList<>(skuList);
            c_2 mbillingClient = manager.billingClient;
            k_2 mparams = new k_2();
            mparams.a = "subs";
            mparams.b = mItemSkus;
            mbillingClient.b(mparams,
                    new l_2() {
                        @Override
                        public void a(g_2 BillingResult,
                                      List<SkuDetails> skuDetailsList) {
                            // Process the result.
                            if (BillingResult.a == 0 && skuDetailsList != null) {
                                StringBuilder stringBuilderProductsID = new StringBuilder();
                                for (SkuDetails details : skuDetailsList) {
                                    Log.e("BillingManager" , "get price: current: " + details.b.optString("price_currency_code") + " normal price: " + details.b() + " origin price: " + details.a());
                                    stringBuilderProductsID.append(details.b());
                                    stringBuilderProductsID.append("|");
                                }

                                if (!TextUtils.isEmpty(stringBuilderProductsID.toString())) {
                                    String prices = stringBuilderProductsID.toString();
                                    AppPreferences.putString(PhotoApp.instance, "prices", prices);
                                }

                            }
                        }
                    });

            Purchase.a_2 purchasesResult = manager.billingClient.a("subs");
            List<Purchase> resultBean = purchasesResult == null ? null : purchasesResult.a;
            if (resultBean == null || resultBean.size() == 0) {
                AppPreferences.setSubscribed(false);
            } else {
                for (int i = 0; i< resultBean.size(); i++)
                {
                    Log.e("BillingManager", "billingSetUp test " + resultBean.get(i).a + "\n" + resultBean.get(i).c());
                    if (resultBean.get(i).c()) {
                        AppPreferences.setSubscribed(true);
                    }

                    else
                    {
                        AppPreferences.setSubscribed(false);
                    }
                }

            }
        }
    }

    @Override
    public void b() {

    }
}
