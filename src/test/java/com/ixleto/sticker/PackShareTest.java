/*
 * Robolectric tests that store a sticker pack through the app's content provider, open its details
 * screen and drive it out of the app and back in. The screen can add the pack to an installed
 * sticker app through the export sheet, zip it into a .tgstickers share, rename it and show the
 * result screen. An imported file is resolved to the importer screen. The helpers chain: store
 * writes the bitmaps and inserts the pack, details builds the screen, export and pick tap through
 * the sheet, share taps the menu, open resolves a VIEW intent, and served reads every pack back
 * from the provider. Each test starts with the choreographer paused, the pack manager singleton
 * cleared and an Analytics stub that fills events, which tests read from the end.
 */
package com.ixleto.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ixleto.sticker.activity.DetailsActivity;
import com.ixleto.sticker.activity.MainActivity;
import com.ixleto.sticker.activity.PackCreateActivity;
import com.ixleto.sticker.activity.ResultActivity;
import com.ixleto.sticker.activity.StickerPackImporterActivity;
import com.ixleto.sticker.data.Sticker;
import com.ixleto.sticker.data.StickerPack;
import com.ixleto.sticker.util.StickerContentProvider;

import a.m.a.backup.StickerPackManager;
import app.analytics.Analytics;
import app.home.ExportAppDialog;
import app.util.AppStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.IntStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

