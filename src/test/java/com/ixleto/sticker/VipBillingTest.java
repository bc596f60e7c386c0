package com.ixleto.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.ixleto.sticker.activity.CropActivity;
import com.ixleto.sticker.activity.MainActivity;
import com.ixleto.sticker.activity.VipBillingActivity;
import com.ixleto.sticker.activity.VipDetailActivity;

import app.pool.BackgroundExecutor;
import app.prefs.AppPreferences;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

/**
 * The VIP paywall from the home screen's drawer against the billing stand-in: plans, buy, restore,
 * the status refresh and the detail page. Products and purchases exist only where a test puts them.
 */
@RunWith(RobolectricTestRunner.class)
public class VipBillingTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private ActivityController<MainActivity> home;
  private NetworkInfo network;

  @Before
  public void startHome() {
    // Frames run only when runFrames drives them.
    ShadowChoreographer.setPaused(true);
    // The original network is kept so setOnline(true) can restore it.
    network = app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    home = Robolectric.buildActivity(MainActivity.class, AppStartTest.handOver(launch)).setup();
    AppStartTest.runFrames(home.get(), 300);
    settle();
  }

  @After
  public void forgetStore() {
    // Products and purchases are cleared so none leak into the next test.
    BillingClient.clearTestData();
  }

  /** Job 1: the paywall shows the given prices, the grid and the plans; close and back end it. */
  @Test
  public void paywallPlansAndLeave() {
    VipBillingActivity vip = openPaywall();
    // The store holds nothing yet, so these prices come from the app, not from store details.
    assertEquals("IDR43,000/month", text(vip, R.id.vip_month_realprice));
    assertEquals("IDR43,000/lifetime", text(vip, R.id.vip_one_time_realprice));
    assertEquals(3, ((RecyclerView) vip.findViewById(R.id.rv_vip_items)).getAdapter().getItemCount());
    assertEquals(View.GONE, vip.findViewById(R.id.vip_select_rl2).getVisibility());
    assertTrue(vip.findViewById(R.id.ad_buy_now).hasOnClickListeners());
    // Plan 2, one-time, is selected on open; plan 1 is monthly.
    assertPlan(vip, 2);
    vip.findViewById(R.id.vip_month_layout).performClick();
    assertPlan(vip, 1);
    vip.findViewById(R.id.vip_one_time_layout).performClick();
    assertPlan(vip, 2);

    vip.findViewById(R.id.cancel_vip).performClick();
    assertTrue(vip.isFinishing());
    // Closing and back both finish with RESULT_OK.
    assertEquals(Activity.RESULT_OK, shadowOf(vip).getResultCode());
    VipBillingActivity again = openPaywall();
    again.onBackPressed();
    assertTrue(again.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
  }

  /**
   * Job 2: offline the dialog says so; online each plan ends with the stand-in's error; a purchase
   * the test put into the store is bought (subscription or one-time) and acknowledged.
   */
  @Test
  public void buyEndsUnpaidUnlessStoreHoldsPurchase() throws Exception {
    VipBillingActivity vip = openPaywall();
    // Offline, the purchase dialog shows R.string.cv and its R.id.fx button closes it.
    setOnline(false);
    Dialog dialog = buy(vip, R.id.vip_one_time_layout);
    assertEquals(app.getString(R.string.cv), text(dialog, R.id.f4));
    dialog.findViewById(R.id.fx).performClick();
    assertFalse(dialog.isShowing());
    setOnline(true);
    for (int plan : new int[] {R.id.vip_month_layout, R.id.vip_one_time_layout}) {
      dialog = buy(vip, plan);
      // Online with an empty store, each plan ends in the R.string.h7 error and nothing is bought.
      assertEquals(View.VISIBLE, dialog.findViewById(com.google.android.material.R.id.content).getVisibility());
      assertEquals(app.getString(R.string.h7), text(dialog, R.id.f4));
      assertFalse(AppPreferences.isAlreadyBought());
    }

    // An unacknowledged one-time purchase is acknowledged and sets "purchasebuy" but not
    // "alreadybuy"; only the subscription sets "alreadybuy".
    Purchase forever = putInStore("inapp", "vip.forever", false);
    assertFalse(buy(vip, R.id.vip_one_time_layout).isShowing());
    assertTrue(AppPreferences.getBoolean2(app, "purchasebuy"));
    assertFalse(AppPreferences.getBoolean2(app, "alreadybuy"));
    assertTrue(forever.isAcknowledged());
    putInStore("subs", "subcrib.monthly", true);
    buy(vip, R.id.vip_month_layout);
    assertTrue(AppPreferences.getBoolean2(app, "alreadybuy"));
  }

  /**
   * Job 3: restore answers "nothing" and replays it, "offline" without network, and "restored" on
   * a fresh install when the store holds a one-time purchase.
   */
  @Test
  public void restoreReportsAndReplays() throws Exception {
    VipBillingActivity vip = openPaywall();
    // A second restore must give the same answer as the first.
    restore(vip, R.string.ab);
    restore(vip, R.string.ab);
    setOnline(false);
    restore(openPaywall(), R.string.aa);
    setOnline(true);

    putInStore("inapp", "vip.forever", true);
    // Clearing "pref_app" acts as a fresh install: the VIP flags are gone, so the VIP crop shape
    // is refused.
    app.getSharedPreferences("pref_app", Context.MODE_PRIVATE).edit().clear().commit();
    assertFalse(vipCropShapeOpens());
    restore(openPaywall(), R.string.ac);
    assertTrue(AppPreferences.getBoolean2(app, "purchasebuy"));
    assertTrue(vipCropShapeOpens());
    VipBillingActivity bought = openPaywall();
    assertEquals(app.getString(R.string.j7), text(bought, R.id.ad_buy_now));
    // Once bought, the button shows R.string.j7 and no longer starts a purchase.
    assertFalse(bought.findViewById(R.id.ad_buy_now).hasOnClickListeners());
  }

  /**
   * Job 4: each home resume asks the store for the subscription and its price; the paywall shows
   * the price and the drawer's VIP title follows the status on the next resume.
   */
  @Test
  public void homeResumeRefreshesStatusAndPrice() throws Exception {
    assertEquals(app.getString(R.string.ea), vipTitle());
    putInStore("subs", "subcrib.monthly", true);
    // The first resume updates the status; the drawer title follows only on the next resume.
    resumeHome();
    assertTrue(AppPreferences.isAlreadyBought());
    resumeHome();
    assertEquals(app.getString(R.string.al), vipTitle());
    VipBillingActivity vip = openPaywall();
    // The price now comes from the store's product details.
    assertEquals("Rp 15.000/month", text(vip, R.id.vip_month_realprice));
    assertEquals(app.getString(R.string.subscription_active), ShadowToast.getTextOfLatestToast());

    BillingClient.clearTestData();
    resumeHome();
    // As above, two resumes: one for the status, one for the title.
    resumeHome();
    assertFalse(AppPreferences.isAlreadyBought());
    assertEquals(app.getString(R.string.ea), vipTitle());
  }

  /** Job 5: the paywall's link opens the detail page; its back icon closes it. */
  @Test
  public void detailLinkOpensTerms() {
    VipBillingActivity vip = openPaywall();
    vip.findViewById(R.id.detail_vip).performClick();
    Intent next = shadowOf(vip).getNextStartedActivity();
    assertEquals(VipDetailActivity.class.getName(), next.getComponent().getClassName());
    VipDetailActivity detail = Robolectric.buildActivity(VipDetailActivity.class, next).setup().get();
    assertEquals("Sticker Maker VIP terms", text(detail, R.id.ff));
    detail.findViewById(R.id.fa).performClick();
    assertTrue(detail.isFinishing());
  }

  /** Opens the paywall from the home screen's drawer and lets its store queries answer. */
  private VipBillingActivity openPaywall() {
    home.get().navigationView.getMenu().performIdentifierAction(R.id.bw, 0);
    Intent next = shadowOf(app).getNextStartedActivity();
    assertEquals(VipBillingActivity.class.getName(), next.getComponent().getClassName());
    VipBillingActivity vip = Robolectric.buildActivity(VipBillingActivity.class, next).setup().get();
    settle();
    return vip;
  }

  /** Opens the crop screen and taps its first VIP shape (mickey); true when the shape is taken. */
  private static boolean vipCropShapeOpens() {
    CropActivity crop = Robolectric.buildActivity(CropActivity.class).setup().get();
    settle();
    PhotoToEditorTest.tap(crop.findViewById(R.id.qi), 1);
    PhotoToEditorTest.tap(crop.findViewById(R.id.rt), 3);
    return crop.selectedShape != null && "mickey".equals(crop.selectedShape.family);
  }

  /** Picks the plan, taps continue and lets the store answer; returns the purchase dialog. */
  private Dialog buy(VipBillingActivity vip, int planRow) {
    vip.findViewById(planRow).performClick();
    vip.findViewById(R.id.ad_buy_now).performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    // The shown dialog must be the billing manager's own.
    assertSame(vip.billingManager.dialog, dialog);
    settle();
    return dialog;
  }

  private void restore(VipBillingActivity vip, int toast) {
    ShadowToast.reset();
    vip.findViewById(R.id.restore_vip).performClick();
    settle();
    assertEquals(app.getString(toast), ShadowToast.getTextOfLatestToast());
  }

  /** The product and its purchase, as the store would hold them once the user has paid. */
  private static Purchase putInStore(String type, String sku, boolean acknowledged) throws Exception {
    // purchaseState 0 and autoRenewing true only for "subs"; the JSON is concatenated, so the sku
    // must hold no quotes.
    Purchase purchase = new Purchase("{\"productId\":\"" + sku + "\",\"purchaseState\":0,"
        + "\"purchaseToken\":\"token-" + sku + "\",\"autoRenewing\":" + "subs".equals(type)
        + ",\"acknowledged\":" + acknowledged + "}", "");
    BillingClient.addTestSkuDetails(type, new SkuDetails("{\"productId\":\"" + sku + "\",\"type\":\""
        + type + "\",\"price\":\"Rp 15.000\"}"));
    BillingClient.addTestPurchase(type, purchase);
    return purchase;
  }

  private void resumeHome() {
    home.pause().resume();
    settle();
  }

  private CharSequence vipTitle() {
    return home.get().navigationView.getMenu().findItem(R.id.bw).getTitle().toString();
  }

  private void setOnline(boolean online) {
    ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
    // A null active network reads as offline.
    shadowOf(connectivity).setActiveNetworkInfo(online ? network : null);
  }

  private static void assertPlan(VipBillingActivity vip, int plan) {
    assertEquals(plan, vip.selectedPlan);
    // Exactly one radio is checked: the month button for plan 1, the one-time button for plan 2.
    assertEquals(plan == 1, ((RadioButton) vip.findViewById(R.id.vip_month_btn)).isChecked());
    assertEquals(plan == 2, ((RadioButton) vip.findViewById(R.id.vip_one_time_btn)).isChecked());
  }

  private static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  private static String text(Dialog dialog, int id) {
    return ((TextView) dialog.findViewById(id)).getText().toString();
  }

  /** Lets the background pool finish the store work it was given, then the main looper run 0.2 s. */
  static void settle() {
    // A null executor means the pool never started, so there is nothing to wait for.
    ThreadPoolExecutor pool = BackgroundExecutor.getBriefPool().executor;
    for (int quiet = 0; pool != null && quiet < 2; ) {
      // The pool must be idle on two checks in a row, 20 ms apart, so a task queued between checks
      // is not missed.
      quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet + 1 : 0;
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        // An interrupt fails the test rather than leaving it unsettled.
        throw new AssertionError(e);
      }
    }
    // Then the main looper runs what the store work posted.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
  }
}
