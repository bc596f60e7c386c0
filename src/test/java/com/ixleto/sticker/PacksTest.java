/*
 * Robolectric tests that build sticker packs the way the editor's save path does and then check
 * each consumer: what the content provider serves, what home and details show, what EntryActivity
 * hands to home, and what the editor's pack chooser lists. Each test starts with the
 * StickerPackManager singleton cleared and ends after BackupTest.settle lets backup work finish.
 * storePack writes images under AppStorage and feeds the pack through createStickerPack and
 * provider inserts; column and open read the result back through the resolver as an outside client
 * would. Frames are paused, so until and waitForStart advance the main looper in 16 ms steps, with
 * short real sleeps, until a condition holds.
 */
package com.ixleto.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.res.AssetFileDescriptor;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import a.m.a.backup.StickerBackupUtils;
import a.m.a.backup.StickerPackManager;
import app.sticker.core.listener.SaveResultCallback;
import app.util.AppStorage;

import com.google.gson.Gson;
import com.ixleto.sticker.activity.DetailsActivity;
import com.ixleto.sticker.activity.EditImageActivity;
import com.ixleto.sticker.activity.EntryActivity;
import com.ixleto.sticker.activity.HowToActivity;
import com.ixleto.sticker.activity.MainActivity;
import com.ixleto.sticker.activity.SplashActivity;
import com.ixleto.sticker.data.Sticker;
import com.ixleto.sticker.data.StickerPack;
import com.ixleto.sticker.util.StickerContentProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

