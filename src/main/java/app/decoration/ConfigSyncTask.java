package app.decoration;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.ixleto.sticker.PhotoApp;
import com.ixleto.sticker.data.decoration.DecorationConfig;
import com.ixleto.sticker.data.decoration.DecorationEntry;
import com.ixleto.sticker.data.decoration.DecorationPack;
import com.ixleto.sticker.data.decoration.LanStringsEntry;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import javax.net.ssl.HttpsURLConnection;

import app.locale.LanguageCodes;

public final class ConfigSyncTask implements Runnable {
    public final DecorationManager owner;
    public final String language;

    public ConfigSyncTask(DecorationManager owner, String language) {
        this.owner = owner;
        this.language = language;
    }

    @Override
    public final void run() {
        DecorationManager manager = this.owner;
        String currentLanguage = this.language;

        // Load the current local decoration config (may be null if first run / deleted).
        String localJson = manager.readFile("local_config.json");

        DecorationConfig chosenConfig = null;

        // A blank or whitespace-only local file counts as missing. In that case the asset config
        // is used without any version check.
        if (localJson == null || localJson.trim().length() <= 0) {
            // No local config: parse the bundled asset config directly and use it.
            String assetJson = manager.readAssetFile("config.json");
            chosenConfig = manager.parseDecorationConfig(assetJson);
        } else {
            // Local config exists: compare it against the bundled asset config (newest version wins).
            String assetJson = manager.readAssetFile("config.json");

            // Parse the current local config so we can fall back to it if the asset is not newer.
            DecorationConfig localConfig = manager.parseDecorationConfig(localJson);

            Log.e("decorationConfig", "parseConfigJson newConfigJson = " + assetJson);
            Log.e("decorationConfig", "parseConfigJson curDeConfigJson = " + localJson);

            if (assetJson != null && assetJson.trim().length() > 0) {
                // Try to parse the bundled asset config.
                DecorationConfig assetConfig = manager.parseDecorationConfig(assetJson);
                if (assetConfig != null) {
                    Log.e("decorationConfig", "parseConfigJson decorationConfig = " + assetConfig);

                    String assetVersion = assetConfig.getVersion();
                    // With no parsable local config, "0" stands in for its version, so any
                    // positive asset version wins.
                    String localVersion = "0";
                    if (localConfig != null) {
                        localVersion = localConfig.getVersion();
                    }

                    // Compare as long numbers so "100" is correctly greater than "99" (unlike a string compare).
                    boolean assetIsNewer = false;
                    // Versions that are equal, or that cannot be parsed, keep the local config.
                    try {
                        long assetVer = Long.parseLong(assetVersion);
                        long localVer = Long.parseLong(localVersion);
                        if (assetVer > localVer) {
                            assetIsNewer = true;
                        } else {
                            assetIsNewer = false;
                        }
                    } catch (Exception ignore) {
                        // If versions are missing or not numeric, fall back to the local config.
                    }

                    if (assetIsNewer) {
                        // Asset config is newer: trigger an update and use it.
                        assetConfig.setNeedUpdate(true);
                        chosenConfig = assetConfig;
                    }
                }
            }

            // Otherwise keep the local config (no update needed).
            if (chosenConfig == null && localConfig != null) {
                // This path also covers an asset file that is missing, blank or unparsable. If the
                // local config is unparsable too, chosenConfig stays null and nothing is saved.
                localConfig.setNeedUpdate(false);
                chosenConfig = localConfig;
            }
        }

        // Persist the chosen config to local_config.json with the current version code + timestamp.
        if (chosenConfig != null) {
            Context ctx = PhotoApp.context;

            // Stays 0 when the package lookup fails.
            long versionCode = 0;
            try {
                PackageInfo pi = ctx.getApplicationContext().getPackageManager()
                        .getPackageInfo(ctx.getPackageName(), 0);
                // getLongVersionCode exists only from API 28. Older releases only expose the int
                // versionCode field.
                if (Build.VERSION.SDK_INT >= 28) {
                    versionCode = pi.getLongVersionCode();
                } else {
                    versionCode = pi.versionCode;
                }
            } catch (Exception ignore) {
            }

            chosenConfig.setAppVersionCode(versionCode);
            chosenConfig.setLastPullTime(System.currentTimeMillis());

            String updatedJson = manager.gson.toJson(chosenConfig);
            manager.saveToFile(updatedJson, "local_config.json");
        }

        // If the chosen config says we need an update, rebuild the pack list / LAN strings / sorting.
        do {
            // The loop body runs at most once, and break is used to skip the merge when no update
            // is needed.
            if (chosenConfig == null || !chosenConfig.isNeedUpdate()) {
                break;
            }

            // Load the decoration pack/string data packaged in the APK asset.
            String newPacksJson = manager.readAssetFile("packs.json");
            // Returning here also skips the language string pull below.
            if (newPacksJson == null) {
                return;
            }

            // Parse the full list of packs.
            List newPacks = manager.parsePacks(newPacksJson);
            // Parse the LAN string entries.
            List newLanStrings = manager.parseLanStrings(newPacksJson);
            // Parse the blanket pack sort order.
            List newBlanketSort = manager.parseBlanketSort(newPacksJson);

            // Keep a snapshot of the packs we currently have locally (to detect new/updated ones).
            List curPacks = manager.copyPacks();

            // Filter the parsed packs down to the ones that apply.
            List filteredNewPacks = manager.filterByCountry(newPacks);

            // Buckets for merging the remote packs with the local ones.
            List insertedPacks = new ArrayList();
            List shownNewPacks = new ArrayList();
            List pendingNewPacks = new ArrayList();
            List newDecorations = new ArrayList();
            List updatedPacks = new ArrayList();
            List newPackEntries = new ArrayList();

            Iterator it = filteredNewPacks.iterator();
            while (it.hasNext()) {
                DecorationPack remotePack = (DecorationPack) it.next();

                // Check whether this remote pack already exists locally.
                int existingIndex = curPacks.indexOf(remotePack);
                StringBuilder sb = new StringBuilder();
                sb.append("mergePacks index = ");
                sb.append(existingIndex);
                sb.append("  ");
                sb.append(remotePack.getPackName());
                Log.e("decorationConfig", sb.toString());

                // The cover is fetched for every remote pack, including ones dropped further down
                // as expired.
                if (remotePack.getCoverLocalDrawableId() == 0) {
                    // No bundled drawable cover: download the cover image from its URL.
                    manager.downloadImage(remotePack.getCoverUrl(), remotePack.getCoverFile());
                }

                if (existingIndex == -1) {
                    // Pack does not exist locally: mark it brand-new and queue it to be inserted.
                    remotePack.setNewly(true);
                    newDecorations.add(remotePack);
                } else {
                    DecorationPack localPack = (DecorationPack) curPacks.get(existingIndex);

                    // Check whether the pack's invalidation date (UTC) has passed.
                    boolean packInvalid = false;
                    String invalidateDateStr = remotePack.getPackInvalidate();
                    try {
                        if (!manager.isEmpty(invalidateDateStr)) {
                            // The date is read as midnight UTC, so the pack counts as expired from
                            // the start of that UTC day.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                            Date invalidateDate = sdf.parse(invalidateDateStr);
                            packInvalid = System.currentTimeMillis() > invalidateDate.getTime();

                            Log.e("decorationConfig", "isTimeInvalidate cur " + System.currentTimeMillis());
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append("isTimeInvalidate new ");
                            sb2.append(invalidateDate.getTime());
                            Log.e("decorationConfig", sb2.toString());
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                        packInvalid = false;
                    }

                    // An expired pack survives only if the local copy is already downloaded.
                    // Skipped packs never reach insertedPacks, so they drop out of the saved list.
                    if (packInvalid && !localPack.isDownloaded()) {
                        continue;
                    }

                    // Compare remote decorations against locally cached decorations of the same pack.
                    List localDecos = localPack.getDecorationList();
                    boolean anyNewDeco = false;

                    Iterator decoIt = remotePack.getDecorationList().iterator();
                    while (decoIt.hasNext()) {
                        DecorationEntry remoteDeco = (DecorationEntry) decoIt.next();
                        int decoIndex = localDecos.indexOf(remoteDeco);

                        if (decoIndex == -1) {
                            // Decoration does not exist locally: mark it newly and download its image.
                            remoteDeco.setNewly(true);

                            File decoFile = remoteDeco.getDecorationFile(false);
                            // Downloads when there is no bundled drawable or when the cached file
                            // is missing or empty.
                            if (remoteDeco.getLocalDrawableId() == 0 ||
                                    !decoFile.exists() || decoFile.length() <= 0) {
                                manager.downloadImage(remoteDeco.getDecorationUrl(false), decoFile);
                            }

                            anyNewDeco = true;
                        } else {
                            // Decoration already exists locally: clear its newly flag and keep its first-show time.
                            DecorationEntry localDeco = (DecorationEntry) localDecos.get(decoIndex);
                            remoteDeco.setNewly(false);
                            // Keeping the first-show time makes a known decoration keep its age
                            // across config updates.
                            remoteDeco.setFirstShowTime(localDeco.getFirstShowTime());
                        }
                    }

                    if (anyNewDeco) {
                        // At least one decoration inside is new for this existing pack.
                        updatedPacks.add(remotePack);
                    }

                    // Carry over per-pack state (newly / firstShow / downloaded / blanket info) from the local pack.
                    remotePack.setNewly(localPack.isNewly());
                    remotePack.setFirstShowTime(localPack.getFirstShowTime());
                    remotePack.setDownloaded(localPack.isDownloaded());

                    if (localPack.getPackBlanket() != remotePack.getPackBlanket()) {
                        localPack.setPackBlanket(remotePack.getPackBlanket());
                    }

                    if (!TextUtils.isEmpty(localPack.getBlanketCover()) &&
                            !localPack.getBlanketCover().equals(remotePack.getBlanketCover())) {
                        localPack.setBlanketCover(remotePack.getBlanketCover());
                    }

                    if (!TextUtils.isEmpty(localPack.getBlanketPreview()) &&
                            !localPack.getBlanketPreview().equals(remotePack.getBlanketPreview())) {
                        localPack.setBlanketPreview(remotePack.getBlanketPreview());
                    }

                    // Decide where to place the remote pack in the final ordering:
                    // newly-not-downloaded packs group by whether the user has ever seen them first.
                    if (localPack.isNewly() && !localPack.isDownloaded()) {
                        // A first-show time of 0 means the pack has never been shown.
                        if (localPack.getFirstShowTime() == 0) {
                            pendingNewPacks.add(localPack);
                        } else {
                            shownNewPacks.add(remotePack);
                        }
                    } else {
                        // Already downloaded or not new: just append to the local pack list.
                        remotePack.setNewly(false);
                        insertedPacks.add(remotePack);
                    }
                }
            }

            // Sort "brand-new" packs newest-first by creation time.
            if (newDecorations.size() > 1) {
                // The comparator puts newest create time first, and a null create time on the left
                // side counts as equal.
                Collections.sort(newDecorations, PackCreateTimeComparator.instance);
            }

            // Collect the new decorations from existing packs that gained some and register them.
            it = updatedPacks.iterator();
            while (it.hasNext()) {
                DecorationPack p = (DecorationPack) it.next();
                // Only entries from the no-label list are registered as new, and only those with
                // the newly flag set.
                Iterator di = p.getNoLabelDecorationList().iterator();
                while (di.hasNext()) {
                    DecorationEntry e = (DecorationEntry) di.next();
                    if (e.isNewly()) {
                        newPackEntries.add(e);
                    }
                }
            }
            manager.addToNewPack(newPackEntries);

            // Build the final ordered pack list:
            // 1) packs that are new to the local list, newest first
            it = newDecorations.iterator();
            while (it.hasNext()) {
                insertedPacks.add((DecorationPack) it.next());
            }

            // 2) newly-not-downloaded packs never shown yet, newest first
            if (pendingNewPacks.size() > 1) {
                Collections.sort(pendingNewPacks, PackCreateTimeComparator.instance);
            }
            it = pendingNewPacks.iterator();
            while (it.hasNext()) {
                insertedPacks.add((DecorationPack) it.next());
            }

            // 3) newly-not-downloaded packs already shown, newest first
            if (shownNewPacks.size() > 1) {
                Collections.sort(shownNewPacks, PackCreateTimeComparator.instance);
            }
            it = shownNewPacks.iterator();
            while (it.hasNext()) {
                insertedPacks.add((DecorationPack) it.next());
            }

            // Re-emit the final packs in the original remote order,
            // dropping any that didn't make it into the merged list above.
            List orderedPacks = new ArrayList();
            // Only membership in insertedPacks matters here, so the output follows the remote
            // order rather than the order built above.
            it = filteredNewPacks.iterator();
            while (it.hasNext()) {
                DecorationPack p = (DecorationPack) it.next();
                if (insertedPacks.contains(p)) {
                    orderedPacks.add(p);
                }
            }

            // Merge new LAN strings into the current full LAN string map.
            List allLanStrings = manager.copyLanStrings();
            manager.mergeLanStrings(allLanStrings, newLanStrings);

            // Adopt the blanket pack sort order, if one was parsed.
            if (newBlanketSort != null) {
                // A null sort keeps the previous pendingNames contents.
                manager.pendingNames.clear();
                manager.pendingNames.addAll(newBlanketSort);
            }

            // Publish the merged config data as the new in-memory source of truth.
            manager.setPacks(orderedPacks);
            manager.setLanStrings(newLanStrings);

            // Re-populate the cached packs list with the fit packs that have blanket entries.
            DecorationManager mgr = DecorationManager.getInstance();
            // cachedPacks is rebuilt from getFitPacks after setPacks, keeping only packs with at
            // least one blanket entry.
            List fitPacks = mgr.getFitPacks();
            manager.cachedPacks.clear();
            for (int i = 0; i < fitPacks.size(); i++) {
                if (((DecorationPack) fitPacks.get(i)).getPackBlanket().size() > 0) {
                    manager.cachedPacks.add((DecorationPack) fitPacks.get(i));
                }
            }

            // Persist the merged pack list, the blanket sort order, and the merged LAN strings to disk.
            String packsOut = manager.gson.toJson(orderedPacks);
            manager.saveToFile(packsOut, "local_packs.json");

            // When no sort was parsed, Gson writes the literal text null to the file.
            String sortOut = manager.gson.toJson(newBlanketSort);
            manager.saveToFile(sortOut, "local_blanket_sort.json");

            String lanOut = manager.gson.toJson(newLanStrings);
            manager.saveToFile(lanOut, "all_strings.json");

            // Post the applied config back to the main thread.
            manager.mainHandler.post(new ConfigApplyTask(manager, chosenConfig));
            break;
        } while (true);

        // English needs no pulled translation pack.
        if ("en".equalsIgnoreCase(currentLanguage)) {
            return;
        }

        // Pull the localized string pack for the user's language (skip if unsupported).
        Log.e("decorationConfig", "pullMultiLanStrings curLanguage = " + currentLanguage);

        boolean supported = false;
        Iterator langIt = LanguageCodes.supportedCodes.iterator();
        while (langIt.hasNext()) {
            if (((String) langIt.next()).equals(currentLanguage)) {
                supported = true;
                break;
            }
        }

        String url = null;
        if (supported) {
            StringBuilder sb = new StringBuilder();
            sb.append(DecorationManager.host).append("/decoration/values/");
            sb.append(currentLanguage);
            sb.append("/strings.json");
            url = sb.toString();
        }
        if (url == null) {
            return;
        }

        // Download the per-language strings.json.
        String remoteJson = null;
        try {
            URL remoteUrl = new URL(url);
            HttpsURLConnection conn = (HttpsURLConnection) remoteUrl.openConnection();
            // Caches are disabled so that each pull fetches the current file.
            conn.setUseCaches(false);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("content-type", "application/json");
            conn.connect();

            InputStream in = conn.getInputStream();
            remoteJson = manager.readStream(in);
            conn.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
            StringBuilder sb2 = new StringBuilder();
            sb2.append("httpsGet ce = ");
            sb2.append(e);
            Log.e("decorationConfig", sb2.toString());
        }

        // Any connection or read failure leaves remoteJson null and ends the task.
        if (remoteJson == null) {
            return;
        }

        // Parse the LAN strings and merge them into the global translation map.
        List newStrings = manager.parseLanStrings(remoteJson);
        // An empty result leaves both the stored strings and the in-memory strings unchanged.
        if (newStrings.size() > 0) {
            List allStrings = manager.copyLanStrings();
            manager.mergeLanStrings(allStrings, newStrings);

            String lanOut = manager.gson.toJson(newStrings);
            manager.saveToFile(lanOut, "all_strings.json");

            manager.setLanStrings(newStrings);
        }
    }
}
