/*
 * Downloads one file of a decoration pack and counts it toward the pack's completion. Each run
 * fetches entry.name through Glide's downloadOnly, copies the cached file to entry.file, and
 * records the name in the downloadedFiles map it was given. After each recorded file it posts a
 * DownloadProgressTask. The run that makes the map's size equal allFiles' size posts the finish
 * task and passes fullPack's decorations to addToNewPack. If Glide fails,
 * DecorationManager.downloadFile retries the file, and a successful retry goes through the same
 * steps with BackupDownloadFinishTask.
 */
package app.decoration;

import android.os.Handler;
import android.util.Log;

import com.ixleto.sticker.PhotoApp;
import com.ixleto.sticker.data.decoration.DecorationPack;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import app.util.AppStorage;

public class PackDownloadTask implements Runnable {
    public final DecorationManager owner;
    public final int index;
    public final DecorationManager.PendingFile entry;
    /**
     * Keyed by file name with empty-string values, so it works as a set. Its size is the finished
     * count compared against allFiles.
     */
    public final HashMap downloadedFiles;
    public final List allFiles;
    public final DecorationPack pack;
    public final String packName;
    public final boolean forceUpdate;
    public final boolean notify;
    public final DecorationPack fullPack;

    public PackDownloadTask(DecorationManager owner, int index, DecorationManager.PendingFile entry, HashMap downloadedFiles, List allFiles, DecorationPack pack, String packName, boolean forceUpdate, boolean notify, DecorationPack fullPack) {
        this.owner = owner;
        this.index = index;
        this.entry = entry;
        this.downloadedFiles = downloadedFiles;
        this.allFiles = allFiles;
        this.pack = pack;
        this.packName = packName;
        this.forceUpdate = forceUpdate;
        this.notify = notify;
        this.fullPack = fullPack;
    }

    @Override
    public void run() {
        try {
            Log.e("decorationConfig", "downloadPack i = " + this.index);
            com.bumptech.glide.RequestManager imageLoader = com.bumptech.glide.Glide.with(PhotoApp.context);
            com.bumptech.glide.RequestBuilder<File> request = imageLoader.downloadOnly();
            request = request.load(this.entry.name);
            // get() blocks the calling thread until Glide has the file, and any load failure
            // surfaces here and jumps to the catch block.
            File file = (File) ((com.bumptech.glide.request.FutureTarget) request.submit()).get();

            AppStorage.copyFile(file, this.entry.file);
            HashMap map = this.downloadedFiles;
            Object name = this.entry.name;
            // Recording the name is what counts this file toward completion. A repeated name
            // leaves the size unchanged.
            map.put(name, "");

            Log.e("decorationConfig", "downloadPack alreadyfileList = " + this.downloadedFiles.size());
            DecorationManager manager = this.owner;
            HashMap map2 = this.downloadedFiles;
            List list = this.allFiles;
            DecorationPack decorationPack = this.pack;

            manager.mainHandler.post(new DownloadProgressTask(manager, map2, list, decorationPack));
            // Only the run whose file makes the counts equal continues. For example, with 5 files
            // the fifth recorded name posts the finish task, while the first four return here.
            if (this.downloadedFiles.size() != this.allFiles.size()) {
                return;
            }
            Handler handler = this.owner.mainHandler;
            String str = this.packName;
            boolean z = this.forceUpdate;
            boolean z2 = this.notify;

            handler.post(new DownloadFinishTask(this, str, z, z2));
            this.owner.addToNewPack(this.fullPack.getDecorationList());

        } catch (Exception e) {
            e.printStackTrace();
            DecorationManager manager = this.owner;
            DecorationManager.PendingFile pendingFile = this.entry;

            // Fallback download to the same target file. If it also fails, the file is not
            // counted, no progress is posted, and only the failure log below runs.
            if (DecorationManager.downloadFile(manager, pendingFile.name, pendingFile.file)) {
                HashMap map = this.downloadedFiles;
                Object obj = this.entry.name;
                map.put(obj, "");

                Log.e("decorationConfig", "downloadPack backup alreadyfileList = " + this.downloadedFiles.size());
                DecorationManager manager2 = this.owner;
                HashMap map2 = this.downloadedFiles;
                List list = this.allFiles;
                DecorationPack decorationPack = this.pack;

                manager2.mainHandler.post(new DownloadProgressTask(manager2, map2, list, decorationPack));
                if (this.downloadedFiles.size() == this.allFiles.size()) {
                    Handler handler = this.owner.mainHandler;
                    String str = this.packName;
                    boolean z = this.forceUpdate;
                    boolean z2 = this.notify;

                    handler.post(new BackupDownloadFinishTask(this, str, z, z2));
                    this.owner.addToNewPack(this.fullPack.getDecorationList());
                }
            }
            // This line runs after every Glide failure, including ones the backup download
            // recovered.
            Log.e("decorationConfig", "downloadPack fail = " + this.index);
        }
    }
}
