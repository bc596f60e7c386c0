/*
 * Shows the VIP subscription page with three plan rows, a feature grid, restore and detail links,
 * and a buy button. onCreate sets placeholder prices, wires the click handlers and creates a
 * BillingManager whose connection starts at once. onResume overwrites the prices with values
 * stored in preferences. The row clicks update selectedPlan, which ActionClickListener reads when
 * the buy button is pressed, and restore uses the same billingManager. Views are looked up through
 * findViewCached.
 */
package com.ixleto.sticker.activity;

import app.sticker.ui.adapter.FeatureAdapter;
import app.analytics.Analytics;
import app.billing.BillingManager;
import app.billing.RestoreSetupListener;
import app.billing.SubsSetupListener;
import app.prefs.AppPreferences;
import app.sticker.util.StickerUtils;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.ixleto.sticker.PhotoApp;

import java.util.HashMap;
import java.util.List;

import kotlin.text.StringsKt;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public final class VipBillingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created in onCreate and shared with ActionClickListener and the restore handler, both of
     * which skip billing while it is null.
     */
    public BillingManager billingManager;
    /**
     * Starts at 2 to match the one-time radio button checked in onCreate. ActionClickListener logs
     * 0 as yearly, 1 as monthly and any other value as one-time.
     */
    public int selectedPlan = 2;
    /**
     * Ensures only the first restore click starts a billing connection; later clicks replay the
     * stored outcome.
     */
    public boolean restoreRequested;
    /**
     * Null until a restore callback arrives, then true or false. While it is null, repeated
     * restore clicks show nothing.
     */
    public Boolean restoredVip;
    /**
     * Read from the vip_from_settings intent extra. It defaults to false when the extra is
     * missing.
     */
    public boolean fromSettings;
    public FeatureAdapter vipAdapter;


    @Override
    public void onBackPressed() {
        // The result is set before dispatching back, so it is in place when the activity finishes.
        setResult(Activity.RESULT_OK);
        getOnBackPressedDispatcher().onBackPressed();
        if (fromSettings) {
            setResult(Activity.RESULT_OK);
        }
        Analytics.getInstance().logEvent("vip_page_close", null);
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ae);
        StickerUtils.setTransparentStatusBar(this);


        if (getIntent() != null) {
            fromSettings = getIntent().getBooleanExtra("vip_from_settings", false);
        }

        // Month Row
        TextView vip_month_realprice = (TextView) findViewCached(R.id.vip_month_realprice);
        if (null != vip_month_realprice) {
            vip_month_realprice.setText("IDR43,000/" + getString(R.string.en));
        }

        //One Time Row
        TextView vip_one_time_realprice = (TextView) findViewCached(R.id.vip_one_time_realprice);
        if (null != vip_one_time_realprice) {
            vip_one_time_realprice.setText("IDR43,000/" + getString(R.string.h8));
        }
        TextView vip_one_time_originalprice = (TextView) findViewCached(R.id.vip_one_time_originalprice);
        // The strike-through marks this as the original price. Paint.setFlags replaces all of the
        // paint's flags rather than adding one.
        TextPaint paint = vip_one_time_originalprice.getPaint();
        paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        TextView vip_one_time_originalprice2 = (TextView) findViewCached(R.id.vip_one_time_originalprice);
        if (null != vip_one_time_originalprice2) {
            vip_one_time_originalprice2.setText("(IDR43,000)");
        }


        ImageView ivCancel = (ImageView) findViewCached(R.id.cancel_vip);
        if (null != ivCancel) {
            ivCancel.setOnClickListener(new ActionClickListener(0, this));
        }
        TextView restoreVipBtn = (TextView) findViewCached(R.id.restore_vip);
        if (null != restoreVipBtn) {
            restoreVipBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Analytics.getInstance().logEvent("vip_page_restore_click", null);
                    // The first click starts a restore. Later clicks show the stored outcome
                    // without reconnecting, and show no toast if no callback has arrived yet.
                    if (!restoreRequested) {
                        BillingManager manager = billingManager;
                        if (manager != null) {
                            BillingManager.PurchaseCallback callback = new BillingManager.PurchaseCallback() {
                                @Override
                                public void onPurchased() {
                                    restoredVip = true;
                                    Toast.makeText(VipBillingActivity.this, R.string.ac, Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onNotPurchased() {
                                    restoredVip = false;
                                    Toast.makeText(VipBillingActivity.this, R.string.ab, Toast.LENGTH_LONG).show();
                                }
                            };
                            // Offline, only a toast is shown and no connection starts.
                            if (!StickerUtils.isNetworkAvailable(PhotoApp.appContext)) {
                                Toast.makeText(PhotoApp.appContext, R.string.aa, Toast.LENGTH_LONG).show();
                            } else {
                                BillingClient client = manager.billingClient;
                                if (client != null) {
                                    client.startConnection(new RestoreSetupListener(manager, callback));
                                }
                            }
                        }
                        // This is set even when no connection was started. In that case
                        // restoredVip stays null, and later clicks show nothing.
                        restoreRequested = true;
                    } else {
                        if (Boolean.TRUE.equals(restoredVip)) {
                            Toast.makeText(VipBillingActivity.this, R.string.ac, Toast.LENGTH_LONG).show();
                        } else if (Boolean.FALSE.equals(restoredVip)) {
                            Toast.makeText(VipBillingActivity.this, R.string.ab, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        }
        TextView vip_detail = (TextView) findViewCached(R.id.detail_vip);
        if (null != vip_detail) {
            TextPaint paint2 = vip_detail.getPaint();
            if (null != paint2) {
                paint2.setFlags(Paint.UNDERLINE_TEXT_FLAG);
            }
        }
        // setFlags above replaced all paint flags, so anti-aliasing is turned back on here.
        TextView vip_detail2 = (TextView) findViewCached(R.id.detail_vip);
        if (null != vip_detail2) {
            TextPaint paint3 = vip_detail2.getPaint();
            if (null != paint3) {
                paint3.setAntiAlias(true);
            }
        }
        TextView vip_detail3 = (TextView) findViewCached(R.id.detail_vip);
        if (null != vip_detail3) {
            // Mode 1 opens VipDetailActivity.
            vip_detail3.setOnClickListener(new ActionClickListener(1, this));
        }
        // When a purchase is already recorded, the button gets different text and background and
        // no purchase listener.
        if (AppPreferences.isAlreadyBought()) {
            TextView ad_buy_now = (TextView) findViewCached(R.id.ad_buy_now);
            ad_buy_now.setText(getString(R.string.j7));
            TextView ad_buy_now2 = (TextView) findViewCached(R.id.ad_buy_now);
            ad_buy_now2.setBackground(getDrawable(R.drawable.gt));
        } else {
            TextView ad_buy_now3 = (TextView) findViewCached(R.id.ad_buy_now);
            if (null != ad_buy_now3) {
                // Mode 2 starts the purchase flow for selectedPlan.
                ad_buy_now3.setOnClickListener(new ActionClickListener(2, this));
            }
        }

        RecyclerView vIPListView = (RecyclerView) findViewCached(R.id.rv_vip_items);
        if (null != vIPListView) {
            vIPListView.setLayoutManager(new GridLayoutManager(this, 3  /*3列的表格*/));
        }
        vipAdapter = new FeatureAdapter(this);
        RecyclerView vIPListView2 = (RecyclerView) findViewCached(R.id.rv_vip_items);
        if (null != vIPListView2) {
            vIPListView2.setAdapter(vipAdapter);
        }
        RadioButton vip_month_btn = (RadioButton) findViewCached(R.id.vip_month_btn);
        setPlanChecked(vip_month_btn, false);
        RadioButton vip_year_btn = (RadioButton) findViewCached(R.id.vip_year_btn);
        setPlanChecked(vip_year_btn, false);
        RadioButton vip_one_time_btn = (RadioButton) findViewCached(R.id.vip_one_time_btn);
        setPlanChecked(vip_one_time_btn, true);
        selectedPlan = 2;
        // The subscription setup connection starts as soon as the page opens, independent of any
        // button click.
        BillingManager billingManager2 = new BillingManager(this);
        billingManager = billingManager2;
        BillingClient billingClient = billingManager2.billingClient;
        if (null != billingClient) {
            billingClient.startConnection(new SubsSetupListener(billingManager2, null));
        }
        // The three plan rows share this activity's onClick, which tells them apart by view id.
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewCached(R.id.vip_month_layout);
        if (null != constraintLayout) {
            constraintLayout.setOnClickListener(this);
        }
        ConstraintLayout constraintLayout2 = (ConstraintLayout) findViewCached(R.id.vip_select_rl2);
        if (null != constraintLayout2) {
            constraintLayout2.setOnClickListener(this);
        }
        ConstraintLayout constraintLayout3 = (ConstraintLayout) findViewCached(R.id.vip_one_time_layout);
        if (null != constraintLayout3) {
            constraintLayout3.setOnClickListener(this);
        }
        // Sizes a spacer view to the navigation bar height. Any failure, such as a missing view,
        // leaves the layout as it is.
        try {
            int navigationBarHeight = getNavigationBarHeight();
            View nav = findViewCached(R.id.v_navigation_height);
            ViewGroup.LayoutParams layoutParams = nav.getLayoutParams();
            layoutParams.height = navigationBarHeight;
            nav.requestLayout();
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.getInstance().logEvent("vip_page_show", null);
        String price = AppPreferences.getString2(PhotoApp.appContext, "prices");
        if (!TextUtils.isEmpty(price)) {
            // The stored value is split on "|", and only its first segment is used as the monthly
            // price. For example, "IDR50,000|x" shows "IDR50,000" in the R.string.j8 format,
            // followed by "/" and the month label.
            List list = StringsKt.split(price, new String[]{"|"}, false, 0);
            TextView vip_month_realprice = (TextView) findViewCached(R.id.vip_month_realprice);
            if (null != vip_month_realprice) {
                vip_month_realprice.setText(getResources().getString(R.string.j8, list.get(0)) + "/" + getString(R.string.en));
            }
        }
        String purchasePrice = AppPreferences.getString2(PhotoApp.appContext, "purchase_price");
        if (!TextUtils.isEmpty(purchasePrice)) {
            List list = StringsKt.split(purchasePrice, new String[]{"|"}, false, 0);
            String price2 = "";
            String originalprice = "";
            // With more than two segments, the first is the original price and the second the real
            // one. For example, "A|B|C" shows B as the price and "(A)" as the original. With
            // "A|B", only A is used as the price, and the original keeps the "(IDR43,000)" text
            // set in onCreate.
            if (list.size() > 2) {
                originalprice = (String) list.get(0);
                price2 = (String) list.get(1);
            } else {
                price2 = (String) list.get(0);
            }
            TextView vip_one_time_realprice = (TextView) findViewCached(R.id.vip_one_time_realprice);
            if (null != vip_one_time_realprice) {
                vip_one_time_realprice.setText(price2 + "/" + getString(R.string.h8));
            }
            if (!TextUtils.isEmpty(originalprice)) {
                TextView vip_one_time_originalprice = (TextView) findViewCached(R.id.vip_one_time_originalprice);
                if (null != vip_one_time_originalprice) {
                    vip_one_time_originalprice.setText("(" + originalprice + ")");
                }
            }
        }
    }

    public HashMap viewCache;

    /**
     * Caches findViewById results by id in a lazily created map. A missing view is stored as null,
     * which reads back as a cache miss, so it is looked up again on every call.
     */
    public View findViewCached(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View cachedView = (View) this.viewCache.get(viewId);
        if (cachedView == null) {
            cachedView = findViewById(viewId);
            viewCache.put(viewId, cachedView);
        }
        return cachedView;
    }

    /**
     * Checks or unchecks the button and tints it with R.color.ck when checked or R.color.e2 when
     * unchecked.
     */
    public final void setPlanChecked(RadioButton radioButton, boolean checked) {
        radioButton.setChecked(checked);
        int unchecked = ContextCompat.getColor(VipBillingActivity.this, R.color.e2);
        radioButton.setButtonTintList(ColorStateList.valueOf(checked ? ContextCompat.getColor(VipBillingActivity.this, R.color.ck) : unchecked));
    }

    @Override
    public void onClick(View view) {
        // A null view is ignored. Views other than the three rows fall through the switch and
        // change nothing.
        if (view == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.vip_select_rl2:
                RadioButton vip_month_btn = (RadioButton) findViewCached(R.id.vip_month_btn);
                setPlanChecked(vip_month_btn, false);
                RadioButton vip_year_btn = (RadioButton) findViewCached(R.id.vip_year_btn);
                setPlanChecked(vip_year_btn, true);
                RadioButton vip_one_time_btn = (RadioButton) findViewCached(R.id.vip_one_time_btn);
                setPlanChecked(vip_one_time_btn, false);
                break;
            case R.id.vip_month_layout:
                RadioButton vip_month_btn2 = (RadioButton) findViewCached(R.id.vip_month_btn);
                setPlanChecked(vip_month_btn2, true);
                RadioButton vip_year_btn2 = (RadioButton) findViewCached(R.id.vip_year_btn);
                setPlanChecked(vip_year_btn2, false);
                RadioButton vip_one_time_btn2 = (RadioButton) findViewCached(R.id.vip_one_time_btn);
                setPlanChecked(vip_one_time_btn2, false);
                // The monthly row sets plan 1, which ActionClickListener logs as the monthly
                // subscription.
                selectedPlan = 1;
                RadioButton vip_year_btn3 = (RadioButton) findViewCached(R.id.vip_year_btn);
                if (null != vip_year_btn3) {
                    vip_year_btn3.setChecked(false);
                }
                RadioButton vip_one_time_btn3 = (RadioButton) findViewCached(R.id.vip_one_time_btn);
                if (null != vip_one_time_btn3) {
                    vip_one_time_btn3.setChecked(false);
                    break;
                }
                break;
            case R.id.vip_one_time_layout:
                RadioButton vip_month_btn3 = (RadioButton) findViewCached(R.id.vip_month_btn);
                setPlanChecked(vip_month_btn3, false);
                RadioButton vip_year_btn4 = (RadioButton) findViewCached(R.id.vip_year_btn);
                setPlanChecked(vip_year_btn4, false);
                RadioButton vip_one_time_btn4 = (RadioButton) findViewCached(R.id.vip_one_time_btn);
                setPlanChecked(vip_one_time_btn4, true);
                // The one-time row restores plan 2, the page default.
                selectedPlan = 2;
                break;
        }
    }
}
