package app.decoration;

import android.util.Log;

import com.ixleto.sticker.data.decoration.DecorationPack;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;

public final class LocalDataLoadTask implements Runnable {
    public final DecorationManager owner;

    public LocalDataLoadTask(DecorationManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        DecorationManager manager = this.owner;
        List packs = null;
        List lanStrings = null;
        List blanketSort = null;

        // Load the decoration config JSON (prefer local_config.json, fall back to config.json).
        String configJson = manager.readFile("local_config.json");
        // A blank local config falls back to the bundled asset config.json.
        if (configJson == null || configJson.trim().length() <= 0) {
            configJson = manager.readAssetFile("config.json");
        }
        // The parse runs on the main handler, so manager.config is assigned there.
        manager.mainHandler.post(new ConfigParseTask(manager, configJson));

        // Load the locally cached pack list.
        String localPackName = "local_packs.json";
        String localPacksJson = manager.readFile(localPackName);

        String localBlanketSortJson = manager.readFile("local_blanket_sort.json");
        StringBuilder sb = new StringBuilder();
        sb.append("init local ");
        sb.append(localPacksJson != null);
        String initLocalMsg = sb.toString();
        Log.e("decorationConfig", initLocalMsg);

        // First run / no local cache: seed packs/strings from the bundled asset packs.json.
        if (localPacksJson == null || localPacksJson.trim().length() <= 0) {
            String newPacksJson = manager.readAssetFile("packs.json");

            packs = manager.parsePacks(newPacksJson);
            Iterator it = packs.iterator();
            while (it.hasNext()) {
                DecorationPack pack = (DecorationPack) it.next();
                boolean downloaded = pack.getCoverLocalDrawableId() != 0;
                pack.setDownloaded(downloaded);
                boolean newly = pack.getCoverLocalDrawableId() == 0;
                pack.setNewly(newly);
            }

            lanStrings = manager.parseLanStrings(newPacksJson);
        } else {
            // Cached pack list exists: restore it (deleting the cache and reinitializing if it is corrupted).
            try {
                Type decoPackListType = new DecorationPackListType(manager).getType();
                packs = (List) manager.gson.fromJson(localPacksJson, decoPackListType);
            } catch (Exception e) {
                manager.deleteFile(localPackName);
                manager.initialize();
                return;
            }

            // Restore the cached LAN string bundles.
            String allStringName = "all_strings.json";
            // If this file is missing, Gson yields null and lanStrings stays null.
            String localStringsJson = manager.readFile(allStringName);
            try {
                Type lanStringsListType = new LanStringsListType(manager).getType();
                lanStrings = (List) manager.gson.fromJson(localStringsJson, lanStringsListType);
            } catch (Exception e) {
                manager.deleteFile(allStringName);
                manager.initialize();
                return;
            }
        }

        // Restore the cached blanket sort order (or seed it from the bundled asset).
        if (localBlanketSortJson == null || localBlanketSortJson.trim().length() <= 0) {
            String newPacksJson = manager.readAssetFile("packs.json");
            blanketSort = manager.parseBlanketSort(newPacksJson);
        } else {
            try {
                Type sortListType = new StringListType(manager).getType();
                // Gson parses the text null written by ConfigSyncTask as a null list, which leaves
                // pendingNames untouched.
                blanketSort = (List) manager.gson.fromJson(localBlanketSortJson, sortListType);
            } catch (Exception e) {
                manager.deleteFile("local_blanket_sort.json");
                manager.initialize();
                return;
            }
        }

        StringBuilder sb2 = new StringBuilder();
        sb2.append("init packSize = ");
        sb2.append(packs != null ? packs.size() : 0);
        String initPackSizeMsg = sb2.toString();
        Log.e("decorationConfig", initPackSizeMsg);

        // Normalize per-pack runtime flags (downloading / progress / newly / downloaded).
        if (packs != null) {
            Iterator it2 = packs.iterator();
            while (it2.hasNext()) {
                DecorationPack pack = (DecorationPack) it2.next();
                pack.setDownloading(false);
                pack.setProgress(0);
                if (pack.getCoverLocalDrawableId() != 0) {
                    pack.setNewly(false);
                    pack.setDownloaded(true);
                }
            }
        }

        // Publish the loaded data back to the manager's in-memory state.
        manager.setPacks(packs);
        if (blanketSort != null) {
            manager.pendingNames.clear();
            manager.pendingNames.addAll(blanketSort);
        }
        manager.setLanStrings(lanStrings);
    }
}
