/*
 * Drives the launcher-started home screen and the screens it opens under Robolectric, with native
 * graphics and paused frames, so each UI step advances only through AppStartTest.runFrames or
 * settle. startHome builds MainActivity from the intent AppStartTest.handOver returns for the
 * launch intent. fromDrawer and fromSettings tap an entry, run frames, and then return what that
 * tap started or showed. The prompt test rewrites prefs through history and dayPassed before each
 * pause and resume. Each nextStarted call removes one intent from the application's started queue,
 * so the asserts must take intents in the order the screens start them.
 */
package com.ixleto.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.list.DialogListExtKt;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.ixleto.sticker.activity.HelpActivity;
import com.ixleto.sticker.activity.HowToActivity;
import com.ixleto.sticker.activity.MainActivity;
import com.ixleto.sticker.activity.SettingsActivity;
import com.ixleto.sticker.activity.VipBillingActivity;

import app.prefs.AppPreferences;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

/**
 * The home screen's actions: drawer, toolbar and options menu, the prompts on resume, rating,
 * feedback, language, the settings pages and the help screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeActionsTest {

  /**
   * 24 * 60 * 60 is int arithmetic giving 86,400; the final 1000L widens the product to long, so
   * DAY is 86,400,000 ms.
   */
  private static final long DAY = 24 * 60 * 60 * 1000L;
  /**
   * The started-activity queue of this application's shadow is where every nextStarted and
   * getNextStartedActivity check reads from.
   */
  private final Application app = RuntimeEnvironment.getApplication();

  @Before
  public void framesFollowTheClock() {
    // With the choreographer paused, a frame runs only when the main looper's clock is moved on,
    // which is why every action below is followed by runFrames or settle.
    ShadowChoreographer.setPaused(true);
  }

  /** Each drawer, header and options entry starts the screen or intent it names. */
  @Test
  public void drawerAndMenuOpenTheirScreens() {
    // The controller is kept, not only its activity, so the test can later pause and resume the
    // same home screen.
    ActivityController<MainActivity> controller = startHome();
    MainActivity home = controller.get();
    DrawerLayout drawer = home.findViewById(R.id.gd);
    NavigationView nav = home.findViewById(R.id.ny);

    // Each fromDrawer call reopens the drawer, because the previous entry's tap leaves it closed.
    assertEquals(SettingsActivity.class.getName(), fromDrawer(home, R.id.rr).getComponent().getClassName());
    Intent chooser = fromDrawer(home, R.id.rw);
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, share.getAction());
    // The shared text must carry a store details link for this app's own package name.
    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + app.getPackageName()));
    assertEquals(HelpActivity.class.getName(), fromDrawer(home, R.id.j8).getComponent().getClassName());
    Intent more = fromDrawer(home, R.id.hz);
    // The more-apps entry opens a publisher search and pins the store app's package so no chooser
    // appears.
    assertTrue(more.getDataString().startsWith("market://search?q=pub:"));
    assertEquals("com.android.vending", more.getPackage());
    assertEquals(VipBillingActivity.class.getName(), fromDrawer(home, R.id.bw).getComponent().getClassName());
    // The drawer must be closed once all the entries above have been tapped.
    assertFalse(drawer.isDrawerOpen(GravityCompat.START));

    // The header's status-saver entry: its store page, then the app once it is installed.
    nav.getHeaderView(0).findViewById(R.id.u_).performClick();
    // At this point the package manager knows no activity of that package, so the click falls back
    // to its store page.
    Intent saver = nextStarted();
    assertEquals("market://details?id=statussaver.statusdownloader.savestatus.downloadstatus",
        saver.getDataString());
    String saverApp = "statussaver.statusdownloader.savestatus.downloadstatus";
    ComponentName saverMain = new ComponentName(saverApp, saverApp + ".Main");
    // Giving the package an activity with a MAIN and LAUNCHER filter makes it look installed, so
    // the same click now starts that activity directly.
    shadowOf(app.getPackageManager()).addActivityIfNotPresent(saverMain);
    IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
    launcher.addCategory(Intent.CATEGORY_LAUNCHER);
    shadowOf(app.getPackageManager()).addIntentFilterForActivity(saverMain, launcher);
    nav.getHeaderView(0).findViewById(R.id.u_).performClick();
    assertEquals(saverMain, nextStarted().getComponent());

    // The options menu reuses the drawer's ids j8 and bw, and each must start the same screen.
    shadowOf(home).clickMenuItem(R.id.j8);
    assertEquals(HelpActivity.class.getName(), nextStarted().getComponent().getClassName());
    shadowOf(home).clickMenuItem(R.id.bw);
    assertEquals(VipBillingActivity.class.getName(), nextStarted().getComponent().getClassName());

    // Back closes an open drawer and keeps the home screen.
    openDrawer(home);
    // onBackPressed with the drawer open must only close it, which isFinishing proves by staying
    // false.
    home.onBackPressed();
    AppStartTest.runFrames(home, 500);
    assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    assertFalse(home.isFinishing());

    // Settings opened above opens again only after the home screen resumes; the VIP title follows
    // the purchase.
    openDrawer(home);
    // Settings was started above and the home screen has not resumed since, so this tap must start
    // nothing; nextStarted is avoided because it would fail on the empty queue.
    nav.getMenu().performIdentifierAction(R.id.rr, 0);
    assertNull(shadowOf(app).getNextStartedActivity());
    // The purchase flag is set before the resume, so onResume is what has to switch the VIP
    // entry's title to R.string.al.
    AppPreferences.setAlreadyBought(true);
    controller.pause().resume();
    assertEquals(app.getString(R.string.al), nav.getMenu().findItem(R.id.bw).getTitle().toString());
    // After that resume the same Settings entry starts its screen again.
    assertEquals(SettingsActivity.class.getName(), fromDrawer(home, R.id.rr).getComponent().getClassName());
  }

  /**
   * Prompts on resume follow the opens and days a user's history leaves in the prefs, one at most
   * in 24 h: rate, share, the second rate, then the VIP page at its three thresholds.
   */
  @Test
  public void homePromptsFollowTheUsersHistory() {
    ActivityController<MainActivity> controller = startHome();
    // A fresh start already shows the first rating prompt, with header R.string.ba.
    assertEquals(app.getString(R.string.ba), rateHeader());

    // 5 opens over 2 days qualify for the share prompt, but the rating prompt was shown moments
    // ago, so the first resume must add no dialog.
    history(5, 2, 0);
    int shown = ShadowDialog.getShownDialogs().size();
    resume(controller);
    assertEquals(shown, ShadowDialog.getShownDialogs().size());

    // Moving the last prompt's time back past 24 h lets the next resume show the share prompt.
    dayPassed();
    resume(controller);
    AlertDialog share = (AlertDialog) ShadowDialog.getLatestDialog();
    Button shareNow = share.getButton(AlertDialog.BUTTON_POSITIVE);
    assertEquals(app.getString(R.string.ic), shareNow.getText().toString());
    // Share now must open a chooser.
    shareNow.performClick();
    assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());

    dayPassed();
    // With 9 opens over 8 days, the prompt after another day is the second rating dialog, with
    // header R.string.a_.
    history(9, 8, 0);
    resume(controller);
    assertEquals(app.getString(R.string.a_), rateHeader());

    // With the same history, the next two days each start the VIP page once.
    for (int vipPage = 0; vipPage < 2; vipPage++) {
      dayPassed();
      resume(controller);
      assertEquals(VipBillingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
    dayPassed();
    // The third VIP threshold needs 5 home starts since the last VIP page, so 4 starts nothing and
    // 5 starts it.
    history(20, 15, 4);
    resume(controller);
    assertNull(shadowOf(app).getNextStartedActivity());
    history(20, 15, 5);
    resume(controller);
    assertEquals(VipBillingActivity.class.getName(), nextStarted().getComponent().getClassName());
    // Showing the VIP page resets its start counter to 0.
    assertEquals(0, AppPreferences.getInt2(app, "billSplashTime"));
  }

  /** Sets the opens, the days since the first open and the home starts since the last VIP page. */
  private void history(int opens, int days, int splashes) {
    // All three prefs are written directly, so the next resume reads this history as the user's
    // own.
    AppPreferences.setLaunchCount(opens);
    // Example: days = 2 stores now - 172,800,000 - 60,000 ms. The extra minute keeps the elapsed
    // time past whole days, and the multiplication is done in long, so it does not overflow.
    AppPreferences.putLong2(app, "firstTime",
        System.currentTimeMillis() - days * DAY - 60_000);
    AppPreferences.setBillSplashTime(splashes);
  }

  /** A day goes by since the last prompt. */
  private void dayPassed() {
    // This works from the stored prompt time, so it only means something after a prompt has been
    // recorded. Each call moves that time back by 86,460,000 ms.
    AppPreferences.putLong2(app, "dialogTime",
        AppPreferences.getLong2(app, "dialogTime") - DAY - 60_000);
  }

  private void resume(ActivityController<MainActivity> controller) {
    // pause then resume runs onResume again, and the 200 ms of frames let a prompt's dialog be
    // shown.
    controller.pause().resume();
    AppStartTest.runFrames(controller.get(), 200);
  }

  /** The header of the rating dialog shown last. */
  private static String rateHeader() {
    // The dialog shown last must still be open, or the header read below would come from a closed
    // prompt.
    Dialog rate = ShadowDialog.getLatestDialog();
    assertTrue(rate.isShowing());
    return ((TextView) rate.findViewById(R.id.rate_reason)).getText().toString();
  }

  /** The stars set the message; 5 opens the store, 3 the feedback dialog, later only closes. */
  @Test
  public void rateSendsFiveStarsToTheStoreAndThreeToFeedback() throws Exception {
    // Each test reaches Settings through a new home screen, so the drawer's Settings entry is
    // unblocked.
    SettingsActivity settings = startSettings();
    Dialog rate = fromSettings(settings, "rate");
    ((MaterialRatingBar) rate.findViewById(R.id.rate)).setRating(5);
    // Five stars show R.string.loveit in middle_green and hide the desc view.
    TextView message = rate.findViewById(R.id.mode);
    assertEquals(app.getString(R.string.loveit), message.getText().toString());
    assertEquals(ContextCompat.getColor(app, R.color.middle_green), message.getCurrentTextColor());
    assertEquals(View.GONE, rate.findViewById(R.id.desc).getVisibility());
    // The store link adds a referrer parameter, is pinned to the store app, and the dialog closes.
    rate.findViewById(R.id.ratenow).performClick();
    Intent store = nextStarted();
    assertEquals("market://details?id=" + app.getPackageName()
        + "&referrer=utm_source%3DDemoApp%26utm_campaign%3DDemoApp", store.getDataString());
    assertEquals("com.android.vending", store.getPackage());
    assertFalse(rate.isShowing());

    // Each tap on the rate preference shows a new dialog, so the star rating starts over.
    rate = fromSettings(settings, "rate");
    ((MaterialRatingBar) rate.findViewById(R.id.rate)).setRating(3);
    message = rate.findViewById(R.id.mode);
    assertEquals(app.getString(R.string.okay), message.getText().toString());
    // Three stars switch rate-now to closing the dialog and opening the feedback dialog, whose
    // text field is tt.
    rate.findViewById(R.id.ratenow).performClick();
    settle();
    assertFalse(rate.isShowing());
    assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tt));

    rate = fromSettings(settings, "rate");
    // Later closes the dialog and starts nothing.
    rate.findViewById(R.id.later).performClick();
    settle();
    assertFalse(rate.isShowing());
    assertNull(shadowOf(app).getNextStartedActivity());

    // Without the store app, 5 stars open the store's web page in the browser.
    shadowOf(app).checkActivities(true);
    // checkActivities(true) makes a start with no matching activity fail, so this https VIEW
    // filter is the only target the web fallback can resolve to.
    ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.View");
    shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
    IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
    web.addCategory(Intent.CATEGORY_DEFAULT);
    web.addDataScheme("https");
    shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
    rate = fromSettings(settings, "rate");
    ((MaterialRatingBar) rate.findViewById(R.id.rate)).setRating(5);
    rate.findViewById(R.id.ratenow).performClick();
    // The fallback link is the store's web page for the same package, without the referrer.
    assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
        nextStarted().getDataString());
  }

  /** Opens Settings from the home screen's drawer. */
  private SettingsActivity startSettings() {
    // The Settings intent that the drawer started is used to build the activity, as the system
    // would.
    Intent intent = fromDrawer(startHome().get(), R.id.rr);
    SettingsActivity settings =
        Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    AppStartTest.runFrames(settings, 300);
    return settings;
  }

  private static PreferenceFragmentCompat preferences(SettingsActivity settings) {
    // The preferences live in the fragment tagged "settings". The cast fails if that tag holds
    // another fragment type.
    return (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentByTag("settings");
  }

  /** Taps the setting and returns the dialog shown last. */
  private static Dialog fromSettings(SettingsActivity settings, String key) {
    // findPreference returns null for an unknown key, so a wrong key fails here with a
    // NullPointerException.
    preferences(settings).findPreference(key).performClick();
    // If the tap shows no new dialog, the dialog returned is an older one, possibly closed, and
    // the caller's asserts catch that.
    AppStartTest.runFrames(settings, 300);
    return ShadowDialog.getLatestDialog();
  }

  /** Sent feedback thanks the user, hides the keyboard and closes; cancel only closes. */
  @Test
  public void feedbackIsSentAndTheDialogCloses() {
    SettingsActivity settings = startSettings();
    // The feedback dialog is an AlertDialog; its positive and negative buttons are what the test
    // taps.
    AlertDialog feedback = (AlertDialog) fromSettings(settings, "feedback");
    EditText text = feedback.findViewById(R.id.tt);
    InputMethodManager keyboard = settings.getSystemService(InputMethodManager.class);
    // The keyboard is shown first, so the later assert proves that sending hid it.
    keyboard.showSoftInput(text, 0);
    text.setText("More cat stickers please");
    // Sending must close the dialog, show the R.string.dn toast, and hide the keyboard.
    feedback.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    settle();
    assertFalse(feedback.isShowing());
    assertEquals(app.getString(R.string.dn), ShadowToast.getTextOfLatestToast());
    assertFalse(shadowOf(keyboard).isSoftInputVisible());

    // The toast count taken before cancelling proves that cancel shows no toast of its own.
    int toasts = ShadowToast.shownToastCount();
    feedback = (AlertDialog) fromSettings(settings, "feedback");
    feedback.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    settle();
    assertFalse(feedback.isShowing());
    assertEquals(toasts, ShadowToast.shownToastCount());
  }

  /** A new language is saved and the home screen restarts in it; the same one changes nothing. */
  @Test
  public void chosenLanguageRestartsHomeInIt() {
    SettingsActivity settings = startSettings();
    // Index 1 of the language list is saved as "ru".
    chooseLanguage(settings, 1);
    assertEquals("ru", AppPreferences.getLanguage(app));
    Intent restart = nextStarted();
    assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
    // The restart intent carries exactly NEW_TASK and CLEAR_TASK, with no other flag.
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
    // A home screen built from that intent must take its configuration's first locale from the
    // saved language.
    MainActivity home = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
    assertEquals("ru", home.getResources().getConfiguration().getLocales().get(0).getLanguage());

    // Picking the language already saved must start nothing.
    chooseLanguage(settings, 1);
    assertNull(shadowOf(app).getNextStartedActivity());
  }

  /** Picks the language at the index in the settings' language list and confirms. */
  private static void chooseLanguage(SettingsActivity settings, int index) {
    MaterialDialog languages = (MaterialDialog) fromSettings(settings, "language");
    // The list's RecyclerView comes from the material-dialogs list extension.
    RecyclerView list = DialogListExtKt.getRecyclerView(languages);
    // The list must hold 26 languages.
    assertEquals(26, list.getAdapter().getItemCount());
    // findViewHolderForAdapterPosition only finds rows that are laid out, so the index must be
    // among the rows the dialog has bound.
    list.findViewHolderForAdapterPosition(index).itemView.performClick();
    // Choosing a row alone is not enough; the positive action button confirms it.
    DialogActionExtKt.getActionButton(languages, WhichButton.POSITIVE).performClick();
    settle();
  }

  /** Privacy opens the policy link, the disclaimer shows and closes, the version is summed up. */
  @Test
  public void settingsPagesShowPolicyDisclaimerAndVersion() throws Exception {
    SettingsActivity settings = startSettings();
    fromSettings(settings, "privacy");
    Intent privacy = nextStarted();
    assertEquals(Intent.ACTION_VIEW, privacy.getAction());
    // Privacy must start a plain VIEW intent on the policy page.
    assertEquals("https://policy.example/privacy/", privacy.getDataString());

    Dialog disclaimer = fromSettings(settings, "disclaimer");
    // The disclaimer dialog shows R.string.c8 in v5, and v9 closes it.
    assertEquals(app.getString(R.string.c8),
        ((TextView) disclaimer.findViewById(R.id.v5)).getText().toString());
    disclaimer.findViewById(R.id.v9).performClick();
    assertFalse(disclaimer.isShowing());

    // The version summary is R.string.ia followed by the installed package's versionName.
    String versionName = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
    assertEquals(app.getString(R.string.ia) + versionName,
        preferences(settings).findPreference("version").getSummary().toString());
    // The ub view must finish Settings.
    settings.findViewById(R.id.ub).performClick();
    assertTrue(settings.isFinishing());
  }

  /** The help page's title slides to the start as its bar collapses; how-to answers expand. */
  @Test
  public void helpTitleSlidesAndHowToAnswersExpand() {
    MainActivity home = startHome().get();
    shadowOf(home).clickMenuItem(R.id.j8);
    HelpActivity help = Robolectric.buildActivity(HelpActivity.class, nextStarted()).setup().get();
    AppStartTest.runFrames(help, 300);
    TextView title = help.findViewById(R.id.jn);
    // The title's x is taken while the bar is expanded, as the baseline for the slide.
    float centred = title.getX();
    ((AppBarLayout) help.findViewById(R.id.j9)).setExpanded(false, false);
    AppStartTest.runFrames(help, 300);
    // When collapsed, the title sits 56 dp from the start, within 1 px. At density 2 that is 112
    // px.
    assertEquals(56 * help.getResources().getDisplayMetrics().density, title.getX(), 1);
    assertTrue(centred > title.getX());
    // The toolbar's home item finishes the help screen.
    shadowOf(help).clickMenuItem(android.R.id.home);
    assertTrue(help.isFinishing());

    // HowToActivity is built without an intent and runs on its own.
    HowToActivity howTo = Robolectric.buildActivity(HowToActivity.class).setup().get();
    AppStartTest.runFrames(howTo, 300);
    RecyclerView questions = howTo.findViewById(R.id.q3);
    // The how-to list must hold 7 questions.
    assertEquals(7, questions.getAdapter().getItemCount());
    View first = questions.findViewHolderForAdapterPosition(0).itemView;
    // An answer's pu view stays hidden until its question's u8 view is tapped. Expanding the first
    // answer puts exactly one child into uy.
    assertEquals(View.GONE, first.findViewById(R.id.pu).getVisibility());
    first.findViewById(R.id.u8).performClick();
    assertEquals(View.VISIBLE, first.findViewById(R.id.pu).getVisibility());
    assertEquals(1, ((ViewGroup) first.findViewById(R.id.uy)).getChildCount());
    View second = questions.findViewHolderForAdapterPosition(1).itemView;
    second.findViewById(R.id.u8).performClick();
    assertEquals(View.VISIBLE, second.findViewById(R.id.pu).getVisibility());
    // The second question's answer text is R.string.bp.
    assertEquals(app.getString(R.string.bp),
        ((TextView) second.findViewById(R.id.ux)).getText().toString());
  }

  /** Starts the app from its launcher and returns the home screen it hands over to. */
  private ActivityController<MainActivity> startHome() {
    // The launch intent is the one a launcher would use for this package.
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    Intent next = AppStartTest.handOver(launch);
    // setup takes the home screen through create, start and resume, and the 300 ms of frames let
    // its first layout and prompt appear.
    ActivityController<MainActivity> controller =
        Robolectric.buildActivity(MainActivity.class, next).setup();
    AppStartTest.runFrames(controller.get(), 300);
    return controller;
  }

  /** Opens the drawer with the toolbar's navigation icon. */
  private static void openDrawer(MainActivity home) {
    // Every ImageButton child of the toolbar is clicked; the navigation icon is one of them.
    Toolbar toolbar = home.findViewById(R.id.ly);
    for (int i = 0; i < toolbar.getChildCount(); i++) {
      if (toolbar.getChildAt(i) instanceof ImageButton) {
        toolbar.getChildAt(i).performClick();
      }
    }
    // 500 ms of frames let the drawer's opening animation finish.
    AppStartTest.runFrames(home, 500);
  }

  /** Taps the drawer entry and returns what it started. */
  private Intent fromDrawer(MainActivity home, int item) {
    openDrawer(home);
    NavigationView nav = home.findViewById(R.id.ny);
    // performIdentifierAction fires the item as a tap on the entry would.
    nav.getMenu().performIdentifierAction(item, 0);
    AppStartTest.runFrames(home, 500);
    return nextStarted();
  }

  /** Frames come with the clock: a view's pending layout holds back the messages behind it. */
  private static void settle() {
    // Advancing the main looper's clock by 100 ms runs the paused frames, along with the messages
    // queued behind a pending layout.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
  }

  private Intent nextStarted() {
    // settle runs first so a start posted to the looper has reached the queue.
    settle();
    Intent next = shadowOf(app).getNextStartedActivity();
    // An empty queue fails here; otherwise the intent is removed, so the next call sees the start
    // after it.
    assertNotNull(next);
    return next;
  }
}
