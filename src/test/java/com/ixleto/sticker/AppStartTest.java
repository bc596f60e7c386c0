package com.ixleto.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixleto.sticker.activity.MainActivity;
import com.ixleto.sticker.activity.SplashActivity;
import com.ixleto.sticker.data.PushData;

import app.prefs.AppPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

/**
 * Starts the app as its launcher does: the manifest's launcher activity, its hand-over to the
 * home screen, and the home screen's drawer. Saves a PNG of each screen under target/ and prints
 * the texts it shows (this is the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

  @Before
  public void framesFollowTheClock() {
    // Frames come with the clock, as on a device, so the home screen's endless pulse can settle.
    ShadowChoreographer.setPaused(true);
  }

  @Test
  public void launcherHandsOverToHomeScreen() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // The application is created before the test runs, so this counts as launch one and has
    // stamped firstTime.
    assertTrue(app instanceof PhotoApp);
    assertEquals(1, AppPreferences.getLaunchCount());
    assertTrue(AppPreferences.getLong2(app, "firstTime") > 0);
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    assertNotNull(launch);
    // The launcher class comes from the manifest, so a changed launcher activity is still the one
    // tested.
    Class<? extends Activity> launcher =
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
    runFrames(splash, 200);
    show("splash", splash);

    // One second lets the splash's delayed hand-over run and finish the splash.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    assertTrue(splash.isFinishing());
    // Robolectric only records the start, so the home activity is built from that intent by hand.
    Intent next = shadowOf(app).getNextStartedActivity();
    assertNotNull(next);
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

    MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
    runFrames(home, 1000);
    RecyclerView packList = home.findViewById(R.id.lx);
    assertNotNull(packList);
    assertNotNull(home.getSupportFragmentManager().findFragmentById(R.id.in));
    assertEquals(View.VISIBLE, home.findViewById(R.id.lt).getVisibility());
    // A first run has no packs: after a while the home screen points at the create button.
    runFrames(home, 6000);
    assertEquals(View.VISIBLE, home.findViewById(R.id.lw).getVisibility());
    show("home", home);
    home.findViewById(R.id.lw).performClick();

    DrawerLayout drawer = home.findViewById(R.id.gd);
    Toolbar toolbar = home.findViewById(R.id.ly);
    // The toolbar's navigation icon is an ImageButton, so clicking every ImageButton opens the
    // drawer without knowing its id.
    for (int i = 0; i < toolbar.getChildCount(); i++) {
      if (toolbar.getChildAt(i) instanceof ImageButton) {
        toolbar.getChildAt(i).performClick();
      }
    }
    runFrames(home, 1000);
    assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    show("drawer", home);
    // Back closes the drawer, also one opened by a swipe, before it leaves the home screen.
    home.onBackPressed();
    // Opened without the icon, as a swipe would, so back must also close a drawer opened that way.
    drawer.openDrawer(GravityCompat.START);
    runFrames(home, 1000);
    home.onBackPressed();
    runFrames(home, 1000);
    assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    // Each back closed a drawer, so the activity must not be finishing.
    assertFalse(home.isFinishing());
  }

  /** A tapped push brings its link along: the splash opens it instead of the home screen. */
  @Test
  public void splashOpensPushLinkInsteadOfHome() {
    Map<String, String> payload = new HashMap<>();
    payload.put(PushData.PARAMS_NOTI_TITLE, "New pack");
    // The spaces around the link must be trimmed before the view intent gets it.
    payload.put(PushData.PARAMS_NOTI_URL, " https://example.org/packs ");
    // setClass sends the push's intent to the splash, as tapping the notification would.
    Intent push = new PushData(payload).getActionIntent().setClass(
        RuntimeEnvironment.getApplication(), SplashActivity.class);
    Intent next = handOver(push);
    assertEquals(Intent.ACTION_VIEW, next.getAction());
    assertEquals("https://example.org/packs", next.getDataString());
  }

  /** A notification action of the app's own scheme opens the home screen with that link. */
  @Test
  public void splashFollowsOwnDeepLink() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
        .putExtra("noti_action", "tgstickerpush://main");
    Intent next = handOver(intent);
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("tgstickerpush://main", next.getDataString());
  }

  /** Starts the splash with the intent, lets its hand-over run and returns what it started. */
  static Intent handOver(Intent intent) {
    Activity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    // 1200 ms covers the splash's wait before it starts the next activity.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
    assertTrue(splash.isFinishing());
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertNotNull(next);
    return next;
  }

  /** Lets the clock run frame by frame and draws each frame, as the device's renderer does. */
  static void runFrames(Activity activity, int millis) {
    // A 1x1 bitmap is enough: drawing runs the views' draw code and animations, and the pixels are
    // thrown away.
    Bitmap frame = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    // 16 ms steps give about 60 frames a second; 300 ms runs 19 frames (t = 0 to 288) and moves
    // the clock 304 ms.
    for (int t = 0; t < millis; t += 16) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
      activity.getWindow().getDecorView().draw(new Canvas(frame));
    }
  }

  /** Draws the activity's window into target/start-NAME.png and prints its visible texts. */
  static void show(String name, Activity activity) throws Exception {
    View root = activity.getWindow().getDecorView();
    // A window not laid out yet is 0 wide, and createBitmap rejects a zero size, so each side is
    // at least 1.
    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
        Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    // The path is relative to the working directory, and FileOutputStream does not create a
    // missing target folder.
    File file = new File("target", "start-" + name + ".png");
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    StringBuilder texts = new StringBuilder();
    collectTexts(root, texts);
    System.out.println("[" + name + "] " + activity.getClass().getSimpleName() + " -> " + file
        + "\n" + texts);
  }

  static void collectTexts(View view, StringBuilder out) {
    // A view that is not VISIBLE is skipped with its whole subtree, whatever its children's
    // visibility.
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      out.append("  ").append(((TextView) view).getText()).append('\n');
    }
    // The toolbar's title is read from the Toolbar itself, in addition to any TextView below it.
    if (view instanceof Toolbar && ((Toolbar) view).getTitle() != null) {
      out.append("  ").append(((Toolbar) view).getTitle()).append('\n');
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collectTexts(((ViewGroup) view).getChildAt(i), out);
      }
    }
  }
}
