/*
 * Serializes every sticker pack held by StickerPackManager into a version-1 BackupEntry, turns it
 * into JSON with Gson, Base64-encodes that text and writes it to the stickers data file. The whole
 * run holds the StickerBackupUtils class lock, which StartupRestoreTask also takes, so the two
 * never run at the same time. The shared instance keeps no state and is meant to be handed to an
 * executor.
 */
package a.m.a.backup;

import android.util.Base64;

import app.prefs.AppPreferences;
import app.util.AppStorage;

import com.google.gson.Gson;
import com.ixleto.sticker.data.BackupEntry;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public final class BackupWriter implements Runnable {
    public static final BackupWriter instance = new BackupWriter();

    @Override
    public final void run() {
        synchronized (StickerBackupUtils.class) {
            // When the stored backup version is 0, restoreBackup runs first, before the data file
            // below is overwritten.
            if (AppPreferences.getBackupVersion() == 0) {
                StickerBackupUtils.restoreBackup();
            }
            FileWriter writer = null;
            try {
                BackupEntry entry = new BackupEntry();
                entry.setVersion(1L);
                entry.setStickerPacks(StickerPackManager.getInstance().getPacks());
                String json = new Gson().toJson(entry);
                File file = StickerBackupUtils.getStickersDataFile();
                // Base64.DEFAULT wraps the output with line breaks, so the file holds several
                // lines of encoded text.
                json = Base64.encodeToString(("" + json).getBytes(), Base64.DEFAULT);
                writer = new FileWriter(file);
                writer.write(json);
                writer.flush();
                File dir = new File(AppStorage.getStickersDir(), ".nomedia");
                if (!dir.exists()) {
                    // mkdirs runs only when the .nomedia entry is absent, and it creates that
                    // entry as a directory.
                    dir.mkdirs();
                }
                StickerBackupUtils.deleteOrphanedPackFolders();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (writer != null) {
                        writer.close();
                    }
                } catch (IOException e) {
                }
            }
        }
    }
}
