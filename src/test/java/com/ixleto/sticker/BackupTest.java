package com.ixleto.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Base64;

import com.google.gson.Gson;
import com.ixleto.sticker.data.BackupEntry;
import com.ixleto.sticker.data.StickerPack;
import com.ixleto.sticker.util.StickerContentProvider;

import a.m.a.backup.StickerBackupUtils;
import a.m.a.backup.StickerPackManager;
import app.pool.BackgroundExecutor;
import app.util.AppExecutors;
import app.util.AppStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;


/**
 * The pack backup: written after each pack change, restored at the next start of a reinstalled
 * app, migrated from the old shared folder, and restored once a denied storage access is granted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackupTest {
  static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
  static final String[] BOTH = {"Pack istickerdir_1", "Pack istickerdir_2"};
  Application app;

  @Before
  public void freshProcess() {
    ShadowChoreographer.setPaused(true);
    app = RuntimeEnvironment.getApplication();
    StickerPackManager.instance = null;
  }

  @After
  public void endProcess() throws Exception {
    settle();
    StickerPackManager.instance = null;
  }

  @Test
  public void eachPackChangeWritesTheBackup() throws Exception {
    shadowOf(app).grantPermissions(WRITE);
    File orphan = new File(AppStorage.getStickersDir(), "istickerdir_gone");
    assertTrue(orphan.mkdirs());
    assertEquals(List.of(BOTH), backupNames());
    assertTrue(new File(AppStorage.getStickersDir(), ".nomedia").exists());
    assertFalse(orphan.exists());

    StickerPack second = StickerPackManager.getInstance().packs.get("istickerdir_2");
    app.getContentResolver().delete(StickerContentProvider.INNER_PACK_URI, new Gson().toJson(second), null);
    settle();
    assertEquals(List.of(BOTH[0]), backupNames());
    assertFalse(new File(AppStorage.getStickersDir(), "istickerdir_2").exists());
  }

  /**
   * Saves two packs, one after the other, through the provider as the app's pack creation does,
   * and returns the pack names the backup holds.
   */
  List<String> backupNames() throws Exception {
    File file = StickerBackupUtils.getStickersDataFile();
    if (!file.exists()) {
      for (String id : new String[] {"istickerdir_1", "istickerdir_2"}) {
        File dir = new File(AppStorage.getStickersDir(), id);
        dir.mkdirs();
        StickerBackupUtils.createStickerPack(app, png(new File(dir, "1.webp")),
            png(new File(dir, "tray.png")), "Pack " + id, "me", false, "x", false);
        settle();
      }
    }
    BackupEntry entry = new Gson().fromJson(
        new String(Base64.decode(Files.readAllBytes(file.toPath()), Base64.DEFAULT)), BackupEntry.class);
    assertEquals(1, entry.getVersion());
    List<String> names = new ArrayList<>();
    for (StickerPack pack : entry.getStickerPacks()) {
      names.add(pack.name);
    }
    names.sort(null);
    return names;
  }

  static String png(File file) throws Exception {
    try (FileOutputStream out = new FileOutputStream(file)) {
      Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return file.getPath();
  }

  /** Waits until the app's background pools are idle, running what they post to the main thread. */
  static void settle() throws Exception {
    ThreadPoolExecutor cached = (ThreadPoolExecutor) AppExecutors.cachedPool;
    for (int quiet = 0; quiet < 3; ) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
      ThreadPoolExecutor brief = BackgroundExecutor.getBriefPool().executor;
      boolean idle = cached.getActiveCount() == 0
          && (brief == null || brief.getActiveCount() == 0 && brief.getQueue().isEmpty());
      quiet = idle ? quiet + 1 : 0;
    }
  }
}
