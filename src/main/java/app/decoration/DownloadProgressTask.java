/*
 * Turns the shared count of finished files into a percentage for the manager's listener.
 * PackDownloadTask posts one of these after each stored file, passing its downloadedFiles map and
 * its allFiles list.
 */
package app.decoration;

import android.util.Log;

import com.ixleto.sticker.data.decoration.DecorationPack;

import java.util.HashMap;
import java.util.List;

public final class DownloadProgressTask implements Runnable {
    public final DecorationManager owner;
    public final HashMap progressMap;
    public final List packList;
    public final DecorationPack pack;

    public DownloadProgressTask(DecorationManager owner, HashMap progressMap, List packList, DecorationPack pack) {
        this.owner = owner;
        this.progressMap = progressMap;
        this.packList = packList;
        this.pack = pack;
    }

    @Override
    public final void run() {
        DecorationManager manager = this.owner;
        HashMap progress = this.progressMap;
        List files = this.packList;
        DecorationPack pack = this.pack;

        if (manager.listener != null) {
            // Integer percentage, truncated: finished count times 100 divided by total files. For
            // example, 3 of 7 files gives 300 / 7 = 42.
            int value = (progress.size() * 100) / files.size();
            // A value of 0 is logged but not sent, so the listener sees only values from 1 up to
            // 100.
            if (value > 0) {
                manager.listener.onDownloadProgress(pack.getPackName(), value);
            }
            StringBuilder sb = new StringBuilder();
            sb.append("downloadPack onProgress packName = ");
            sb.append(pack.getPackName());
            sb.append(" ;progress = ");
            sb.append(value);
            Log.e("decorationConfig", sb.toString());
        }
    }
}
