package app.billing;

import a.c.a.a.d_2;
import a.c.a.a.f_2;
import a.c.a.a.g0;
import a.c.a.a.g_2;
import a.c.a.a.h0;
import a.c.a.a.l_2;
import a.c.a.a.m_2;
import a.c.a.a.u;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.zza;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseLauncher implements l_2 {

    public final String sku;
    public final BillingManager manager;

    public PurchaseLauncher(BillingManager manager, String sku) {
        this.manager = manager;
        this.sku = sku;
    }

    @Override
    public void a(g_2 billingResult, List<SkuDetails> skuDetailsList) {
        Log.e("BillingManager", "queryComsums onSkuDetailsResponse" );

        if (billingResult.a ==0 && skuDetailsList != null)
        {
            if (manager.dialog != null) manager.dialog.dismiss();
            for (SkuDetails skuDetails: skuDetailsList)
            {
                String skuDetailsSku = skuDetails.c();
                Log.e("BillingManager", "queryComsums sku:  " + skuDetailsSku);
                if (sku.equals(skuDetailsSku))
                {
                    Activity activity = manager.activity;

                    // validate the SKUs and build the flow params
                    ArrayList<SkuDetails> skuDetailsToBuy = new ArrayList<>();
                    skuDetailsToBuy.add(skuDetails);
                    if (skuDetailsToBuy.isEmpty()) {
                        throw new IllegalArgumentException("SkuDetails must be provided.");
                    }
                    int count = skuDetailsToBuy.size();
                    for (int i = 0; i < count; i++) {
                        if (skuDetailsToBuy.get(i) == null) {
                            throw new IllegalArgumentException("SKU cannot be null.");
                        }
                    }
                    if (skuDetailsToBuy.size() > 1) {
                        SkuDetails first = skuDetailsToBuy.get(0);
                        String firstType = first.d();
                        for (SkuDetails other : skuDetailsToBuy) {
                            if (!firstType.equals("play_pass_subs") && !other.d().equals("play_pass_subs")
                                    && !firstType.equals(other.d())) {
                                throw new IllegalArgumentException("SKUs should have the same type.");
                            }
                        }
                        String firstPackage = first.e();
                        for (SkuDetails other : skuDetailsToBuy) {
                            if (!firstType.equals("play_pass_subs") && !other.d().equals("play_pass_subs")
                                    && !firstPackage.equals(other.e())) {
                                throw new IllegalArgumentException("All SKUs must have the same package name.");
                            }
                        }
                    }
                    f_2 flowParams = new f_2();
                    flowParams.a = !skuDetailsToBuy.get(0).e().isEmpty();
                    flowParams.b = null;
                    flowParams.e = null;
                    flowParams.c = null;
                    flowParams.d = null;
                    flowParams.f = 0;
                    flowParams.g = skuDetailsToBuy;
                    flowParams.h = false;

                    // launch the billing flow
                    d_2 client = (d_2) manager.billingClient;
                    g_2 result;
                    BillingManager purchasesListener;
                    if (!client.d()) {
                        result = u.l;
                        purchasesListener = (BillingManager) client.d.b.a;
                    } else {
                        ArrayList<SkuDetails> flowSkuDetails = new ArrayList<>();
                        flowSkuDetails.addAll(flowParams.g);
                        SkuDetails firstSkuDetails = flowSkuDetails.get(0);
                        String skuType = firstSkuDetails.d();
                        if (skuType.equals("subs") && !client.h) {
                            zza.zzb("BillingClient", "Current client doesn't support subscriptions.");
                            result = u.n;
                            purchasesListener = (BillingManager) client.d.b.a;
                        } else {
                            String oldSku = flowParams.c;
                            if (oldSku != null && !client.i) {
                                zza.zzb("BillingClient", "Current client doesn't support subscriptions update.");
                                result = u.o;
                                purchasesListener = (BillingManager) client.d.b.a;
                            } else if ((flowParams.h || flowParams.b != null || flowParams.e != null
                                    || flowParams.f != 0 || flowParams.a) && !client.k) {
                                zza.zzb("BillingClient", "Current client doesn't support extra params for buy intent.");
                                result = u.g;
                                purchasesListener = (BillingManager) client.d.b.a;
                            } else if (flowSkuDetails.size() <= 1 || client.p) {
                                String skusDescription = "";
                                for (int i = 0; i < flowSkuDetails.size(); i++) {
                                    skusDescription = skusDescription + flowSkuDetails.get(i);
                                    if (i < flowSkuDetails.size() - 1) {
                                        skusDescription = skusDescription + ", ";
                                    }
                                }
                                zza.zza("BillingClient", "Constructing buy intent for " + skusDescription + ", item type: " + skuType);
                                launch:
                                {
                                    Callable buyIntentTask;
                                    if (client.k) {
                                        Bundle extraParams = zza.zzg(flowParams, client.l, client.q, client.b);
                                        ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                        ArrayList<String> offerIdTokens = new ArrayList<>();
                                        ArrayList<String> offerIds = new ArrayList<>();
                                        ArrayList<Integer> offerTypes = new ArrayList<>();
                                        int itemCount = flowSkuDetails.size();
                                        boolean hasOfferIdToken = false;
                                        boolean hasOfferId = false;
                                        boolean hasOfferType = false;
                                        for (int i = 0; i < itemCount; i++) {
                                            SkuDetails item = flowSkuDetails.get(i);
                                            if (!item.b.optString("skuDetailsToken").isEmpty()) {
                                                skuDetailsTokens.add(item.b.optString("skuDetailsToken"));
                                            }
                                            String offerIdToken = "";
                                            try {
                                                offerIdToken = new JSONObject(item.a).optString("offer_id_token");
                                            } catch (JSONException e) {
                                                // the token stays empty
                                            }
                                            String offerId = item.b.optString("offer_id");
                                            int offerType = item.b.optInt("offer_type");
                                            offerIdTokens.add(offerIdToken);
                                            hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                                            offerIds.add(offerId);
                                            hasOfferId |= !TextUtils.isEmpty(offerId);
                                            offerTypes.add(offerType);
                                            hasOfferType |= offerType != 0;
                                        }
                                        if (!skuDetailsTokens.isEmpty()) {
                                            extraParams.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                        }
                                        if (hasOfferIdToken) {
                                            if (!client.n) {
                                                result = u.h;
                                                break launch;
                                            }
                                            extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                        }
                                        if (hasOfferId) {
                                            extraParams.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                        }
                                        if (hasOfferType) {
                                            extraParams.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                        }
                                        boolean hasSkuPackageName;
                                        if (!TextUtils.isEmpty(firstSkuDetails.e())) {
                                            extraParams.putString("skuPackageName", firstSkuDetails.e());
                                            hasSkuPackageName = true;
                                        } else {
                                            hasSkuPackageName = false;
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            extraParams.putString("accountName", null);
                                        }
                                        if (flowSkuDetails.size() > 1) {
                                            ArrayList<String> additionalSkus = new ArrayList<>(flowSkuDetails.size() - 1);
                                            ArrayList<String> additionalSkuTypes = new ArrayList<>(flowSkuDetails.size() - 1);
                                            for (int i = 1; i < flowSkuDetails.size(); i++) {
                                                additionalSkus.add(flowSkuDetails.get(i).c());
                                                additionalSkuTypes.add(flowSkuDetails.get(i).d());
                                            }
                                            extraParams.putStringArrayList("additionalSkus", additionalSkus);
                                            extraParams.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                        }
                                        if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("PROXY_PACKAGE"))) {
                                            String proxyPackage = activity.getIntent().getStringExtra("PROXY_PACKAGE");
                                            extraParams.putString("proxyPackage", proxyPackage);
                                            try {
                                                extraParams.putString("proxyPackageVersion",
                                                        client.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                            } catch (PackageManager.NameNotFoundException e) {
                                                extraParams.putString("proxyPackageVersion", "package not found");
                                            }
                                        }
                                        int apiVersion = client.o && hasSkuPackageName ? 15 : client.l ? 9 : flowParams.h ? 7 : 6;
                                        buyIntentTask = new g0(client, apiVersion, firstSkuDetails, skuType, flowParams, extraParams);
                                    } else {
                                        buyIntentTask = oldSku != null
                                                ? new h0(client, flowParams, firstSkuDetails)
                                                : new m_2(client, firstSkuDetails, skuType);
                                    }
                                    Future future = client.h(buyIntentTask, 5000L, null);
                                    try {
                                        Bundle buyIntentBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                        int responseCode = zza.zzd(buyIntentBundle, "BillingClient");
                                        zza.zze(buyIntentBundle, "BillingClient");
                                        if (responseCode != 0) {
                                            zza.zzb("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                            g_2 errorResult = new g_2();
                                            errorResult.a = responseCode;
                                            client.g(errorResult);
                                            continue;
                                        }
                                        Intent intent = new Intent(activity, ProxyBillingActivity.class);
                                        intent.putExtra("BUY_INTENT", (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT"));
                                        activity.startActivity(intent);
                                    } catch (TimeoutException | CancellationException e) {
                                        zza.zzb("BillingClient", "Time out while launching billing flow: ; for sku: "
                                                + skusDescription + "; try to reconnect");
                                        result = u.m;
                                        break launch;
                                    } catch (Exception e) {
                                        zza.zzb("BillingClient", "Exception while launching billing flow: ; for sku: "
                                                + skusDescription + "; try to reconnect");
                                        result = u.l;
                                        break launch;
                                    }
                                    // the purchase screen is shown, nothing to report
                                    continue;
                                }
                                purchasesListener = (BillingManager) client.d.b.a;
                            } else {
                                zza.zzb("BillingClient", "Current client doesn't support multi-item purchases.");
                                result = u.p;
                                purchasesListener = (BillingManager) client.d.b.a;
                            }
                        }
                    }
                    purchasesListener.c(result, null);

                }
            }
        }
        else
        {
            BillingManager.reconnect(manager);
        }
    }
}
