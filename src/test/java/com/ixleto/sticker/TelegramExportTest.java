package com.ixleto.sticker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixleto.sticker.activity.DetailsActivity;
import com.ixleto.sticker.activity.MainActivity;
import com.ixleto.sticker.data.Sticker;
import com.ixleto.sticker.data.StickerPack;
import com.ixleto.sticker.util.StickerContentProvider;

import a.m.a.backup.StickerPackManager;
import app.home.ExportAppDialog;
import app.prefs.AppPreferences;
import app.telegram.TelegramStickerExporter;
import app.util.AppStorage;
import host.BotApiServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathFactory;

import org.junit.After;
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
import org.w3c.dom.Document;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

/**
 * Export of a pack to Telegram from its details screen, against the local Bot API replacement:
 * the user id comes back through the bot chat's link, the set is created, then extended.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TelegramExportTest {
  static final Uri LINK = Uri.parse("tgstickerbot://user?id=4242");
  final Application app = RuntimeEnvironment.getApplication();
  BotApiServer bot;
  ActivityController<DetailsActivity> screen;

  @Before
  public void freshProcess() throws Exception {
    // Frames advance only when runFrames drives them, so each step's UI work runs at a known
    // point.
    ShadowChoreographer.setPaused(true);
    // Both singletons are cleared so no pack list or exporter state carries over from an earlier
    // test.
    StickerPackManager.instance = null;
    TelegramStickerExporter.sharedInstance = null;
    bot = new BotApiServer();
    // Every set and file the exporter creates lands in bot.sets and bot.files, which the tests
    // inspect.
    TelegramStickerExporter.apiUrl = bot.url();
  }

  @After
  public void endProcess() throws Exception {
    // Background work finishes before the server closes, so no late export call outlives the test.
    BackupTest.settle();
    bot.close();
    StickerPackManager.instance = null;
    TelegramStickerExporter.sharedInstance = null;
  }

  /**
   * Without an id the how-to leads to the bot chat; its link back exports the pack of 3 into a
   * new set and opens it in Telegram. One more sticker, and the next export adds just that one.
   * Once the set is deleted in Telegram, the next export builds a new one.
   */
  @Test
  public void linkBackExportsThePackAndALaterExportAddsTheNewSticker() throws Exception {
    installTelegram();
    DetailsActivity details = details(3);
    Dialog howTo = exportToTelegram(details);
    howTo.findViewById(R.id.hx).performClick();
    assertFalse(howTo.isShowing());
    assertEquals("https://chat.example/start",
        shadowOf(details).getNextStartedActivity().getDataString());

    // The link carries id=4242, which becomes the user id the set is created for.
    linkBack(details);
    assertEquals(1, bot.sets.size());
    assertEquals(3, bot.files.size());
    BotApiServer.StickerSet set = bot.sets.values().iterator().next();
    StickerPack stored = StickerPackManager.getInstance().packs.get("istickerdir_7");
    assertEquals(set.name, stored.telegramPackName);
    // Telegram requires sticker set names to end in "_by_" plus the bot's username; the middle is
    // 32 hex digits.
    assertTrue(set.name.matches("isticker[0-9a-f]{32}_by_demo_helper"));
    assertEquals("4242", set.userId);
    assertSet(set, stored);
    assertOpened(details, set.name);

    // Sticker 3 joins the pack; files growing from 3 to 4 shows only the new sticker is uploaded.
    addSticker(3);
    exportToTelegram(details);
    assertEquals(1, bot.sets.size());
    assertEquals(4, bot.files.size());
    assertSet(set, StickerPackManager.getInstance().packs.get("istickerdir_7"));
    assertOpened(details, set.name);

    // The set was deleted in Telegram: the next export builds a new one with every sticker.
    bot.sets.clear();
    exportToTelegram(details);
    assertEquals(1, bot.sets.size());
    BotApiServer.StickerSet again = bot.sets.values().iterator().next();
    assertSet(again, StickerPackManager.getInstance().packs.get("istickerdir_7"));
    assertOpened(details, again.name);
  }

  /**
   * Without Telegram an error says so; an empty pack gives no set name (error with the feedback
   * link); an unreachable Bot API closes the loading dialog with the same error.
   */
  @Test
  public void missingTelegramEmptyPackAndFailedCallEndTheExport() throws Exception {
    DetailsActivity details = details(0);
    // Without Telegram installed the error shows and the feedback link stays hidden.
    assertError(exportToTelegram(details), R.string.d8, View.GONE);

    installTelegram();
    // The link still stores the user id, but an empty pack yields no set name, so the error comes
    // with the feedback link.
    linkBack(details);
    assertEquals(4242, AppPreferences.getTgUserId());
    assertError(ShadowDialog.getLatestDialog(), R.string.df, View.VISIBLE);
    assertFalse(details.loadingDialog.isAdded());

    addSticker(0);
    // A closed server makes the call fail: no set name is stored and Telegram is never opened.
    bot.close();
    assertError(exportToTelegram(details), R.string.df, View.VISIBLE);
    assertFalse(details.loadingDialog.isAdded());
    assertNull(StickerPackManager.getInstance().packs.get("istickerdir_7").telegramPackName);
    // Drains every started intent; none may be a view intent.
    for (Intent started; (started = shadowOf(details).getNextStartedActivity()) != null; ) {
      assertNotEquals(Intent.ACTION_VIEW, started.getAction());
    }
  }

  /** The app may see Telegram from Android 11 on: the manifest queries its package. */
  @Test
  public void manifestQueriesTelegram() throws Exception {
    Document manifest = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new File("src/main/AndroidManifest.xml"));
    // The parser is not namespace-aware by default, so the attribute is matched by its qualified
    // name "android:name"; exactly one entry is expected.
    assertEquals("1", XPathFactory.newInstance().newXPath().evaluate(
        "count(/manifest/queries/package[@*[name()='android:name']='org.telegram.messenger'])", manifest));
  }

  /** Telegram is installed, opening t.me links. */
  void installTelegram() {
    ComponentName telegram = new ComponentName("org.telegram.messenger", "org.telegram.ui.LaunchActivity");
    shadowOf(app.getPackageManager()).addActivityIfNotPresent(telegram);
    IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
    filter.addCategory(Intent.CATEGORY_DEFAULT);
    filter.addDataScheme("https");
    filter.addDataAuthority("t.me", null);
    shadowOf(app.getPackageManager()).addIntentFilterForActivity(telegram, filter);
  }

  /** A sticker of the pack with its image file, a colour of its own. */
  static Sticker sticker(int i) throws Exception {
    Bitmap image = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
    // Each sticker gets its own colour, so assertSet catches swapped files; i=0 gives
    // rgb(0,255,128), i=3 gives rgb(180,75,128), in range up to i=4.
    image.eraseColor(Color.rgb(60 * i, 255 - 60 * i, 128));
    AppStorage.getStickerFile("istickerdir_7", i + ".webp").getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(AppStorage.getStickerFile("istickerdir_7", i + ".webp"))) {
      image.compress(Bitmap.CompressFormat.WEBP, 100, out);
    }
    return new Sticker(i + ".webp", Arrays.asList("\uD83D\uDE00"));
  }

  /** The user adds sticker i to the pack (saved through the provider) and comes back to it. */
  void addSticker(int i) throws Exception {
    // The Gson round trip copies the pack, so the manager's pack changes only through the provider
    // update.
    StickerPack pack = new Gson().fromJson(new Gson().toJson(
        StickerPackManager.getInstance().packs.get("istickerdir_7")), StickerPack.class);
    pack.getStickers().add(sticker(i));
    app.getContentResolver().update(StickerContentProvider.INNER_PACK_URI, pack.getContentValues(), null, null);
    // Pausing and resuming makes the details screen pick up the updated pack.
    screen.pause().resume();
  }

  /** Stores a pack of count stickers through the provider; from the app's start, opens its details. */
  DetailsActivity details(int count) throws Exception {
    // Every lookup in these tests uses the identifier "istickerdir_7".
    StickerPack pack = new StickerPack("istickerdir_7", "Cats", "me", "tray.png", "", "", "", "", "1", false);
    for (int i = 0; i < count; i++) {
      pack.getStickers().add(sticker(i));
    }
    app.getContentResolver().insert(StickerContentProvider.INNER_PACK_URI, pack.getContentValues());
    Intent next = AppStartTest.handOver(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
    RecyclerView packs = home.findViewById(R.id.lx);
    // The first row can be clicked only once the list has bound it.
    BackupTest.until(home, () -> packs.getChildCount() > 0);
    packs.findViewHolderForAdapterPosition(0).itemView.performClick();
    screen = Robolectric.buildActivity(DetailsActivity.class, shadowOf(home).getNextStartedActivity()).setup();
    AppStartTest.runFrames(screen.get(), 700);
    return screen.get();
  }

  /** Taps export, then the Telegram tile; returns the dialog shown last once the export ran. */
  Dialog exportToTelegram(DetailsActivity details) throws Exception {
    details.findViewById(R.id.bs).performClick();
    AppStartTest.runFrames(details, 100);
    // The tile at position 0 is taken to be Telegram.
    for (Fragment fragment : details.getSupportFragmentManager().getFragments()) {
      if (fragment instanceof ExportAppDialog) {
        RecyclerView tiles = ((ExportAppDialog) fragment).appList;
        tiles.findViewHolderForAdapterPosition(0).itemView.performClick();
      }
    }
    settle(details);
    // This may be the how-to, an error, or an earlier dialog if none was shown.
    return ShadowDialog.getLatestDialog();
  }

  /** The bot chat's link brings the user back to the details screen, which runs the export. */
  void linkBack(DetailsActivity details) throws Exception {
    Intent link = new Intent(Intent.ACTION_VIEW, LINK).addCategory(Intent.CATEGORY_BROWSABLE);
    // The link must resolve to DetailsActivity through the manifest; newIntent then hands it to
    // the open screen.
    assertEquals(DetailsActivity.class.getName(),
        app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
    screen.newIntent(link);
    settle(details);
  }

  /** Lets the export's worker finish and the screen run what it posted, frame by frame. */
  static void settle(DetailsActivity details) throws Exception {
    // Three rounds, because the worker's result posts UI work that may start further work.
    for (int i = 0; i < 3; i++) {
      BackupTest.settle();
      AppStartTest.runFrames(details, 100);
    }
  }

  /** The set holds the pack's stickers in order: their files and emoji. */
  static void assertSet(BotApiServer.StickerSet set, StickerPack pack) throws Exception {
    // Sizes are compared first so the loop covers every sticker in order.
    assertEquals(pack.getStickers().size(), set.stickers.size());
    for (int i = 0; i < set.stickers.size(); i++) {
      Sticker sticker = pack.getStickers().get(i);
      assertArrayEquals(Files.readAllBytes(AppStorage.getStickerFile(pack.identifier,
          sticker.getImageFileName()).toPath()), set.stickers.get(i).data);
      assertEquals(sticker.getStickerEmoji(), set.stickers.get(i).emoji);
    }
  }

  /** The loading dialog closed and the set's t.me link went to Telegram. */
  static void assertOpened(DetailsActivity details, String name) {
    // The loading dialog fragment must have been dismissed.
    assertFalse(details.loadingDialog.isAdded());
    // Started intents are consumed in order, so this is the first one since the last check.
    Intent open = shadowOf(details).getNextStartedActivity();
    assertEquals("https://t.me/addstickers/" + name, open.getDataString());
    assertEquals("org.telegram.messenger", open.getComponent().getPackageName());
  }

  /**
   * The dialog is showing, with the message text and the feedback view's visibility as given.
   */
  static void assertError(Dialog dialog, int message, int feedback) {
    assertTrue(dialog.isShowing());
    assertEquals(RuntimeEnvironment.getApplication().getString(message),
        ((TextView) dialog.findViewById(R.id.v7)).getText().toString());
    assertEquals(feedback, dialog.findViewById(R.id.v6).getVisibility());
  }
}