/**
 * A stored pack leaves the app and comes back: added to WhatsApp from its details screen (each
 * answer WhatsApp gives), shared as a .tgstickers file and opened again from that file.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PackShareTest {
  /**
   * The action each fake app built by install answers through its intent filter; the add flow must
   * send exactly this action to the chosen package.
   */
  static final String ENABLE = "com.whatsapp.intent.action.ENABLE_STICKER_PACK";
  final Application app = RuntimeEnvironment.getApplication();
  /** The events the app logged, each with its parameters. */
  final List<String> events = new ArrayList<>();

  /**
   * Frames run only when the tests call runFrames or waitUntil, because the choreographer is
   * paused here. Clearing the manager singleton makes the next access build a new one for this
   * test's storage.
   */
  @Before
  public void freshProcess() throws Exception {
    ShadowChoreographer.setPaused(true);
    StickerPackManager.instance = null;
    // Each test's storage is new; the file provider would keep the roots of the first one.
    Field roots = FileProvider.class.getDeclaredField("sCache");
    // sCache is a private static field, so access is forced and get takes null as its instance.
    roots.setAccessible(true);
    ((Map<?, ?>) roots.get(null)).clear();
    // Records the event name alone when the bundle is null or empty, else the name, a space and
    // the bundle's "reason" value; for example "export_fail" with reason "wa_cancel" becomes
    // "export_fail wa_cancel".
    Analytics.instance = new Analytics() {
      @Override
      public void logEvent(String event, Bundle bundle) {
        events.add(bundle == null || bundle.isEmpty() ? event : event + " " + bundle.get("reason"));
      }
    };
  }

  /**
   * BackupTest.settle runs before the singletons are cleared, so this test's manager and analytics
   * stub are not left for the next test.
   */
  @After
  public void endProcess() throws Exception {
    BackupTest.settle();
    StickerPackManager.instance = null;
    Analytics.instance = null;
  }

  @Test
  public void addToWhatsAppSendsThePackAndHandlesEachAnswer() {
    install("com.whatsapp", "WhatsApp");
    install("com.gbwhatsapp", "GBWhatsApp");
    StickerPack pack = store("Cats", 3);
    // Source 3 with no sticker is the plain way into the details screen; the result-screen test
    // uses source 1 with a sticker.
    DetailsActivity details = details(pack, 3, null);

    RecyclerView apps = export(details);
    List<String> labels = new ArrayList<>();
    for (int i = 0; i < apps.getChildCount(); i++) {
      labels.add(((TextView) apps.getChildAt(i).findViewById(R.id.vc)).getText().toString());
    }
    // Telegram appears without being installed and always leads the list; the other tiles are
    // compared sorted because their order is not fixed.
    assertEquals("Telegram", labels.get(0));
    assertEquals(List.of("GBWhatsApp", "Telegram", "WhatsApp"), labels.stream().sorted().toList());

    // The add intent names the package, the pack's identifier and name, and the provider authority
    // from which the receiving app can read the pack.
    IntentForResult sent = pick(details, apps, "WhatsApp");
    assertEquals(ENABLE, sent.intent.getAction());
    assertEquals("com.whatsapp", sent.intent.getPackage());
    assertEquals(pack.identifier, sent.intent.getStringExtra("sticker_pack_id"));
    assertEquals("Cats", sent.intent.getStringExtra("sticker_pack_name"));
    assertEquals(StickerContentProvider.INNER_PACK_URI.getAuthority(),
        sent.intent.getStringExtra("sticker_pack_authority"));
    // On RESULT_OK both success events are logged; containsAll ignores their order and any other
    // events.
    shadowOf(details).receiveResult(sent.intent, Activity.RESULT_OK, null);
    assertTrue(events.containsAll(List.of("exportto_wa_success", "addtowa_success")));

    sent = pick(details, export(details), "GBWhatsApp");
    assertEquals("com.gbwhatsapp", sent.intent.getPackage());
    // A cancel carrying validation_error shows a dialog; its v9 view closes it. The logged reason
    // joins the package's prefix "gb_" with the error text.
    shadowOf(details).receiveResult(sent.intent, Activity.RESULT_CANCELED,
        new Intent().putExtra("validation_error", "tray too big"));
    Dialog gb = ShadowDialog.getLatestDialog();
    assertTrue(gb.isShowing());
    gb.findViewById(R.id.v9).performClick();
    assertFalse(gb.isShowing());
    assertEquals("export_fail gb_tray too big", events.get(events.size() - 1));

    sent = pick(details, export(details), "WhatsApp");
    // A cancel from WhatsApp with no data is logged with reason "wa_cancel".
    shadowOf(details).receiveResult(sent.intent, Activity.RESULT_CANCELED, null);
    assertEquals("export_fail wa_cancel", events.get(events.size() - 1));
  }

  /** Each tile of the export sheet shows its app's icon, Telegram's bundled one too. */
  @Test
  public void exportSheetShowsEachAppsIcon() throws Exception {
    install("com.whatsapp", "WhatsApp");
    RecyclerView apps = export(details(store("Cats", 3), 3, null));
    // One installed app plus the bundled Telegram tile gives two children.
    assertEquals(2, apps.getChildCount());
    // Waits for every tile's kv image to hold a drawable rather than checking once, so icons set
    // after the first frames are still seen.
    DecorationTest.waitUntil(() -> IntStream.range(0, apps.getChildCount()).allMatch(i ->
        ((ImageView) apps.getChildAt(i).findViewById(R.id.kv)).getDrawable() != null));
  }

  @Test
  public void shareMenuZipsThePackWithItsTitleAndAuthor() throws Exception {
    StickerPack pack = store("Cats", 3);
    Intent sent = share(details(pack, 3, null));
    assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
    // The share text is the R.string.id template filled with the store link for this package,
    // tagged with a user_share referrer.
    assertEquals(app.getString(R.string.id, "https://play.google.com/store/apps/details?id="
        + app.getPackageName() + "&referrer=utm_source%3Duser_share"), sent.getStringExtra(Intent.EXTRA_TEXT));
    Uri uri = sent.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0);
    // The zip is shared as a content uri under the app's FileProvider authority, not as a file
    // uri.
    assertEquals("stickermaker.telegramsticker.maketelegramsticker.tgsticker.provider", uri.getAuthority());
    File zip = new File(AppStorage.getStickersDir(), "Cats.tgstickers");
    List<String> entries = new ArrayList<>();
    // The zip is read through the content resolver, as a receiving app would. Text entries get
    // their contents appended, so title and author are checked in the same list.
    try (ZipInputStream in = new ZipInputStream(app.getContentResolver().openInputStream(uri))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        entries.add(e.getName() + (e.getName().endsWith(".txt") ? "=" + new String(in.readAllBytes()) : ""));
      }
    }
    // Sorting makes the check independent of entry order in the zip.
    entries.sort(null);
    assertEquals(List.of("author.txt=Ann", "s0.webp", "s1.webp", "s2.webp", "title.txt=Cats", "tray.png"), entries);
    assertTrue(zip.length() > 0);
  }

  @Test
  public void sharedFileOpensAgainAsANewPack() throws Exception {
    StickerPack pack = store("Cats", 3);
    // The same file is imported twice: once by the content uri that sharing sent and once by a
    // file uri to it in the stickers directory.
    Uri shared = share(details(pack, 3, null)).<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0);
    Uri file = Uri.fromFile(new File(AppStorage.getStickersDir(), "Cats.tgstickers"));
    for (Uri uri : new Uri[] {shared, file}) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
      Intent opened = open(uri);
      assertEquals(DetailsActivity.class.getName(), opened.getComponent().getClassName());
      // As in details, the "sticker_pack_name" extra carries the source number, not a name; an
      // imported pack opens with 4.
      assertEquals(4, opened.getIntExtra("sticker_pack_name", 0));
      assertEquals(app.getString(R.string.ef), ShadowToast.getTextOfLatestToast());
      String id = ((StickerPack) opened.getParcelableExtra("sticker_pack_data")).identifier;
      // The import gets a new identifier with the same prefix, so it never overwrites the pack it
      // came from.
      assertTrue(id.startsWith("istickerdir_") && !id.equals(pack.identifier));
      assertEquals("Cats, Ann: [s0.webp, s1.webp, s2.webp]", served().get(id));
      for (Sticker sticker : pack.getStickers()) {
        // Files.mismatch returns -1 only for byte-identical files, so each imported sticker equals
        // its source.
        assertEquals(-1, Files.mismatch(AppStorage.getStickerFile(id, sticker.imageFileName).toPath(),
            AppStorage.getStickerFile(pack.identifier, sticker.imageFileName).toPath()));
      }
    }
    // The original plus one pack per import: 1 + 2 = 3.
    assertEquals(3, served().size());
  }

  /** The importer is offered for .tgstickers files only, not for a photo or a document. */
  @Test
  public void importerIsNotOfferedForOtherFiles() {
    String[][] files = {{"file:///sdcard/DCIM/cat.jpg", "image/jpeg"},
        {"content://media/external/images/media/7", "image/jpeg"}, {"content://downloads/doc/9", "application/pdf"}};
    for (String[] file : files) {
      Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(file[0]), file[1]);
      // An empty result means no activity of the app, the importer included, answers these VIEW
      // intents; the uri is the failure message.
      assertTrue(file[0], app.getPackageManager().queryIntentActivities(view, 0).isEmpty());
    }
  }

  @Test
  public void fileThatIsNoPackShowsErrorAndHome() throws Exception {
    store("Cats", 3);
    // Names and author, but no stickers: one leaves the folder and is not unpacked.
    File bad = new File(app.getExternalFilesDir("Download"), "bad.tgstickers");
    try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(bad))) {
      // The entry name climbs two folders up; the test later checks that s9.webp is not written
      // into the sticker directory.
      for (String name : new String[] {"title.txt", "author.txt", "../../s9.webp"}) {
        out.putNextEntry(new ZipEntry(name));
        out.write("x".getBytes());
      }
    }
    // A file uri, so open gives it the application/octet-stream type.
    Intent home = open(Uri.fromFile(bad));
    assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    // The flags must be exactly these two, so home replaces the whole task.
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
    assertEquals(app.getString(R.string.ee), ShadowToast.getTextOfLatestToast());
    assertFalse(new File(AppStorage.getStickerDirectory(), "s9.webp").exists());
    // Only the pack stored at the start is served; the bad file added none.
    assertEquals(1, served().size());
  }

  @Test
  public void renameStoresTheNewNameAndAuthor() {
    StickerPack pack = store("Cats", 3);
    DetailsActivity details = details(pack, 3, null);
    // Menu item b5 starts the pack create screen for request code 1008, with the current name
    // filled in.
    shadowOf(details).clickMenuItem(R.id.b5);
    IntentForResult rename = shadowOf(details).getNextStartedActivityForResult();
    assertEquals(1008, rename.requestCode);
    PackCreateActivity screen = Robolectric.buildActivity(PackCreateActivity.class, rename.intent).setup().get();
    TextView name = screen.findViewById(R.id.pack_create_name);
    assertEquals("Cats", name.getText().toString());
    name.setText("Dogs");
    ((TextView) screen.findViewById(R.id.pack_create_publisher)).setText("Bob");
    screen.findViewById(R.id.pack_create_confirm).performClick();
    assertTrue(screen.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    // The create screen's result is passed to the details screen by hand, with the intent it was
    // started with.
    shadowOf(details).receiveResult(rename.intent, Activity.RESULT_OK, null);
    assertEquals("Dogs", details.titleView.getText().toString());
    assertEquals("by Bob", details.publisherView.getText().toString());
    // The next start reads the pack back from the database.
    StickerPackManager.instance = null;
    assertEquals("Dogs, Bob: [s0.webp, s1.webp, s2.webp]", served().get(pack.identifier));
  }

  @Test
  public void resultScreenShowsTheSavedSticker() {
    StickerPack pack = store("Cats", 3);
    details(pack, 1, pack.getStickers().get(2));
    // The details screen opened with a sticker starts the result screen at once; it is taken from
    // the application's started activities.
    Intent next = shadowOf(app).getNextStartedActivity();
    assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
    ResultActivity result = Robolectric.buildActivity(ResultActivity.class, next).setup().get();
    ImageView sticker = result.findViewById(R.id.result_sticker);
    PhotoToEditorTest.waitFor(result, () -> sticker.getDrawable() != null);
    Bitmap shown = Bitmap.createBitmap(sticker.getWidth(), sticker.getHeight(), Bitmap.Config.ARGB_8888);
    sticker.draw(new Canvas(shown));
    // Sticker index 2 was filled with colors[2], blue, so the centre of the shown image must be
    // blue.
    assertEquals(Color.BLUE, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    result.findViewById(R.id.result_back).performClick();
    assertTrue(result.isFinishing());
    assertEquals("result_page_back", events.get(events.size() - 1));
  }

  /** Taps share in the details screen's menu; returns what it sent. */
  static Intent share(DetailsActivity details) {
    // Menu item b6 is share; the screen's next started activity is the share intent.
    shadowOf(details).clickMenuItem(R.id.b6);
    Intent sent = shadowOf(details).getNextStartedActivity();
    assertNotNull(sent);
    return sent;
  }

  /**
   * Opens the file as a file manager or chat app does: a VIEW intent with the type the system
   * gives it, resolved to the app's screen; returns what that screen started.
   */
  Intent open(Uri uri) {
    // Content uris take the type their provider reports; file uris get application/octet-stream.
    String type = "content".equals(uri.getScheme()) ? app.getContentResolver().getType(uri)
        : "application/octet-stream";
    Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    List<ResolveInfo> apps = app.getPackageManager().queryIntentActivities(view, 0);
    // Exactly one activity must resolve the intent, and it must be the importer.
    assertEquals(1, apps.size());
    assertEquals(StickerPackImporterActivity.class.getName(), apps.get(0).activityInfo.name);
    // The resolved class is set on the intent so the built importer receives the same data, type
    // and flags.
    view.setClassName(app, apps.get(0).activityInfo.name);
    Activity importer = Robolectric.buildActivity(StickerPackImporterActivity.class, view).setup().get();
    // The importer does its work during setup and is finishing by its end; what it started is read
    // from the application.
    assertTrue(importer.isFinishing());
    Intent next = shadowOf(app).getNextStartedActivity();
    assertNotNull(next);
    return next;
  }

  /** The packs the provider serves, as "name, publisher: sticker files" by identifier. */
  Map<String, String> served() {
    // A TreeMap keeps the packs ordered by identifier.
    Map<String, String> packs = new TreeMap<>();
    // Each metadata row gives identifier, name and publisher in columns 0, 1 and 2, as the
    // expected strings show.
    try (Cursor pack = app.getContentResolver().query(StickerContentProvider.METADATA_URI, null, null, null, null)) {
      while (pack.moveToNext()) {
        // path replaces the whole path, so each pack's stickers are asked for at
        // stickers/<identifier> on the provider's authority.
        Uri uri = StickerContentProvider.METADATA_URI.buildUpon().path("stickers").appendPath(pack.getString(0)).build();
        List<String> files = new ArrayList<>();
        try (Cursor stickers = app.getContentResolver().query(uri, null, null, null, null)) {
          while (stickers.moveToNext()) {
            files.add(stickers.getString(0));
          }
        }
        // Sorted so the comparison does not depend on provider order.
        files.sort(null);
        packs.put(pack.getString(0), pack.getString(1) + ", " + pack.getString(2) + ": " + files);
      }
    }
    return packs;
  }

  /** Installs an app that takes sticker packs, as WhatsApp does, with its icon. */
  void install(String pkg, String label) {
    PackageInfo info = new PackageInfo();
    info.packageName = pkg;
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.packageName = pkg;
    // nonLocalizedLabel is the name the export sheet shows for the app.
    info.applicationInfo.nonLocalizedLabel = label;
    ActivityInfo activity = new ActivityInfo();
    activity.packageName = pkg;
    activity.name = pkg + ".AddStickerPackActivity";
    activity.applicationInfo = info.applicationInfo;
    // Only exported activities with the ENABLE filter can receive the add intent from another
    // package.
    activity.exported = true;
    shadowOf(app.getPackageManager()).installPackage(info);
    // A blank 48 x 48 bitmap is enough for the tile to have an icon drawable.
    shadowOf(app.getPackageManager()).setApplicationIcon(pkg,
        new BitmapDrawable(app.getResources(), Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)));
    shadowOf(app.getPackageManager()).addOrUpdateActivity(activity);
    shadowOf(app.getPackageManager())
        .addIntentFilterForActivity(new ComponentName(pkg, activity.name), new IntentFilter(ENABLE));
  }

  /** Taps the details screen's add button; returns the list of apps the export sheet shows. */
  static RecyclerView export(DetailsActivity details) {
    details.findViewById(R.id.bs).performClick();
    // 300 ms of frames let the sheet open and lay out its list.
    AppStartTest.runFrames(details, 300);
    // The sheet is found among the screen's fragments; get throws if none was added.
    ExportAppDialog sheet = (ExportAppDialog) details.getSupportFragmentManager()
        .getFragments().stream().filter(f -> f instanceof ExportAppDialog).findFirst().get();
    assertTrue(sheet.getDialog().isShowing());
    return sheet.appList;
  }

  /** Taps the app named label in the export sheet; returns what the details screen sent it. */
  static IntentForResult pick(DetailsActivity details, RecyclerView apps, String label) {
    // Every child whose vc label matches is clicked; with unique labels that is one click.
    for (int i = 0; i < apps.getChildCount(); i++) {
      View item = apps.getChildAt(i);
      if (((TextView) item.findViewById(R.id.vc)).getText().toString().equals(label)) {
        item.performClick();
      }
    }
    IntentForResult sent = shadowOf(details).getNextStartedActivityForResult();
    // Request code 200 is the one the details screen uses for the add intent; receiveResult later
    // answers with this intent.
    assertEquals(200, sent.requestCode);
    return sent;
  }

  /**
   * Stores a pack of count 512 x 512 stickers, each of its own colour, and its tray, through the
   * provider as the app's pack creation does.
   */
  StickerPack store(String name, int count) {
    // The identifier follows from the name's length: "Cats" gives "istickerdir_4".
    String id = "istickerdir_" + name.length();
    File dir = new File(AppStorage.getStickersDir(), id);
    dir.mkdirs();
    StickerPack pack = new StickerPack(id, name, "Ann", "tray.png", "", "", "", "", "1", false);
    // One colour per sticker, so count must be at most 4; sticker i is colors[i].
    int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
    for (int i = 0; i < count; i++) {
      write(new File(dir, "s" + i + ".webp"), 512, colors[i]);
      pack.getStickers().add(new Sticker("s" + i + ".webp", Arrays.asList("\uD83D\uDE00")));
    }
    // The tray is a 96 x 96 red PNG.
    write(new File(dir, "tray.png"), 96, Color.RED);
    // The files are written before the insert, so the pack's images exist once the provider lists
    // it.
    app.getContentResolver().insert(StickerContentProvider.INNER_PACK_URI, pack.getContentValues());
    return pack;
  }

  /**
   * PNG for names ending in .png, WEBP otherwise, both at quality 100.
   */
  static void write(File file, int size, int color) {
    Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(color);
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG
          : Bitmap.CompressFormat.WEBP, 100, out);
    } catch (Exception e) {
      // Any write or compress failure becomes an AssertionError, so the test fails with the cause.
      throw new AssertionError(e);
    }
  }

  /** Opens the pack's details screen as DetailsActivity.start does for the source. */
  DetailsActivity details(StickerPack pack, int source, Sticker sticker) {
    // The source number travels under the "sticker_pack_name" key; sticker may be null.
    Intent intent = new Intent(app, DetailsActivity.class).putExtra("sticker_pack_name", source)
        .putExtra("sticker_pack_data", pack).putExtra("sticker_data", sticker);
    DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
    // 700 ms of frames let the screen load and lay out the pack before the tests read it.
    AppStartTest.runFrames(details, 700);
    return details;
  }
}
