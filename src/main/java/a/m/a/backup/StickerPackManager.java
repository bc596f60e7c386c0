/*
 * Process-wide store of sticker packs, loaded once from the sticker-db greenDAO database into a
 * map keyed by pack identifier. Only packs that still hold at least one sticker after filtering
 * are kept in memory. New or updated packs are written through to the database, registered with
 * StickerContentProvider and may trigger a backup export. Adding packs also posts a
 * PackListNotifier to the main thread, so listeners are told on the UI thread. getPacks returns a
 * sorted snapshot, which BackupWriter serializes.
 */
package a.m.a.backup;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixleto.sticker.PhotoApp;
import com.ixleto.sticker.data.Sticker;
import com.ixleto.sticker.data.StickerPack;
import com.ixleto.sticker.util.StickerContentProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.greendao.database.Database;

public class StickerPackManager {
    public static StickerPackManager instance;
    public Handler mainHandler;
    public DaoSession daoSession;
    public ConcurrentHashMap<String, StickerPack> packs;
    /**
     * Listeners are keyed by an arbitrary owner object, so a second registration under the same
     * key replaces the first.
     */
    public ConcurrentHashMap<Object, PackListener> listeners;

    public interface PackListener {
        void onPacksChanged();
    }

    public StickerPackManager(Context context) {
        packs = new ConcurrentHashMap<>();
        listeners = new ConcurrentHashMap<>();
        // A null context falls back to the application context, which is what getInstance() with
        // no arguments relies on.
        if (context == null) {
            context = PhotoApp.appContext;
        }
        StickerDaoMaster.StickerOpenHelper helper = new StickerDaoMaster.StickerOpenHelper(context, "sticker-db");
        Database db = helper.getWritableDb();
        StickerDaoMaster daoMaster = new StickerDaoMaster(db);
        daoSession = (DaoSession) daoMaster.newSession();
        // This local list shadows the field: this.packs is the in-memory map, and packs here holds
        // the raw database rows.
        List<StickerPack> packs = daoSession.stickerPackDao.loadAll();
        for (StickerPack pack : packs) {
            pack.calTotalSize();
            pack.filterInvalidStickers();
            // A pack left empty after filterInvalidStickers is kept out of memory but is not
            // deleted from the database.
            if (pack.getStickers().size() > 0) {
                this.packs.put(pack.getIdentifier(), pack);
            }
        }

        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void addPacks(List<StickerPack> packs) {
        boolean notify = false;
        if (packs != null && packs.size() > 0) {
            for (StickerPack pack : packs) {
                if (pack == null) {
                    continue;
                }
                if (TextUtils.isEmpty(pack.getIdentifier())) {
                    continue;
                }
                // An identifier already in the map is skipped, not merged; changes to an existing
                // pack go through updatePack.
                if (!this.packs.containsKey(pack.getIdentifier())) {
                    this.packs.put(pack.getIdentifier(), pack);
                    // The Telegram pack name and each sticker's file id are cleared on the
                    // caller's objects before saving, so this path never persists them.
                    pack.telegramPackName = null;
                    for (Sticker sticker : pack.getStickers()) {
                        sticker.telegramFileId = null;
                    }
                    daoSession.stickerPackDao.insertOrReplace(pack);
                    // register uris
                    StickerContentProvider.registerPackUris(pack);
                    StickerBackupUtils.exportIfWriteDenied();
                    notify = true;
                }
            }
            // At most one notification is posted per call, however many packs were new, and none
            // is posted when all were skipped.
            if (notify) {
                mainHandler.post(new PackListNotifier(this));
            }
        }
    }

    public void updatePack(StickerPack pack) {
        if (pack != null && !TextUtils.isEmpty(pack.getIdentifier())) {
            // Only a pack already in memory is changed: the stored instance takes the new values
            // through updateAll, so other holders of that object see them. An unknown identifier
            // is ignored, and no listener is notified in either case.
            StickerPack stored = packs.get(pack.getIdentifier());
            if (stored != null) {
                stored.updateAll(pack);
                daoSession.stickerPackDao.insertOrReplace(stored);
                // register uris
                StickerContentProvider.registerPackUris(stored);
                StickerBackupUtils.exportIfWriteDenied();
            }
        }
    }

    public static StickerPackManager getInstance() {
        return getInstance(null);
    }

    public static StickerPackManager getInstance(Context context) {
        // The context matters only on the call that creates the instance; later calls return the
        // existing manager and ignore their argument.
        if (instance == null) {
            synchronized (StickerPackManager.class) {
                if (instance == null) {
                    instance = new StickerPackManager(context);
                }
            }
        }
        return instance;
    }

    public List<StickerPack> getPacks() {
        // The values are copied into a new list before sorting, so callers can reorder it without
        // touching the map; the order comes from StickerPack's compareTo.
        List<StickerPack> packList = new ArrayList<>(packs.values());
        Collections.sort(packList);
        return packList;
    }
}
