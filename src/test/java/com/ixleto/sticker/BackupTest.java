/*
 * Robolectric tests of the sticker-pack backup file. Packs are created through StickerBackupUtils,
 * the Base64-encoded JSON backup is decoded and its pack names are compared, and restores are
 * checked by the names the home list shows. Each test starts with StickerPackManager.instance
 * cleared, as a new process would, and reinstall() wipes the database and preferences while
 * keeping the sticker folder. Background work is awaited with settle(), which polls the app's
 * pools and drains the main looper; until() repeats settle and frames for up to ten seconds.
 * backupNames() must run before reinstall() so that a backup exists to restore.
 */
package com.ixleto.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Base64;

import com.google.gson.Gson;
import com.ixleto.sticker.activity.MainActivity;
import com.ixleto.sticker.activity.SplashActivity;
import com.ixleto.sticker.data.BackupEntry;
import com.ixleto.sticker.data.StickerPack;
import com.ixleto.sticker.util.StickerContentProvider;

import a.m.a.backup.StickerBackupUtils;
import a.m.a.backup.StickerPackManager;
import app.pool.BackgroundExecutor;
import app.prefs.AppPreferences;
import app.util.AppExecutors;
import app.util.AppStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

/**
 * The pack backup: written after each pack change, restored at the next start of a reinstalled
 * app, migrated from the old shared folder, and restored once a denied storage access is granted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackupTest {
  /**
   * Granted or withheld per test; leaving it out is what drives the denied-storage path.
   */
  static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
  /**
   * The names backupNames() gives its two packs ("Pack " + id), in sorted order, so List.of(BOTH)
   * can be compared with its sorted result.
   */
  static final String[] BOTH = {"Pack istickerdir_1", "Pack istickerdir_2"};
  Application app;

  @Before
  public void freshProcess() {
    // Frames then advance only with the clock, as in AppStartTest.
    ShadowChoreographer.setPaused(true);
    app = RuntimeEnvironment.getApplication();
    // Without the cached singleton, the manager loads its packs again, as at a process start.
    StickerPackManager.instance = null;
  }

  @After
  public void endProcess() throws Exception {
    // Background saves from this test finish here, before the singleton is cleared, so they cannot
    // run into the next test.
    settle();
    StickerPackManager.instance = null;
  }

  @Test
  public void eachPackChangeWritesTheBackup() throws Exception {
    shadowOf(app).grantPermissions(WRITE);
    // This folder has no pack behind it; the asserts below expect saving packs to remove it and to
    // create a .nomedia file.
    File orphan = new File(AppStorage.getStickersDir(), "istickerdir_gone");
    assertTrue(orphan.mkdirs());
    assertEquals(List.of(BOTH), backupNames());
    assertTrue(new File(AppStorage.getStickersDir(), ".nomedia").exists());
    assertFalse(orphan.exists());

    StickerPack second = StickerPackManager.getInstance().packs.get("istickerdir_2");
    // The provider's delete takes the pack serialized as JSON in its selection argument.
    app.getContentResolver().delete(StickerContentProvider.INNER_PACK_URI, new Gson().toJson(second), null);
    settle();
    // The backup is rewritten after the delete and now holds only the first pack, and that pack's
    // folder is gone.
    assertEquals(List.of(BOTH[0]), backupNames());
    assertFalse(new File(AppStorage.getStickersDir(), "istickerdir_2").exists());
  }

  @Test
  public void freshStartRestoresTheBackup() throws Exception {
    shadowOf(app).grantPermissions(WRITE);
    // Called for its side effect: it creates both packs and so writes the backup file.
    backupNames();
    reinstall();
    MainActivity home = start();
    until(home, () -> listed(home, BOTH));
    // The preferences were cleared in reinstall(), so this version can only come from the restore.
    assertEquals(1, AppPreferences.getBackupVersion());
  }

  @Test
  public void oldSharedFolderIsMigratedAndRestored() throws Exception {
    backupNames();
    reinstall();
    // The old location on shared storage; the app's folder is moved there below, so only the old
    // folder holds the packs.
    File old = new File(AppStorage.getSdCardStickerDirectory());
    old.getParentFile().mkdirs();
    // An older version of the app kept its folder on the shared storage.
    Files.move(new File(AppStorage.getStickerDirectory()).toPath(), old.toPath());
    MainActivity home = start();
    until(home, () -> listed(home, BOTH));
    // Migration must move the packs back into the app's folder and leave no old folder behind.
    assertFalse(old.exists());
    assertTrue(new File(AppStorage.getStickersDir(), "istickerdir_1/1.webp").exists());
  }

  @Test
  public void deniedStorageShowsDialogAndLateGrantRestores() throws Exception {
    backupNames();
    reinstall();
    MainActivity home = start();
    ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
    // 101 is the request code of the first storage request at start.
    assertEquals(101, asked.requestCode);
    home.onRequestPermissionsResult(101, asked.requestedPermissions,
        new int[] {PackageManager.PERMISSION_DENIED});
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    // Tapping fk must both dismiss the dialog and ask again, this time with code 103.
    dialog.findViewById(R.id.fk).performClick();
    assertFalse(dialog.isShowing());
    asked = shadowOf(home).getLastRequestedPermission();
    assertEquals(103, asked.requestCode);
    settle();
    // While storage stays denied, the fresh install restores nothing.
    assertTrue(StickerPackManager.getInstance().getPacks().isEmpty());

    // The grant is recorded before the result is delivered, so a permission check made on that
    // result agrees with GRANTED.
    shadowOf(app).grantPermissions(WRITE);
    home.onRequestPermissionsResult(103, asked.requestedPermissions,
        new int[] {PackageManager.PERMISSION_GRANTED});
    until(home, () -> listed(home, BOTH));
  }

  /**
   * Saves two packs, one after the other, through the provider as the app's pack creation does,
   * and returns the pack names the backup holds.
   */
  List<String> backupNames() throws Exception {
    File file = StickerBackupUtils.getStickersDataFile();
    // Packs are created only when no backup exists yet, so a second call in the same test just
    // reads the file.
    if (!file.exists()) {
      for (String id : new String[] {"istickerdir_1", "istickerdir_2"}) {
        File dir = new File(AppStorage.getStickersDir(), id);
        dir.mkdirs();
        // The sticker is PNG data under a .webp name. settle() after each pack makes the two saves
        // run one after the other rather than overlapping.
        StickerBackupUtils.createStickerPack(app, png(new File(dir, "1.webp")),
            png(new File(dir, "tray.png")), "Pack " + id, "me", false, "x", false);
        settle();
      }
    }
    // The file is Base64 text of a BackupEntry's JSON: decode it first, then parse.
    BackupEntry entry = new Gson().fromJson(
        new String(Base64.decode(Files.readAllBytes(file.toPath()), Base64.DEFAULT)), BackupEntry.class);
    assertEquals(1, entry.getVersion());
    List<String> names = new ArrayList<>();
    for (StickerPack pack : entry.getStickerPacks()) {
      names.add(pack.name);
    }
    // Sorting by natural order makes the result independent of the order the packs were saved in.
    names.sort(null);
    return names;
  }

  static String png(File file) throws Exception {
    try (FileOutputStream out = new FileOutputStream(file)) {
      // A blank 96×96 ARGB bitmap; only the presence of a valid PNG matters here.
      Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return file.getPath();
  }

  /** The user reinstalls: database and settings are gone, the sticker folder stays. */
  void reinstall() throws Exception {
    // Pending writes must finish before the database and preferences are wiped, or they could
    // recreate data.
    settle();
    StickerPackManager.instance = null;
    app.deleteDatabase("sticker-db");
    // commit() is synchronous, so the preferences are already empty when start() runs.
    app.getSharedPreferences("pref_app", 0).edit().clear().commit();
  }

  MainActivity start() {
    // The home screen is built from the intent the splash hands over, as at a real start.
    Intent next = AppStartTest.handOver(new Intent(app, SplashActivity.class));
    return Robolectric.buildActivity(MainActivity.class, next).setup().get();
  }

  static boolean listed(MainActivity home, String... names) {
    StringBuilder texts = new StringBuilder();
    // Collects the visible texts under the pack list lx; each name passes if it appears anywhere
    // as a substring.
    AppStartTest.collectTexts(home.findViewById(R.id.lx), texts);
    for (String name : names) {
      if (!texts.toString().contains(name)) {
        return false;
      }
    }
    return true;
  }

  /** Lets frames run until the condition holds, for at most ten seconds. */
  static void until(MainActivity home, BooleanSupplier condition) throws Exception {
    // At most 100 rounds of settle plus 100 ms of frames, which gives ten seconds of clock. The
    // loop stops as soon as the condition holds.
    for (int t = 0; t < 10000 && !condition.getAsBoolean(); t += 100) {
      settle();
      AppStartTest.runFrames(home, 100);
    }
    // Checked once more, so a time-out fails here.
    assertTrue(condition.getAsBoolean());
  }

  /** Waits until the app's background pools are idle, running what they post to the main thread. */
  static void settle() throws Exception {
    ThreadPoolExecutor cached = (ThreadPoolExecutor) AppExecutors.cachedPool;
    // Needs three idle checks in a row, and a busy check resets the count; with the 20 ms sleep,
    // that takes at least 60 ms.
    for (int quiet = 0; quiet < 3; ) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
      // Read again each round, because the brief pool may first be created by work started during
      // the wait. A null pool counts as idle.
      ThreadPoolExecutor brief = BackgroundExecutor.getBriefPool().executor;
      // The cached pool is judged by its active count alone; the brief pool must also have an
      // empty queue.
      boolean idle = cached.getActiveCount() == 0
          && (brief == null || brief.getActiveCount() == 0 && brief.getQueue().isEmpty());
      quiet = idle ? quiet + 1 : 0;
    }
  }
}
