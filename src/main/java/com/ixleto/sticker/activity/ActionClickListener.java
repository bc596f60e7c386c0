/*
 * Handles three kinds of clicks on the VIP purchase page, chosen by the mode given at
 * construction: 0 closes the page, 1 opens the detail page and 2 starts a purchase through the
 * page's BillingManager. For a purchase, it first builds a bottom dialog on the manager's activity
 * and stores that dialog's views in the manager's fields. It then starts the billing connection
 * with the plan read from VipBillingActivity.selectedPlan. Each path logs an analytics event.
 */
package com.ixleto.sticker.activity;

import app.analytics.Analytics;
import app.billing.BillingManager;
import app.billing.BillingSetupListener;
import app.billing.DismissClickListener;
import app.sticker.util.StickerUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixleto.sticker.PhotoApp;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;
import android.view.Gravity;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0 closes, 1 opens details, 2 purchases. It is set once by the
     * constructor.
     */
    public final int mode;
    /**
     * The page this listener acts on. Every branch casts it to VipBillingActivity, so any other
     * type fails with a ClassCastException on click.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        int action = mode;
        if (action != 0) {
            VipBillingActivity vipBillingActivity;
            if (action == 1) {
                Analytics.getInstance().logEvent("vip_page_detail_click", null);
                vipBillingActivity = (VipBillingActivity) target;
                vipBillingActivity.startActivity(new Intent((VipBillingActivity) target, VipDetailActivity.class));
                return;
            } else {
                // Modes other than 0, 1 and 2 end here with an exception instead of an action.
                if (action != 2) {
                    throw null;
                }
                vipBillingActivity = (VipBillingActivity) target;
                BillingManager billingManager = vipBillingActivity.billingManager;
                if (null != billingManager) {
                    // The plan is read at click time and later handed to BillingSetupListener, so
                    // the purchase uses whatever row is selected now.
                    int plan = vipBillingActivity.selectedPlan;
                    // This stays true when the host activity is missing or finishing, so the
                    // connection is still started without a dialog. It turns false only after the
                    // dialog is shown and the network check fails.
                    boolean online = true;
                    Activity host = billingManager.activity;
                    if (host != null && !host.isFinishing()) {
                        Activity dialogHost = billingManager.activity;
                        billingManager.dialog = new Dialog(dialogHost, R.style.fa);
                        View dialogView = LayoutInflater.from(dialogHost).inflate(R.layout.b3, null);
                        billingManager.dialog.setContentView(dialogView);
                        Window window = billingManager.dialog.getWindow();
                        window.setGravity(Gravity.BOTTOM);
                        window.setWindowAnimations(R.style.u6);
                        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the
                        // full width and is only as tall as its content.
                        window.setLayout(-1, -2);
                        billingManager.retryButton = dialogView.findViewById(R.id.fx);
                        billingManager.loadingView = dialogView.findViewById(R.id.po);
                        billingManager.statusText = dialogView.findViewById(R.id.f4);
                        // Offline, the status text is replaced before the dialog is shown, so the
                        // message appears next to the retry button.
                        if (!StickerUtils.isNetworkAvailable(PhotoApp.appContext)) {
                            billingManager.statusText.setText(R.string.cv);
                        }
                        billingManager.contentView = dialogView.findViewById(com.google.android.material.R.id.content);
                        billingManager.retryButton.setOnClickListener(new DismissClickListener(billingManager));
                        billingManager.dialog.show();
                        // Without network the dialog only shows the message and billing is not started
                        online = StickerUtils.isNetworkAvailable(PhotoApp.appContext);
                        if (online) {
                            RelativeLayout contentLayout = billingManager.contentView;
                            // Swaps the content for the loading view while billing connects. This
                            // is skipped if the layout lacks either view.
                            if (contentLayout != null && billingManager.loadingView != null) {
                                contentLayout.setVisibility(View.GONE);
                                billingManager.loadingView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    if (online) {
                        billingManager.billingClient.startConnection(new BillingSetupListener(billingManager, plan));
                    }
                }
                // Analytics runs even when no billing manager exists. For example, selectedPlan 0
                // logs the yearly event, 1 the monthly one and 2 (the page default) the one-time
                // event, and vip_page_continue follows in every case.
                int selectedPlan = ((VipBillingActivity) target).selectedPlan;
                if (selectedPlan == 0) {
                    Analytics.getInstance().logEvent("vip_yearly_subscribe_click", null);
                } else if (selectedPlan == 1) {
                    Analytics.getInstance().logEvent("vip_subscribe_continue_month", null);
                } else {
                    Analytics.getInstance().logEvent("vip_continue_otp", null);
                }
                Analytics.getInstance().logEvent("vip_page_continue", null);
                return;
            }
        }
        ((VipBillingActivity) target).setResult(Activity.RESULT_OK);
        ((VipBillingActivity) target).finish();
        Analytics.getInstance().logEvent("vip_page_close", null);
    }

    public ActionClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }
}
