/*
 * Moves stickers from the SD-card sticker directory into the app's sticker directory, deletes the
 * source, then queues a backup restore on the brief background pool.
 */
package a.m.a.backup;

import app.pool.BackgroundExecutor;
import app.util.AppStorage;

import java.io.File;

public final class StartupRestoreTask implements Runnable {
    public static final StartupRestoreTask instance = new StartupRestoreTask();

    @Override
    public final void run() {
        synchronized (StickerBackupUtils.class) {
            try {
                File sdCardDirectory = new File(AppStorage.getStickerDirectory());
                if (!sdCardDirectory.exists())
                    sdCardDirectory.mkdirs();
                File sticker = new File(AppStorage.getSdCardStickerDirectory());
                AppStorage.copyDirectory(sticker, sdCardDirectory);
                // The source is deleted only after copyDirectory returns normally; an exception
                // skips both the delete and the restore.
                StickerBackupUtils.deleteRecursively(sticker);
                // restoreBackup is handed to another thread, so it runs outside this synchronized
                // block.
                BackgroundExecutor.getBriefPool().execute(StickerBackupUtils::restoreBackup);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