/**
 * Packs stored through the provider as the editor's save path stores them: served to WhatsApp,
 * listed on home, shown in details with their sticker actions, loaded by EntryActivity and
 * offered by the editor's pack chooser.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PacksTest {
  static final String BASE =
      "content://stickermaker.telegramsticker.maketelegramsticker.tgsticker.stickercontentprovider/";
  /**
   * Opaque blue; storePack adds i * 0x2000 per sticker, so sticker 0 is exactly this colour and
   * later ones differ, which the share check at pixel (256, 256) relies on.
   */
  static final int BLUE = 0xFF1E88E5;
  Application app;
  ContentResolver resolver;

  @Before
  public void freshStore() {
    // With the choreographer paused, frames advance only when a test idles the looper or calls
    // runFrames, so layout happens at points the test chooses.
    ShadowChoreographer.setPaused(true);
    // The pack store is a process-wide singleton; each test is a fresh install.
    StickerPackManager.instance = null;
    app = RuntimeEnvironment.getApplication();
    resolver = app.getContentResolver();
  }

  @After
  public void dropStore() throws Exception {
    // The app's backup work of this test ends before the next test's store starts.
    BackupTest.settle();
    StickerPackManager.instance = null;
  }

  @Test
  public void whatsAppReadsMetadataStickersAndFiles() throws Exception {
    storePack("pack_b", 3);
    storePack("pack_a", 1);
    // Packs come back in the order they were stored, pack_b first.
    List<String> packs = column("metadata", "sticker_pack_identifier");
    assertEquals("[pack_b, pack_a]", packs.toString());
    assertEquals("[Pack pack_a]", column("metadata/pack_a", "sticker_pack_name").toString());
    assertEquals("[Tester]", column("metadata/pack_a", "sticker_pack_publisher").toString());
    assertEquals("[pack_ahead.webp]", column("metadata/pack_a", "sticker_pack_icon").toString());
    // Each provider save raises the stored version by one: pack_b's three saves end at 4, pack_a's
    // single save at 2.
    assertEquals("[4, 2]", column("metadata", "image_data_version").toString());
    assertEquals("[pack_b0.webp, pack_b1.webp, pack_b2.webp]",
        column("stickers/pack_b", "sticker_file_name").toString());
    // The one-sticker pack is padded to WhatsApp's minimum of three.
    List<String> small = column("stickers/pack_a", "sticker_file_name");
    // The two padding names are not files that storePack writes.
    assertEquals("[pack_a0.webp, getstickerpack.webp, getstickerpack2.webp]", small.toString());
    assertEquals("\uD83D\uDE00", column("stickers/pack_a", "sticker_emoji").get(0));
    for (String pack : packs) {
      // The tray was drawn at 96 px and each sticker at 512 px, so the widths show the provider
      // returned the right file for every name it lists, padding included.
      assertEquals(96, open(pack, column("metadata/" + pack, "sticker_pack_icon").get(0)).getWidth());
      for (String file : column("stickers/" + pack, "sticker_file_name")) {
        assertEquals(512, open(pack, file).getWidth());
      }
    }
    assertTrue(resolver.getType(Uri.parse(BASE + "metadata")).startsWith("vnd.android.cursor.dir/"));
    assertTrue(resolver.getType(Uri.parse(BASE + "metadata/pack_a")).startsWith("vnd.android.cursor.item/"));
    assertTrue(resolver.getType(Uri.parse(BASE + "stickers/pack_a")).endsWith(".stickers"));
    assertEquals("image/webp", resolver.getType(Uri.parse(BASE + "stickers_asset/pack_a/pack_a0.webp")));
    // The tray is named .webp, but the test expects image/png for it, unlike the sticker file
    // above.
    assertEquals("image/png", resolver.getType(Uri.parse(BASE + "stickers_asset/pack_a/pack_ahead.webp")));
  }

  @Test
  public void providerServesNothingOutsideThePacks() throws Exception {
    storePack("pack_a", 1);
    try {
      // A path outside the provider's known patterns must be rejected rather than answered with an
      // empty cursor.
      resolver.query(Uri.parse(BASE + "packs"), null, null, null, null);
      fail("unknown uri answered");
    } catch (IllegalArgumentException expected) {
    }
    // One name the pack does not list, and one encoded so its slashes stay inside a single segment
    // while it climbs out of the pack directory; both must fail to open.
    for (String name : new String[] {"other.webp", Uri.encode("../../stickers_data.json")}) {
      try {
        resolver.openAssetFileDescriptor(Uri.parse(BASE + "stickers_asset/pack_a/" + name), "r");
        fail(name + " opened");
      } catch (FileNotFoundException expected) {
      }
    }
    // A pack's own file is handed out for reading only.
    try (AssetFileDescriptor fd = resolver.openAssetFileDescriptor(
        Uri.parse(BASE + "stickers_asset/pack_a/pack_a0.webp"), "r");
        OutputStream out = fd.createOutputStream()) {
      // The descriptor was opened with "r", so writing through it is expected to throw
      // IOException.
      out.write(0);
      fail("written");
    } catch (IOException expected) {
    }
  }

  @Test
  public void packChangesReachStoreDatabaseObserversAndBackup() throws Exception {
    // A one-element array lets the anonymous observer set a flag that the test reads afterwards.
    boolean[] told = new boolean[1];
    resolver.registerContentObserver(StickerContentProvider.INNER_PACK_URI, false,
        new ContentObserver(new Handler(Looper.getMainLooper())) {
          @Override public void onChange(boolean selfChange) {
            told[0] = true;
          }
        });
    StickerPack pack = storePack("pack_a", 2);
    // The observer posts to the main looper, so the looper must idle before the flag can be set.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(told[0]);
    StickerPackManager store = StickerPackManager.getInstance();
    // Two saves of a two-sticker pack leave the stored version at 3.
    assertEquals("3", store.packs.get("pack_a").imageDataVersion);
    StickerPack row = store.daoSession.stickerPackDao.loadAll().get(0);
    assertEquals(2, row.getStickers().size());
    File backup = StickerBackupUtils.getStickersDataFile();
    // The backup file is written off the main thread; until polls for it for up to a few seconds.
    until(backup::exists);
    assertTrue(backup.exists());
    // Rename, as the details rename sends it.
    pack.name = "Renamed";
    resolver.update(StickerContentProvider.INNER_PACK_URI, pack.getContentValues(), null, null);
    assertEquals("Renamed", store.daoSession.stickerPackDao.loadAll().get(0).name);
    // The update counts as another save, raising the version from 3 to 4.
    assertEquals("4", store.packs.get("pack_a").imageDataVersion);
    // The rename's backup write ends first, as it would before the user reaches the delete.
    BackupTest.settle();
    // Delete carries the pack as JSON in the selection argument; afterwards the in-memory map, the
    // database and the pack directory must all be empty or gone.
    resolver.delete(StickerContentProvider.INNER_PACK_URI, new Gson().toJson(pack), null);
    assertTrue(store.packs.isEmpty());
    assertTrue(store.daoSession.stickerPackDao.loadAll().isEmpty());
    assertFalse(new File(AppStorage.getStickersDir(), "pack_a").exists());
  }

  @Test
  public void homeListsPacksAndATapOpensDetails() throws Exception {
    storePack("pack_b", 3);
    storePack("pack_a", 1);
    MainActivity home = Robolectric.buildActivity(MainActivity.class,
        AppStartTest.handOver(new Intent(app, SplashActivity.class))).setup().get();
    // Frames let the RecyclerView lay out its rows before the children are counted.
    AppStartTest.runFrames(home, 1000);
    RecyclerView list = home.findViewById(R.id.lx);
    assertEquals(2, list.getChildCount());
    assertEquals("Pack pack_b", text(list.getChildAt(0), R.id.t0));
    assertEquals("3 stickers", text(list.getChildAt(0), R.id.t3));
    // The three-sticker pack's preview row holds one child per sticker.
    assertEquals(3, ((ViewGroup) list.getChildAt(0).findViewById(R.id.t2)).getChildCount());
    assertEquals("1 sticker", text(list.getChildAt(1), R.id.t3));
    // Row 1 is pack_a; the tap on row 0 that follows must be ignored, so only pack_a's details
    // should be started.
    list.getChildAt(1).performClick();
    // A second tap before the screen comes back opens nothing more.
    list.getChildAt(0).performClick();
    List<Intent> opened = new ArrayList<>();
    // Every started activity is drained, keeping only DetailsActivity starts, so the count of 1
    // ignores any other screens home opened.
    for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
      if (next.getComponent() != null && next.getComponent().getClassName().equals(DetailsActivity.class.getName())) {
        opened.add(next);
      }
    }
    assertEquals(1, opened.size());
    Intent open = opened.get(0);
    // Same int extra that detailsIntent sets.
    assertEquals(3, open.getIntExtra("sticker_pack_name", 0));
    DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, open).setup().get();
    AppStartTest.runFrames(details, 1000);
    assertEquals("Pack pack_a", text(details.getWindow().getDecorView(), R.id.oq));
    // The grid shows one item more than the pack's single sticker.
    assertEquals(2, ((RecyclerView) details.findViewById(R.id.sy)).getAdapter().getItemCount());
  }

  @Test
  public void detailsShowsPackGuideOnceAndHowToDot() throws Exception {
    StickerPack pack = storePack("pack_b", 3);
    Intent open = detailsIntent(pack);
    DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, open).setup().get();
    AppStartTest.runFrames(details, 1000);
    View root = details.getWindow().getDecorView();
    assertEquals("Pack pack_b", text(root, R.id.oq));
    assertEquals("by Tester", text(root, R.id.ca));
    assertEquals("3 stickers", text(root, R.id.or));
    RecyclerView grid = details.findViewById(R.id.sy);
    assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    // Four items for three stickers: the grid always holds one item more than the sticker count.
    assertEquals(4, grid.getAdapter().getItemCount());
    assertEquals(View.VISIBLE, details.findViewById(R.id.fb).getVisibility());
    assertEquals(View.VISIBLE, details.findViewById(R.id.fe).getVisibility());
    // Tapping jt starts HowToActivity and must hide the fe dot.
    details.findViewById(R.id.jt).performClick();
    assertEquals(HowToActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    assertEquals(View.GONE, details.findViewById(R.id.fe).getVisibility());
    // A second details screen with the same intent shows neither fb nor fe, so both choices
    // outlive the first activity.
    DetailsActivity again = Robolectric.buildActivity(DetailsActivity.class, open).setup().get();
    AppStartTest.runFrames(again, 1000);
    assertEquals(View.GONE, again.findViewById(R.id.fb).getVisibility());
    assertEquals(View.GONE, again.findViewById(R.id.fe).getVisibility());
  }

  @Test
  public void whatsAppWhitelistMarksPacks() throws Exception {
    storePack("pack_b", 3);
    storePack("pack_a", 1);
    // Only pack_b is reported as added to WhatsApp.
    installWhatsApp("pack_b");
    MainActivity home = Robolectric.buildActivity(MainActivity.class,
        AppStartTest.handOver(new Intent(app, SplashActivity.class))).setup().get();
    RecyclerView list = home.findViewById(R.id.lx);
    // The whitelist answer arrives after layout, so the wait lasts until both rows exist and the
    // first one carries its mark.
    until(() -> list.getChildCount() == 2
        && list.getChildAt(0).findViewById(R.id.bo).getVisibility() == View.VISIBLE);
    assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.bo).getVisibility());
    assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.bo).getVisibility());
    DetailsActivity details = openDetails(StickerPackManager.getInstance().packs.get("pack_b"));
    // Details looks the whitelist up again for its own copy of the pack.
    until(() -> details.stickerPack.getIsWhitelisted());
    assertTrue(details.stickerPack.getIsWhitelisted());
  }

  @Test
  public void detailsRepairsFilesAndTakesTheNewerPack() throws Exception {
    StickerPack pack = storePack("pack_b", 2);
    File big = AppStorage.getStickerFile("pack_b", "pack_b1.webp");
    // Random pixels compress poorly, so this sticker exceeds 102400 bytes once written.
    noise(big);
    assertTrue(big.length() > 102400);
    File tray = AppStorage.getStickerFile("pack_b", pack.trayImageFile);
    // The tray is removed so that details has to recreate it.
    tray.delete();
    ActivityController<DetailsActivity> controller =
        Robolectric.buildActivity(DetailsActivity.class, detailsIntent(pack)).setup();
    // Opening details regenerates the missing 96 px tray and shrinks the large sticker to at most
    // 102400 bytes.
    until(() -> tray.exists() && big.length() <= 102400);
    assertTrue(big.length() <= 102400);
    assertEquals(96, BitmapFactory.decodeFile(tray.getPath()).getWidth());
    File file = image(AppStorage.getStickerFile("pack_b", "pack_b9.webp"), 512, BLUE);
    Sticker sticker = new Sticker(file.getName(), new ArrayList<String>());
    pack.getStickers().add(sticker);
    // A third sticker is stored while details is open, so the stored pack is now newer than the
    // one in the intent.
    resolver.insert(StickerContentProvider.INNER_PACK_URI, pack.getContentValues());
    // Pausing and resuming makes details reload, and it must show the stored three stickers
    // instead of the two it was opened with.
    controller.pause().resume();
    assertEquals("3 stickers", text(controller.get().getWindow().getDecorView(), R.id.or));
  }

  @Test
  public void stickerActionsEditShareAndDelete() throws Exception {
    storePack("pack_b", 2);
    StickerPack small = storePack("pack_a", 1);
    DetailsActivity details = openDetails(StickerPackManager.getInstance().packs.get("pack_b"));
    RecyclerView grid = details.findViewById(R.id.sy);
    // Grid child 0 is not a sticker, so child 2 is the second sticker, pack_b1.
    grid.getChildAt(2).performLongClick();
    ListView menu = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
    assertEquals(3, menu.getAdapter().getCount());
    menu.performItemClick(menu.getChildAt(0), 0, 0);
    IntentForResult forResult =
        shadowOf(details).getNextStartedActivityForResult();
    // The editor is started for a result with request code 1003, and carries the sticker, its pack
    // and the from-detail flag.
    assertEquals(1003, forResult.requestCode);
    Intent edit = forResult.intent;
    assertEquals(EditImageActivity.class.getName(), edit.getComponent().getClassName());
    assertEquals("pack_b1.webp", ((Sticker) edit.getParcelableExtra("sticker_pack_sticker")).imageFileName);
    assertEquals("pack_b", ((StickerPack) edit.getParcelableExtra("sticker_pack_data")).identifier);
    assertTrue(edit.getBooleanExtra("sticker_edit_from_detail", false));

    grid.getChildAt(1).performClick();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    // Starts left over from the editor action are cleared so waitForStart returns the share start.
    shadowOf(app).clearNextStartedActivities();
    dialog.findViewById(R.id.rw).performClick();
    // The started intent wraps the ACTION_SEND intent in EXTRA_INTENT.
    Intent share = waitForStart().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, share.getAction());
    Uri png = share.getParcelableExtra(Intent.EXTRA_STREAM);
    assertEquals("shareimage", new File(png.getPath()).getParentFile().getName());
    BitmapFactory.Options options = new BitmapFactory.Options();
    Bitmap shared = BitmapFactory.decodeFile(png.getPath(), options);
    assertEquals("image/png", options.outMimeType);
    // Child 1 is sticker 0, drawn in plain BLUE, and the shared PNG keeps that colour.
    assertEquals(BLUE, shared.getPixel(256, 256));

    grid.getChildAt(1).performClick();
    ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.ez).performClick();
    // ez opens a confirmation and fp confirms it, deleting pack_b0 from disk and from the
    // provider's list.
    ShadowDialog.getLatestDialog().findViewById(R.id.fp).performClick();
    assertFalse(AppStorage.getStickerFile("pack_b", "pack_b0.webp").exists());
    // With one real sticker left, pack_b is padded back to three names.
    assertEquals("[pack_b1.webp, getstickerpack.webp, getstickerpack2.webp]",
        column("stickers/pack_b", "sticker_file_name").toString());
    // pack_b still has a sticker, so its details screen stays open.
    assertFalse(details.isFinishing());

    DetailsActivity last = openDetails(small);
    ((RecyclerView) last.findViewById(R.id.sy)).getChildAt(1).performLongClick();
    menu = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
    // Menu item 2 deletes the sticker; as it is pack_a's only one, confirming removes the whole
    // pack, finishes details and drops pack_a from metadata and disk.
    menu.performItemClick(menu.getChildAt(2), 2, 2);
    ShadowDialog.getLatestDialog().findViewById(R.id.fp).performClick();
    assertTrue(last.isFinishing());
    assertEquals("[pack_b]", column("metadata", "sticker_pack_identifier").toString());
    assertFalse(new File(AppStorage.getStickersDir(), "pack_a").exists());
  }

  @Test
  public void entryLoadsCheckedPacksForHome() throws Exception {
    storePack("pack_b", 3);
    storePack("pack_a", 1);
    Robolectric.buildActivity(EntryActivity.class).setup();
    Intent home = waitForStart();
    assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    ArrayList<StickerPack> packs = home.getParcelableArrayListExtra("sticker_pack_list");
    assertEquals(2, packs.size());
    // Index 1 is pack_a; its one stored sticker arrives padded to three.
    assertEquals(3, packs.get(1).getStickers().size());
    // A sticker of the wrong size fails WhatsApp's rules: home gets no list.
    image(AppStorage.getStickerFile("pack_a", "pack_a0.webp"), 256, BLUE);
    Robolectric.buildActivity(EntryActivity.class).setup();
    assertNull(waitForStart().getParcelableArrayListExtra("sticker_pack_list"));
  }

  @Test
  public void packChooserShowsCountsAndFullMark() throws Exception {
    // Thirty stickers make pack_b the full pack whose row shows the ip mark.
    storePack("pack_b", 30);
    storePack("pack_a", 1);
    EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class).setup().get();
    // A saved sticker with no pack chosen yet: the editor offers the packs.
    new SaveResultCallback(editor).onSuccess();
    AppStartTest.runFrames(editor, 200);
    RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.editor_choose_pack_list);
    // A New pack row comes first, then the two stored packs in storage order.
    assertEquals(3, rows.getChildCount());
    assertEquals("New pack", text(rows.getChildAt(0), R.id.oq));
    assertEquals("30 stickers", text(rows.getChildAt(1), R.id.oo));
    assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.ip).getVisibility());
    assertEquals("1 sticker", text(rows.getChildAt(2), R.id.oo));
    assertEquals(View.GONE, rows.getChildAt(2).findViewById(R.id.ip).getVisibility());
  }

  /**
   * Opens details for a pack and runs 700 frames so the grid is laid out before a test taps its
   * children.
   */
  DetailsActivity openDetails(StickerPack pack) {
    DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, detailsIntent(pack)).setup().get();
    AppStartTest.runFrames(details, 700);
    return details;
  }

  /** The intent a tap on the home list starts. */
  Intent detailsIntent(StickerPack pack) {
    // The int 3 in the sticker_pack_name extra is the value the home tap was seen to send.
    return new Intent(app, DetailsActivity.class).putExtra("sticker_pack_name", 3)
        .putExtra("sticker_pack_data", pack);
  }

  /**
   * Seeding Random with 1 makes the noise, and so the file size, the same on every run; OR-ing in
   * 0xFF000000 keeps every pixel opaque.
   */
  static void noise(File file) throws IOException {
    Bitmap bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
    java.util.Random random = new java.util.Random(1);
    for (int y = 0; y < 512; y++) {
      for (int x = 0; x < 512; x++) {
        bitmap.setPixel(x, y, 0xFF000000 | random.nextInt());
      }
    }
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.WEBP_LOSSLESS, 100, out);
    }
  }

  /** Makes a pack as the editor's save path does: the first sticker creates it, each further one is added. */
  StickerPack storePack(String id, int stickers) throws IOException {
    File dir = new File(AppStorage.getStickersDir(), id);
    dir.mkdirs();
    File tray = image(new File(dir, id + "head.webp"), 96, 0xFFE53935);
    StickerPack pack = null;
    for (int i = 0; i < stickers; i++) {
      // Each sticker gets a distinct colour: BLUE for sticker 0, then BLUE plus 0x2000 per step.
      File file = image(new File(dir, id + i + ".webp"), 512, BLUE + i * 0x2000);
      if (pack == null) {
        // The first sticker creates and stores the pack; the call's own result becomes the local
        // copy that later saves extend.
        pack = StickerBackupUtils.createStickerPack(app, file.getPath(), tray.getPath(),
            "Pack " + id, "Tester", false, "\uD83D\uDE00", false);
        // The next save works on the stored copy, whose version the provider raised.
        pack.versionAutoAdd();
        continue;
      }
      Sticker sticker = new Sticker(file.getName(), new ArrayList<String>());
      // Size and total size are set as the save path sets them before the provider insert.
      sticker.setSize(file.length());
      pack.getStickers().add(sticker);
      pack.calTotalSize();
      resolver.insert(StickerContentProvider.INNER_PACK_URI, pack.getContentValues());
      // Bumping the local version after each insert keeps it in step with the stored version,
      // which the provider raised on that insert.
      pack.versionAutoAdd();
    }
    return pack;
  }

  /**
   * Writes a solid square as lossless WebP, overwriting any existing file, and returns the file so
   * callers can chain it.
   */
  static File image(File file, int size, int color) throws IOException {
    Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
    new Canvas(bitmap).drawColor(color);
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.WEBP_LOSSLESS, 100, out);
    }
    return file;
  }

  /** One column of a provider query, row by row. */
  List<String> column(String path, String name) {
    List<String> values = new ArrayList<>();
    try (Cursor cursor = resolver.query(Uri.parse(BASE + path), null, null, null, null)) {
      while (cursor.moveToNext()) {
        values.add(cursor.getString(cursor.getColumnIndexOrThrow(name)));
      }
    }
    return values;
  }

  /** Opens a pack file as WhatsApp does and decodes it. */
  Bitmap open(String pack, String file) throws IOException {
    try (AssetFileDescriptor fd = resolver.openAssetFileDescriptor(
        Uri.parse(BASE + "stickers_asset/" + pack + "/" + file), "r");
        InputStream in = fd.createInputStream()) {
      return BitmapFactory.decodeStream(in);
    }
  }

  /**
   * Assumes the id names a TextView inside root.
   */
  static String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  /** Lets frames and background work run until the condition holds (a few seconds at most). */
  static void until(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
      Thread.sleep(10);
    }
  }

  /** Lets frames and background work run until the app starts its next screen. */
  Intent waitForStart() throws InterruptedException {
    // The lambda keeps the last start it polled in this array so it can be returned.
    Intent[] next = new Intent[1];
    until(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
    assertNotNull(next[0]);
    return next[0];
  }

  /** WhatsApp installed on the device, its whitelist answering yes for the given packs. */
  void installWhatsApp(String... added) {
    PackageInfo info = new PackageInfo();
    info.packageName = "com.whatsapp";
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.packageName = "com.whatsapp";
    info.applicationInfo.enabled = true;
    shadowOf(app.getPackageManager()).installPackage(info);
    ProviderInfo provider = new ProviderInfo();
    provider.authority = "com.whatsapp.provider.sticker_whitelist_check";
    provider.packageName = "com.whatsapp";
    provider.name = Whitelist.class.getName();
    shadowOf(app.getPackageManager()).addOrUpdateProvider(provider);
    Robolectric.setupContentProvider(Whitelist.class, provider.authority);
    Whitelist.added = Arrays.asList(added);
  }

  /** WhatsApp's whitelist check: result 1 for the packs it has added. */
  public static class Whitelist extends ContentProvider {
    static List<String> added;

    @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
      MatrixCursor cursor = new MatrixCursor(new String[] {"result"});
      // A missing identifier parameter gives null, which the list does not contain, so the answer
      // is 0.
      cursor.addRow(new Object[] {added.contains(uri.getQueryParameter("identifier")) ? 1 : 0});
      return cursor;
    }

    /**
     * Returning true reports the provider as loaded.
     */
    @Override public boolean onCreate() {
      return true;
    }

    @Override public String getType(Uri uri) {
      return null;
    }

    @Override public Uri insert(Uri uri, ContentValues values) {
      return null;
    }

    @Override public int delete(Uri uri, String s, String[] a) {
      return 0;
    }

    @Override public int update(Uri uri, ContentValues v, String s, String[] a) {
      return 0;
    }
  }
}
