package com.ixleto.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.ixleto.sticker.activity.EditImageActivity;
import com.ixleto.sticker.activity.MainActivity;

import app.ads.AdCache;
import app.ads.AdListenerAdapter;
import app.ads.AdNetworkAd;
import app.decoration2.TextEditorFragment;
import app.home.AdLoadTask;
import app.home.HomeFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

/**
 * Ad slots with the stand-in networks: the home list's top slot, the home screen's preloads and
 * the editor's ad-loading dialog. No network is configured, so no ad ever comes.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSlotsTest {
  private final Application app = RuntimeEnvironment.getApplication();

  /** Job 7: from the second launch on, the list's top slot asks for an ad; the list stays ad-free. */
  @Test
  public void homeTopSlotAsksFromSecondLaunch() {
    // On the first launch the top slot must not ask for an ad.
    assertFalse(askedBy(startHome()));
    // A second onCreate counts a second launch, as a new process start would.
    app.onCreate();
    HomeFragment list = startHome();
    assertTrue(askedBy(list));
    // Eight seconds lets the pending load end without an ad before the items are checked.
    idle(8000);
    for (Object item : list.items) {
      assertFalse(item instanceof AdNetworkAd);
    }
  }

  /** Job 9: the home screen enables its slots and the create button asks its own; nothing fails. */
  @Test
  public void homePreloadsSlots() {
    // Both slots are turned off first, so the asserts below show that the home screen enabled them
    // itself.
    AdCache.get("main_top_native", app).enabled = false;
    AdCache.get("pack_detail_InterstitialAd", app).enabled = false;
    MainActivity home = (MainActivity) startHome().getActivity();
    assertTrue(AdCache.get("main_top_native", app).enabled);
    assertTrue(AdCache.get("pack_detail_InterstitialAd", app).enabled);
    home.findViewById(R.id.lt).performClick();
    idle(1000);
    // After the click and a second of idling, the home activity must still be running.
    assertFalse(home.isFinishing());
  }

  /** Job 8: the editor's VIP colour unlock waits for a reward ad; back closes it, else the time-out. */
  @Test
  public void adLoadingDialogClosesOnBackAndTimeOut() {
    EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class).setup().get();
    RecyclerView tools = editor.findViewById(R.id.o9);
    // The first tool opens the text panel that unlockVipColours looks up by its tag.
    tools.getChildAt(0).performClick();
    idle(500);
    Dialog loading = unlockVipColours(editor);
    // Both DOWN and UP are sent because a dialog acts on back at key up.
    loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    idle(100);
    assertFalse(loading.isShowing());

    loading = unlockVipColours(editor);
    // Ten seconds passes the dialog's time-out, since no ad ever arrives.
    idle(10000);
    assertFalse(loading.isShowing());
    assertEquals(app.getString(R.string.hj), ShadowToast.getTextOfLatestToast());
  }

  /** Taps the text panel's VIP colour unlock; returns the ad-loading dialog it shows. */
  private static Dialog unlockVipColours(EditImageActivity editor) {
    TextEditorFragment text =
        (TextEditorFragment) editor.getSupportFragmentManager().findFragmentByTag("TextEditorFragment");
    // The VIP colour unlock is on page 2 of the text panel's pager.
    text.pager.setCurrentItem(2);
    idle(500);
    text.getView().findViewById(R.id.wp).performClick();
    idle(100);
    Dialog loading = editor.loadingDialog.getDialog();
    assertTrue(loading.isShowing());
    return loading;
  }

  /** Starts the app from its launcher and returns the home screen's pack list once it has looked for an ad. */
  private HomeFragment startHome() {
    // A paused choreographer gives frames only as the clock moves, which is how runFrames drives
    // them.
    ShadowChoreographer.setPaused(true);
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    // The start goes through the splash's hand-over, so the home screen gets the intent a real
    // launch gives it.
    MainActivity home =
        Robolectric.buildActivity(MainActivity.class, AppStartTest.handOver(launch)).setup().get();
    AppStartTest.runFrames(home, 300);
    return (HomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.in);
  }

  /** True when the top slot's pending load reports to this list. */
  private boolean askedBy(HomeFragment list) {
    AdListenerAdapter listener = (AdListenerAdapter) AdCache.get("main_top_native", app).listener;
    // The check is by identity: a list from an earlier launch does not count as asked.
    return listener instanceof AdLoadTask && ((AdLoadTask) listener).fragment == list;
  }

  private static void idle(int millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }
}
