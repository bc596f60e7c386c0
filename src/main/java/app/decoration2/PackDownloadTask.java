/*
 * Finishes a pack download pass: clears the pack's downloading flag and refreshes its adapter row,
 * first marking the pack downloaded and notifying the manager when enough entries arrived.
 */
package app.decoration2;

import app.decoration.DecorationManager;

import com.ixleto.sticker.data.decoration.DecorationPack;

import java.util.HashMap;

public class PackDownloadTask implements Runnable {
    public final DecorationDialogFragment.PackAdapter adapter;
    public final HashMap downloads;
    public final DecorationPack pack;
    public final int position;

    public PackDownloadTask(DecorationDialogFragment.PackAdapter adapter, HashMap downloads, DecorationPack pack, int position) {
        this.adapter = adapter;
        this.downloads = downloads;
        this.pack = pack;
        this.position = position;
    }


    @Override
    public void run() {
        // More than half is required, using integer division: with 9 entries half is 4, so 5
        // downloads mark the pack done.
        if (this.downloads.size() > this.pack.getDecorationList().size() / 2) {
            this.pack.setDownloaded(true);
            DecorationManager.getInstance().onPackDownloadSuccess(this.pack.getPackName());
        }

        this.pack.setDownloading(false);
        this.adapter.notifyItemChanged(this.position);
    }
}
