package app.billing;

import a.c.a.a.e_2;
import a.c.a.a.g_2;
import a.c.a.a.k_2;

import android.util.Log;

import java.util.ArrayList;

public class BillingSetupListener implements e_2 {
    public final int subscriptionType;
    public final BillingManager billingManager;

    public BillingSetupListener(BillingManager billingManager, int subscriptionType) {
        this.billingManager = billingManager;
        this.subscriptionType = subscriptionType;
    }

    @Override
    public void b() {
        BillingManager.showError(billingManager);
    }

    @Override
    public void a(g_2 billingResult) {
        Log.e("BillingManager", "billingSetUp  " + billingResult.a);
        if (billingResult.a == 0) {
            BillingManager billingManager = this.billingManager;
            int subscriptionType = this.subscriptionType;
            final ArrayList arrayList;
            final ArrayList<String> purchaseList = new ArrayList<String>();
            String objectKey = "vip.forever";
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
            if (subscriptionType != 2) {

                skuType = "subs";
            } else {

                skuType = "inapp";
            }
            k_2 params = new k_2();
            params.a =skuType;
            params.b = arrayList;


            billingManager.billingClient.b(params, new PurchaseLauncher(billingManager,objectKey));
            return;
        }
        BillingManager.showError(this.billingManager);
    }
}
