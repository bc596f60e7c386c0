/*
 * Covers the background job, push messages, the intents their notifications send, and the push
 * token. The tests use a DecorationTest instance as the fixture that starts the file host before
 * each test and stops it after. runScheduledJob looks up the first pending job, loads its
 * JobService class and calls onStartJob directly. Because that work finishes off the test thread,
 * tests poll files, prefs or posted notifications with waitUntil. Notifications are read by id
 * from the shadow NotificationManager, and tap returns the intent saved in a notification's
 * content PendingIntent.
 */
package com.ixleto.sticker;

import static com.ixleto.sticker.DecorationTest.context;
import static com.ixleto.sticker.DecorationTest.waitUntil;
import static com.ixleto.sticker.DecorationTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.ixleto.sticker.activity.EditImageActivity;
import com.ixleto.sticker.activity.MainActivity;
import com.ixleto.sticker.data.decoration.DecorationPack;
import com.ixleto.sticker.service.IStickerFirebaseMessagingService;

import app.decoration.DecorationManager;
import app.prefs.AppPreferences;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

/**
 * The background job (config sync and local notices), push messages, the links their
 * notifications open, and the push token. Downloads come from the replacement host
 * (stubs/host/FileHost), started as DecorationTest starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
  /**
   * The fixture owns the running host and its served directory, which serve and hostFile write
   * into.
   */
  private final DecorationTest fixture = new DecorationTest();

  @Before
  public void freshStartWithHost() throws Exception {
    fixture.freshStartWithHost();
  }

  @After
  public void stopHost() throws Exception {
    fixture.stopHost();
    // A followed link leaves its pack pending for the editor of later tests.
    EditImageActivity.pendingEditTag = "";
    EditImageActivity.pendingEditExtra = "";
  }

  /** An update ships a newer catalogue: the job merges it and pulls the German strings. */
  @Test
  @Config(qualifiers = "de")
  public void jobMergesNewerBundledCatalogue() throws Exception {
    // The stored config is at version "0". The job must raise it to "1", so the catalogue shipped
    // with the app is newer.
    write("local_config.json", "{version:'0'}");
    // Two local packs: a Hot pack and a downloaded basic pack, each with the basic_1 entry.
    write("local_packs.json", "[{packName:'Hot',cover:'decoration_basic_2',decorationList:[" + entry("basic_1") + "]},"
        + "{packName:'basic',cover:'decoration_basic_1',downloaded:true,decorationList:[" + entry("basic_1") + "]}]");
    // A placeholder image is served at the path of the new basic_2 resource, so the merge can
    // download it.
    serve("sticker/decoration/resources/decoration_basic_2.webp", "decoration_party_1.webp");
    // The German strings file on the host is what the de qualifier makes the job pull.
    Files.write(hostFile("decoration/values/de/strings.json").toPath(),
        "{strings:{de:{party_desc:'Luftballons'}}}".getBytes(StandardCharsets.UTF_8));

    runScheduledJob();
    // Three separate results must all appear: merged strings, a recorded pull time, and the
    // downloaded resource file.
    waitUntil(() -> read("all_strings.json").contains("Luftballons")
        && AppPreferences.getLong2(context(), "pullConfigTime") > 0
        && new File(context().getFilesDir(), "decoration/resource/decoration_basic_2.webp").exists());

    JSONObject config = new JSONObject(read("local_config.json"));
    assertEquals("1", config.getString("version"));
    assertTrue(config.getLong("lastPullTime") > 0);
    assertEquals("1", DecorationManager.getInstance().config.getVersion());
    JSONArray packs = new JSONArray(read("local_packs.json"));
    // The merge keeps the 2 local packs and appends 2 new ones, at indexes 2 and 3, each flagged
    // newly.
    assertEquals(4, packs.length());
    assertTrue(packs.getJSONObject(2).getBoolean("newly") && packs.getJSONObject(3).getBoolean("newly"));
    JSONArray basic = packs.getJSONObject(1).getJSONArray("decorationList");
    // In the basic pack the old basic_1 entry keeps newly false, and the appended entry is flagged
    // true.
    assertEquals("[false, true]", "[" + basic.getJSONObject(0).getBoolean("newly") + ", "
        + basic.getJSONObject(1).getBoolean("newly") + "]");
    // The new resource's name is recorded in the newDecorationPack pref.
    assertTrue(AppPreferences.getString2(context(), "newDecorationPack").contains("decoration_basic_2"));
    assertEquals("[]", read("local_blanket_sort.json"));
    assertTrue(read("all_strings.json").contains("party_desc"));
  }

  /**
   * Fresh install: the first run announces the new pack with its picture, not the first-use
   * notice; its link leaves the pack pending for the editor's sheet. A run 25 h after the first
   * launch posts the first-use notice, which opens home.
   */
  @Test
  public void jobNoticesOpenTheirLinks() throws Exception {
    // The party pack's cover is served so the notice can carry its picture.
    serve("sticker/decoration/blanket_cover/party_bg.webp", "decoration_party_1.webp");
    runScheduledJob();
    // The picture is downloaded after the notice is first posted, so the wait includes its large
    // icon.
    waitUntil(() -> notification(2001) != null && notification(2001).getLargeIcon() != null);
    assertEquals(context().getString(R.string.fv), title(notification(2001)));
    assertEquals("iSticker_local", notification(2001).getChannelId());
    // handOver turns the tapped intent into the one the app starts next, which leads to home with
    // the materials link.
    Intent materials = AppStartTest.handOver(tap(notification(2001)));
    assertEquals(MainActivity.class.getName(), materials.getComponent().getClassName());
    assertEquals("tgstickerlocal://materials?pack_name=party", materials.getDataString());
    // Following the link leaves the party pack pending, and a new editor opens its pack sheet at
    // that pack.
    assertEquals("party", EditImageActivity.pendingEditExtra);

    EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class).setup().get();
    AppStartTest.runFrames(editor, 500);
    assertTrue(editor.packFragment.isAdded());
    assertEquals("party", ((DecorationPack) editor.packFragment.packAdapter.items
        .get(editor.packFragment.packPager.getCurrentItem())).getPackName());

    for (String time : new String[] {"firstTime", "notify_record_time"}) {
      // 25 * 3600 * 1000L is 90,000,000 ms. Both times move back by it, so the run counts as 25 h
      // after the first launch and the last notice.
      AppPreferences.putLong2(context(), time, AppPreferences.getLong2(context(), time) - 25 * 3600 * 1000L);
    }
    DecorationManager.instance = null; // the next run starts in a new process, 25 h later
    runScheduledJob();
    // The first-use notice reuses id 2001, so it replaces the pack notice in place.
    waitUntil(() -> context().getString(R.string.fz).equals(title(notification(2001))));
    Intent home = AppStartTest.handOver(tap(notification(2001)));
    assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    assertEquals("tgstickerpush://main", home.getDataString());
  }

  /** A push posts its notification; its tap follows the link on a running and a cold app. */
  @Test
  public void pushNotificationFollowsItsLink() throws Exception {
    serve("push/sale.webp", "decoration_gold_1.webp");
    IStickerFirebaseMessagingService service =
        Robolectric.buildService(IStickerFirebaseMessagingService.class).create().get();
    // A message with only data and no notification part must post nothing.
    service.onMessageReceived(new RemoteMessage("fcm",
        Collections.singletonMap("noti_url", "https://example.org/sale"), null));
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(notifications().getAllNotifications().isEmpty());

    service.onMessageReceived(new RemoteMessage("fcm",
        Collections.singletonMap("noti_url", "https://example.org/sale"),
        new RemoteMessage.Notification("Sale", "Half price", Uri.parse(fixture.host.url() + "/push/sale.webp"))));
    waitUntil(() -> notification(101) != null);
    assertEquals("Sale", title(notification(101)));
    assertEquals("iSticker_push", notification(101).getChannelId());
    assertNotNull(notification(101).getLargeIcon());
    Intent tap = tap(notification(101));

    // The same tap intent is checked twice: delivered to a running home through newIntent, and
    // used to cold-start a new home.
    ActivityController<MainActivity> running = Robolectric.buildActivity(MainActivity.class).setup();
    running.newIntent(tap);
    assertEquals("https://example.org/sale", nextStarted(Intent.ACTION_VIEW).getDataString());
    running.pause().stop().destroy();
    Robolectric.buildActivity(MainActivity.class, tap).setup();
    assertEquals("https://example.org/sale", nextStarted(Intent.ACTION_VIEW).getDataString());
  }

  /** The home screen's start fetches the push token once; a start within 24 h keeps it. */
  @Test
  public void tokenIsFetchedOnceADay() {
    // The first start must store a non-empty token and its fetch time.
    Robolectric.buildActivity(MainActivity.class).setup();
    shadowOf(Looper.getMainLooper()).idle();
    String token = AppPreferences.getString2(context(), "firebaseToken");
    long time = AppPreferences.getLong2(context(), "firebaseTokenTime");
    assertTrue(token.length() > 0 && time > 0);

    // A second start within 24 h leaves both prefs unchanged.
    Robolectric.buildActivity(MainActivity.class).setup();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(token, AppPreferences.getString2(context(), "firebaseToken"));
    assertEquals(time, AppPreferences.getLong2(context(), "firebaseTokenTime"));
  }

  /** Runs the job PhotoApp scheduled, as the system's job scheduler would. */
  private static void runScheduledJob() throws Exception {
    // get(0) takes the first pending job and throws if none is scheduled.
    JobInfo job = context().getSystemService(JobScheduler.class).getAllPendingJobs().get(0);
    // The job's service class is loaded by name; asSubclass throws if it is not a JobService.
    Class<? extends JobService> type = Class.forName(job.getService().getClassName()).asSubclass(JobService.class);
    // onStartJob is called with null parameters.
    Robolectric.buildService(type).create().get().onStartJob(null);
  }

  private static ShadowNotificationManager notifications() {
    return shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE));
  }

  private static Notification notification(int id) {
    return notifications().getNotification(id);
  }

  private static String title(Notification notification) {
    // This fails with a NullPointerException if the notification has no title extra.
    return notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
  }

  /** The intent a tap on the notification sends. */
  private static Intent tap(Notification notification) {
    // The intent saved in the shadow of the PendingIntent is what a tap would send.
    return shadowOf(notification.contentIntent).getSavedIntent();
  }

  /** The next started activity with this action (skipping others the screen started). */
  private static Intent nextStarted(String action) {
    Intent next;
    // The queue is drained until an intent with a matching action appears, so the intents skipped
    // on the way are lost to later checks.
    while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
      if (action.equals(next.getAction())) {
        return next;
      }
    }
    throw new AssertionError("nothing started with " + action);
  }

  private static String entry(String name) {
    // A basic-pack entry with type 2, written as the lenient JSON that org.json reads.
    return "{type:2,name:'decoration_" + name + "',packName:'basic'}";
  }

  /** Serves a placeholder image of assets/temp at the host path. */
  private void serve(String path, String asset) throws Exception {
    // The asset path is relative to the working directory. Files.copy throws if the target file
    // already exists.
    Files.copy(new File("src/main/assets/temp", asset).toPath(), hostFile(path).toPath());
  }

  private File hostFile(String path) {
    File file = new File(fixture.served, path);
    // Missing parent directories are created so the copy or write into the served tree succeeds.
    file.getParentFile().mkdirs();
    return file;
  }

  /** A file of the config dir, "" while there is none. */
  private static String read(String name) {
    try {
      return new String(Files.readAllBytes(new File(context().getFilesDir(), name).toPath()), StandardCharsets.UTF_8);
    } catch (Exception e) {
      // Any read failure, including a missing file, yields "", so waitUntil can keep polling
      // before the job writes the file.
      return "";
    }
  }
}
