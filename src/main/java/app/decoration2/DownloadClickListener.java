/*
 * Starts a decoration pack download from its list row. After the premium and network checks, it
 * marks the row as downloading. It then collects the pack's files that still need fetching and
 * runs one app.decoration PackDownloadTask per file on the long background pool, all sharing one
 * result map. A pack with nothing to fetch is reported finished at once, and a pack missing from
 * DecorationManager's list is reported as failed. Afterwards, the app.decoration2 PackDownloadTask
 * is posted with the same map after a delay, and a click event is logged.
 */
package app.decoration2;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ixleto.sticker.PhotoApp;
import com.ixleto.sticker.data.decoration.DecorationEntry;
import com.ixleto.sticker.data.decoration.DecorationPack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.analytics.Analytics;
import app.decoration2.DecorationDialogFragment.PackAdapter;
import app.decoration.DecorationManager;
import app.decoration.PackDownloadTask;
import app.pool.BackgroundExecutor;
import app.prefs.AppPreferences;
import app.sticker.util.StickerUtils;
import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

/**
 * Click on a pack's download button: premium check, network check, progress display and download start.
 */
public final class DownloadClickListener implements View.OnClickListener {
    public final PackAdapter adapter;
    public final DecorationPack pack;
    public final int position;
    public final PackAdapter.PackViewHolder holder;

    public DownloadClickListener(PackAdapter pa, DecorationPack info, int pos, PackAdapter.PackViewHolder holder) {
        this.adapter = pa;
        this.pack = info;
        this.position = pos;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        PackAdapter pa = this.adapter;
        DecorationPack info = this.pack;
        int pos = this.position;
        PackAdapter.PackViewHolder holder = this.holder;

        // Proceeds for free packs, or for premium packs once a purchase is recorded. A premium
        // pack without a purchase opens billing instead, and nothing happens if the adapter has no
        // activity.
        if (!info.isPremium() || AppPreferences.isAlreadyBought()) {
            if (!StickerUtils.isNetworkAvailable(PhotoApp.appContext)) {
                Toast.makeText(PhotoApp.appContext, R.string.cv, Toast.LENGTH_SHORT).show();
                // When offline, the click shows a toast and leaves the pack's state untouched.
                return;
            }

            info.setDownloading(true);
            info.setProgress(0);
            // The row is redrawn at progress 0 before any work starts.
            pa.notifyItemChanged(pos);

            DecorationManager manager = DecorationManager.getInstance();
            String packKey = info.getPackName();
            boolean isNew = info.isNewly();
            boolean isVip = info.isPremium();
            // indexOf compares with equals, so the clicked pack must match an entry in
            // manager.packs. A result of -1 leads to the failure branch below.
            int srcIndex = manager.packs.indexOf(info);
            // Raw map shared by every download task and by the delayed runnable posted below.
            HashMap taskResults = new HashMap();
            if (srcIndex != -1) {
                DecorationPack targetInfo = manager.packs.get(srcIndex);
                List<DecorationManager.PendingFile> fileList = new ArrayList<>();
                for (DecorationEntry entry : targetInfo.getDecorationList()) {
                    // Only entries of type 2 without a positive local drawable id need a file. For
                    // example, an entry with local id 0 is queued and one with id 12 is skipped.
                    if (entry.getType() == 2 && entry.getLocalDrawableId() <= 0) {
                        fileList.add(manager.new PendingFile(entry.getDecorationUrl(false), entry.getDecorationFile(false)));
                    }
                }
                Log.e("decorationConfig", "downloadPack fileList = " + fileList.size());
                if (fileList.size() > 0) {
                    targetInfo.setDownloading(true);
                    targetInfo.setProgress(0);
                    for (int idx = 0; idx < fileList.size(); idx++) {
                        DecorationManager.PendingFile file = fileList.get(idx);
                        // Each task gets its own index, the full file list, the shared map, and
                        // the pack name and flags.
                        BackgroundExecutor.getLongPool()
                                .execute(new PackDownloadTask(manager, idx, file, taskResults, fileList, info, packKey, isNew, isVip, targetInfo));
                    }
                } else {
                    // With nothing to fetch, the pack counts as a success at once. The listener
                    // (if set), the manager and analytics are notified without any background
                    // work.
                    DecorationManager.DownloadListener listener = manager.proxyListener;
                    if (listener != null) {
                        listener.onDownloadResult(packKey, true);
                        Log.e("decorationConfig", "downloadPack onDownloadFinish packName = " + packKey);
                    }
                    manager.onPackDownloadSuccess(packKey);
                    Analytics.getInstance().logDecorationEvent(packKey, isNew, isVip);
                }
            } else {
                DecorationManager.DownloadListener listener = manager.proxyListener;
                if (listener != null) {
                    listener.onDownloadResult(packKey, false);
                    Log.e("decorationConfig", "downloadPack onDownloadFinish packName = " + packKey + " no pack");
                }
            }

            // Posted in each branch past the gates, on the title view, with a delay of 60000 ms
            // (one minute).
            holder.titleText.postDelayed(new app.decoration2.PackDownloadTask(pa, taskResults, info, pos), 60000L);

            Analytics analytics = Analytics.getInstance();
            String prefix = "decorations_";
            String newPart = info.isNewly() ? "new_" : "";
            String name = info.getPackName();
            String premiumTag = info.isPremium() ? "_vip" : "_open";
            // For example, a new premium pack named "abc" gives
            // "decorations_new_abc_vip_getclick", and an older free one gives
            // "decorations_abc_open_getclick".
            String key = prefix + newPart + name + premiumTag + "_getclick";
            analytics.logEvent(key, null);
        } else if (pa.activity != null) {
            pa.activity.openVipBilling();
        }
    }
}
