/*
 * Keeps the app's decoration catalogue and feeds it to the UI. It holds the packs and per-language
 * strings in shared synchronized lists, and it turns remote JSON into packs with normalised entry
 * names. It also builds a display list for each pack, cached in fitPacks, and downloads missing
 * images in the background. The first getInstance call runs initialize from the constructor, which
 * queues a local-data load on the single-thread pool. setPacks clears the fitPacks cache, so the
 * next getFitPacks call rebuilds it from the current packs.
 */
package app.decoration;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixleto.sticker.PhotoApp;
import com.ixleto.sticker.data.decoration.DecorationConfig;
import com.ixleto.sticker.data.decoration.DecorationEntry;
import com.ixleto.sticker.data.decoration.DecorationPack;
import com.ixleto.sticker.data.decoration.LanStringsEntry;
import com.ixleto.sticker.data.decoration.RemoteDecorationPack;
import com.ixleto.sticker.data.decoration.StringKVEntry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

import app.sticker.util.StickerUtils;
import app.prefs.AppPreferences;
import app.pool.BackgroundExecutor;
import app.util.AppExecutors;
import app.util.AppStorage;

public class DecorationManager {
    /**
     * Scheme and host of every download address (decorations, covers, previews, strings). It is
     * this machine, where nothing answers until a run or test starts the replacement host
     * (stubs/host/FileHost) and points this at it.
     */
    public static String host = "https://localhost";
    /**
     * Lazily created singleton; getInstance assigns it inside a lock on the class, so the
     * constructor, and with it initialize, runs once per process.
     */
    public static DecorationManager instance;
    public DecorationConfig config;
    /**
     * Per-language key/value tables that resolveString searches; setLanStrings replaces their
     * whole content.
     */
    public final List<LanStringsEntry> lanStrings;
    /**
     * Current catalogue of packs. The "New" pack is never stored here because setPacks removes it
     * and keeps it in preferences instead.
     */
    public final List<DecorationPack> packs;
    public final List<String> pendingNames;
    /**
     * URLs that getFitPacks treats as still downloading, so their entries are left out and a
     * download is requested. downloadFile removes a URL in its finally block whether the download
     * worked or failed.
     */
    public final List<String> downloadingUrls;
    public final List<DecorationPack> cachedPacks;
    public DownloadListener listener;
    public Handler mainHandler;
    public Gson gson;
    /**
     * Cache of the last getFitPacks result. A non-empty list is returned as it is, and setPacks
     * clears it so the next call rebuilds it.
     */
    public List<DecorationPack> fitPacks;
    /**
     * Stable listener that can be handed out once. Each call forwards to whatever listener holds
     * at that moment and is dropped while listener is null, so callers can swap or clear listener
     * freely.
     */
    public DownloadListener proxyListener = new DownloadListener() {
        @Override
        public void onDownloadResult(String decoration, boolean result) {
            if (listener != null) {
                listener.onDownloadResult(decoration, result);
            }
        }

        @Override
        public void onDownloadProgress(String decoration, int progress) {
            if (listener != null) {
                listener.onDownloadProgress(decoration, progress);
            }
        }
    };

    public DecorationManager() {
        lanStrings = Collections.synchronizedList(new ArrayList<>());
        packs = Collections.synchronizedList(new ArrayList<>());
        pendingNames = Collections.synchronizedList(new ArrayList<>());
        downloadingUrls = Collections.synchronizedList(new ArrayList<>());
        cachedPacks = Collections.synchronizedList(new ArrayList<>());
        // Handler bound to the main looper, so work posted through it runs on the UI thread
        // whichever thread built the manager.
        mainHandler = new Handler(Looper.getMainLooper());
        this.gson = new Gson();

        fitPacks = new ArrayList<>();
        // Runs last, after every list exists, because the load task queued by initialize may use
        // them on another thread.
        initialize();
    }

    public static DecorationManager getInstance() {
        if (instance == null) {
            synchronized (DecorationManager.class) {
                if (instance == null) {
                    instance = new DecorationManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null argument leaves the current strings untouched. Otherwise the content is replaced in
     * place, so the final list object held by other code stays the same.
     */
    public void setLanStrings(List<LanStringsEntry> lanStrings) {
        if (lanStrings != null) {
            this.lanStrings.clear();
            this.lanStrings.addAll(lanStrings);
            Log.e("decorationConfig", "init multiLanStringsArray = " + this.lanStrings);
        }
    }

    /**
     * Finds the "New" pack by equality with a probe pack of that name. It saves that pack to
     * preferences only if none is saved yet, so a stored New pack is never overwritten from remote
     * data. The New pack is then removed from the caller's list, which is changed in place.
     * Clearing fitPacks forces getFitPacks to rebuild the display lists.
     */
    public void setPacks(List<DecorationPack> packs) {
        if (packs != null) {
            int newPosition = packs.indexOf(new DecorationPack("New"));
            if (newPosition >= 0 && newPosition < packs.size()) {
                DecorationPack newPack = getNewDecorationPack();
                if (newPack == null) {
                    saveNewDecorationPack(packs.get(newPosition));
                }

                packs.remove(newPosition);
            }

            this.packs.clear();
            this.packs.addAll(packs);
            this.fitPacks.clear();
        }
    }

    /**
     * Looks up the pack by equality with a probe pack built from the name; unknown names change
     * nothing. The config save is queued on the single-thread pool only when the downloaded flag
     * or a first-show time actually changed. Saves therefore run one after another and never on
     * the caller's thread.
     */
    public void onPackDownloadSuccess(String packName) {
        Log.e("decorationConfig", " updateDePackDownloadSuccess packName = " + packName);
        boolean writeConfig = false;
        DecorationPack temPack = new DecorationPack(packName);
        int index = this.packs.indexOf(temPack);
        if (index != -1) {
            temPack = this.packs.get(index);
            if (!temPack.isDownloaded()) {
                temPack.setDownloaded(true);
                writeConfig = true;
            }

            writeConfig |= markFirstShowTime(temPack, false);
            Log.e("decorationConfig", " updateDePackDownloadSuccess pack = " + temPack.isDownloaded());
        }

        if (writeConfig) {
            AppExecutors.singleThreadPool.execute(new LocalPacksSaveTask(this));
        }
    }

    /**
     * Stamps the current time as first-show time on a newly pack whose time is still zero. Unless
     * skipEntries is set, it does the same for each newly entry of a downloaded pack. Times that
     * are already set are kept. The result is true only if something was stamped, and callers use
     * it to decide whether to persist.
     */
    public boolean markFirstShowTime(DecorationPack newPack, boolean skipEntries) {
        boolean write = false;
        long current = System.currentTimeMillis();
        if (newPack.isNewly()) {
            if (newPack.getFirstShowTime() == 0) {
                newPack.setFirstShowTime(current);
                write |= true;
            }

            Log.e("decorationConfig", "updateDePackNewly " + newPack.getFirstShowTime() + " " + current);
        }

        if (!skipEntries && newPack.isDownloaded()) {
            List<DecorationEntry> decList = newPack.getDecorationList();
            for (DecorationEntry e : decList) {
                if (e.isNewly() && e.getFirstShowTime() == 0) {
                    e.setFirstShowTime(current);
                    write = true;
                }
            }
        }

        return write;
    }

    /**
     * Builds a new list with each element wrapped through its copy constructor, so callers can
     * change the result without touching the shared list.
     */
    public final List<LanStringsEntry> copyLanStrings() {
        List<LanStringsEntry> result = new ArrayList<>();
        Iterator<LanStringsEntry> iterator = lanStrings.iterator();
        while (iterator.hasNext()) {
            LanStringsEntry e = iterator.next();
            result.add(new LanStringsEntry(e));
        }

        return result;
    }

    /**
     * Same copying as copyLanStrings, for packs. getFitPacks starts from these copies so that its
     * label entries and reordering never reach the shared packs list.
     */
    public final List<DecorationPack> copyPacks() {
        List<DecorationPack> result = new ArrayList<>();
        Iterator<DecorationPack> iterator = packs.iterator();
        while (iterator.hasNext()) {
            DecorationPack pack = iterator.next();
            result.add(new DecorationPack(pack));
        }
        return result;
    }

    /**
     * Expects the form {"strings": {"<lang>": {"<key>": "<value>"}}} and makes one LanStringsEntry
     * per language. Any parse error is logged and the languages read so far are returned, so a bad
     * input can give a partial or empty list.
     */
    public final List<LanStringsEntry> parseLanStrings(String strings) {
        List<LanStringsEntry> result = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(strings);
            JSONObject jsonStrings = jsonObject.optJSONObject("strings");
            Iterator iterator = jsonStrings.keys();
            while (iterator.hasNext()) {
                String lan = (String) iterator.next();
                JSONObject lanStrings = jsonStrings.optJSONObject(lan);
                Iterator transIterator = lanStrings.keys();
                List<StringKVEntry> stringKVEntries = new ArrayList<>();
                while (transIterator.hasNext()) {
                    String key = (String) transIterator.next();
                    String value = lanStrings.optString(key);
                    StringKVEntry entry = new StringKVEntry(key, value);
                    stringKVEntries.add(entry);
                }

                LanStringsEntry lanStringsEntry = new LanStringsEntry(lan, stringKVEntries);
                result.add(lanStringsEntry);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("decorationConfig", "deliverMultiLanStrings exception = " + e.getMessage());
        }

        return result;
    }

    /**
     * Reads the "pack_list" array with Gson into remote packs. A parse failure or a null result
     * leaves an empty list, so the method never returns null. Each remote pack is mapped field by
     * field, and a missing label falls back to the pack name.
     */
    public final List<DecorationPack> parsePacks(String packs) {
        List<RemoteDecorationPack> remoteDePacks = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(packs);
            String packJson = jsonObject.optString("pack_list");
            remoteDePacks = this.gson.fromJson(packJson, new RemotePackListType(this).getType());
            if (remoteDePacks == null) {
                remoteDePacks = new ArrayList<>();
            }
        } catch (Exception e) {
            Log.e("decorationConfig", "parsePacksJson exception = " + e.getMessage());
        }

        Log.e("decorationConfig", "deliverPacksJson remoteDePacks " + remoteDePacks.size());

        ArrayList result = new ArrayList();
        Iterator iterator = remoteDePacks.iterator();

        while (iterator.hasNext()) {
            RemoteDecorationPack remoteDecorationPack = (RemoteDecorationPack) iterator.next();
            DecorationPack pack = new DecorationPack();
            pack.setPackName(remoteDecorationPack.getPackName());
            String label = isEmpty(remoteDecorationPack.getPackLabel()) ? remoteDecorationPack.getPackName() : remoteDecorationPack.getPackLabel();
            pack.setPackLabel(label);
            pack.setPackDesc(remoteDecorationPack.getPackDesc());
            pack.setPremium(remoteDecorationPack.isPremium());
            pack.setCover(remoteDecorationPack.getCoverCompleteName());
            pack.setBanner(remoteDecorationPack.getPackBanner());
            pack.setPackBlanket(remoteDecorationPack.getPackBlanket());
            pack.setPreviewCover(remoteDecorationPack.getPreviewCover());
            pack.setBlanketPreview(remoteDecorationPack.getBlanketPreview());
            pack.setBlanketCover(remoteDecorationPack.getBlanketCover());

            pack.setFilterCountry(remoteDecorationPack.getFilterCountry());
            pack.setSelectCountry(remoteDecorationPack.getSelectedCountry());
            pack.setCreateTime(remoteDecorationPack.getCreateTime());
            pack.setPackSize(remoteDecorationPack.getPackSize());
            pack.setPackInvalidate(remoteDecorationPack.getPackInvalidate());
            ArrayList decorationEntries = new ArrayList();
            Iterator entryIterator = remoteDecorationPack.getAllDecorations().iterator();
            while (entryIterator.hasNext()) {
                String dec = (String) entryIterator.next();
                DecorationEntry entry = new DecorationEntry();
                // Entries listed in premium_decorations (by their config name) are premium.
                List<String> premiumDecs = remoteDecorationPack.getPremiumDecorations();
                // Premium status is checked against the raw config name before the name is
                // rewritten below.
                entry.setPremium(premiumDecs != null && premiumDecs.contains(dec));
                String packname = pack.getPackName();
                // Entry names are normalised. In pack "cute", "12" becomes "decoration_cute_12",
                // "star" becomes "decoration_star", and "decoration_star" stays as it is. An empty
                // name or pack name gives a null entry name.
                if (!isEmpty(dec) && !isEmpty(packname)) {
                    boolean isNum = true;

                    for (int j = 0; j < dec.length(); ++j) {
                        System.out.println(dec.charAt(j));
                        if (!Character.isDigit(dec.charAt(j))) {
                            isNum = false;
                            break;
                        }
                    }

                    if (isNum) {
                        dec = "decoration_" + packname + "_" + dec;
                    } else if (!dec.contains("decoration_")) {
                        dec = "decoration_" + dec;
                    }
                } else {
                    dec = null;
                }

                entry.setName(dec);
                entry.setPackName(pack.getPackName());
                decorationEntries.add(entry);
            }

            pack.setDecorationList(decorationEntries);
            result.add(pack);
        }

        return result;
    }

    /**
     * Returns null for null, blank or unparseable text, so callers must null-check before using
     * the result.
     */
    public final DecorationConfig parseDecorationConfig(String decorationConfig) {
        Log.e("decorationConfig", "parseToDecorationConfig curDeConfig = " + decorationConfig);
        if (decorationConfig != null && decorationConfig.trim().length() > 0) {
            try {
                return this.gson.fromJson(decorationConfig, DecorationConfig.class);
            } catch (Exception e) {
                Log.e("decorationConfig", "parseToDecorationConfig " + e.getMessage());
            }
        }

        return null;
    }

    /**
     * Reads the "blanket_sort" array of pack names. On a parse error it returns the empty list it
     * started with.
     */
    public final List<String> parseBlanketSort(String configBlanketSort) {
        List<String> blanket = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(configBlanketSort);
            String sort = jsonObject.optString("blanket_sort");
            blanket = this.gson.fromJson(sort, new TypeToken<ArrayList<String>>() {
            }.getType());
        } catch (Exception e) {
            Log.e("decorationConfig", "parsePacksJson exception = " + e.getMessage());
        }

        return blanket;
    }

    /**
     * Reads a bundled asset as UTF-8 text; null on an I/O error. The try-with-resources closes the
     * stream, which readStream leaves open.
     */
    public final String readAssetFile(String file) {
        try (InputStream is = PhotoApp.instance.getAssets().open(file)) {
            return readStream(is);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("decorationConfig", "readAssetFile" + e.getMessage());
        }

        return null;
    }

    /**
     * Deletes the named file in the app files directory if it exists. The return value is null in
     * every case.
     */
    public final String deleteFile(String file) {
        File toDel = new File(AppStorage.getAppFilesDir(), file);
        if (toDel.exists()) {
            toDel.delete();
        }

        return null;
    }

    /**
     * Overwrites the named file in the app files directory. Returns true only after write and
     * flush both succeed, and the writer is closed in either case.
     */
    public final boolean saveToFile(String info, String fileName) {
        FileWriter writer = null;

        try {
            writer = new FileWriter(new File(AppStorage.getAppFilesDir(), fileName));
            writer.write(info);
            writer.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                }
            }

        }

        return false;
    }

    public boolean isEmpty(String value) {
        return value == null || value.length() <= 0;
    }

    /**
     * Returns null both when the file is absent and when reading fails, so callers cannot tell
     * these cases apart.
     */
    public final String readFile(String file) {
        File readFile = new File(AppStorage.getAppFilesDir(), file);
        if (readFile.exists()) {
            try (InputStream is = new FileInputStream(readFile)) {
                return readStream(is);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Reads 1024 chars at a time as UTF-8 until end of stream. It does not close the stream, so
     * the caller must.
     */
    public final String readStream(InputStream is) {
        try {
            InputStreamReader reader = new InputStreamReader(is, StandardCharsets.UTF_8);
            char[] buffer = new char[1024];
            StringBuilder stringBuilder = new StringBuilder();

            int n;
            while ((n = reader.read(buffer, 0, buffer.length)) != -1) {
                stringBuilder.append(buffer, 0, n);
            }

            return stringBuilder.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the display list. It works on filtered copies of packs, so the labels and reordering
     * it adds never reach the shared list. Entries whose image is not ready are left out and a
     * download is started, so a later rebuild can show them.
     */
    public List<DecorationPack> getFitPacks() {
        if (this.fitPacks.size() > 0) {
            return this.fitPacks;
        }

        List<DecorationPack> dePacks = filterByCountry(copyPacks());
        List<DecorationPack> copyPacks = new ArrayList<>();

        try {
            for (DecorationPack pack : dePacks) {
                DecorationPack decorationPack = new DecorationPack(pack);
                if (!decorationPack.isNewly()) {
                    List<DecorationEntry> copyList = new ArrayList<>();
                    for (DecorationEntry entry : pack.getDecorationList()) {
                        File decorationFile = entry.getDecorationFile(false);
                        // An entry is kept if it has a bundled drawable, or if its URL is not
                        // marked downloading and its file exists. Otherwise it is skipped for now
                        // and its download requested.
                        if (entry.getLocalDrawableId() != 0 || !this.downloadingUrls.contains(entry.getDecorationUrl(false)) && decorationFile.exists() && decorationFile.length() >= 0L) {
                            copyList.add(new DecorationEntry(entry));
                        } else {
                            downloadImage(entry.getDecorationUrl(false), decorationFile);
                        }
                    }

                    decorationPack.setDecorationList(copyList);
                }

                copyPacks.add(decorationPack);
            }
        } catch (Exception e) {
        }

        // The Hot pack gathers a labelled section for each other downloaded pack. Each section is
        // the pack label (or name) followed by entries not yet in Hot and with a non-empty name.
        // The Hot tip label is put first.
        int hotIndex = copyPacks.indexOf(new DecorationPack("Hot"));
        if (hotIndex >= 0 && hotIndex < copyPacks.size()) {
            DecorationPack hotPack = copyPacks.get(hotIndex);
            List<DecorationEntry> hotDeList = hotPack.getDecorationList();
            String hotTextTip = PhotoApp.instance.getString(R.string.hot_text_tip);
            DecorationEntry hotDecorationEntry = new DecorationEntry(hotTextTip);
            hotDeList.add(0, hotDecorationEntry);
            Iterator iterator = copyPacks.iterator();

            while(iterator.hasNext()) {
                DecorationPack oldPack = (DecorationPack)iterator.next();
                if (!hotPack.equals(oldPack) && !this.isEmpty(oldPack.getPackName()) && oldPack.isDownloaded()) {
                    boolean isFirst = true;
                    List<DecorationEntry> packList = oldPack.getDecorationList();
                    Iterator packDeIterator = packList.iterator();

                    while(packDeIterator.hasNext()) {
                        DecorationEntry packEntry = (DecorationEntry)packDeIterator.next();
                        if (!hotDeList.contains(packEntry) && !this.isEmpty(packEntry.getName())) {
                            if (isFirst) {
                                hotDeList.add(new DecorationEntry(this.isEmpty(oldPack.getPackLabel()) ? oldPack.getPackName() : oldPack.getPackLabel()));
                                isFirst = false;
                            }

                            hotDeList.add(packEntry);
                        }
                    }
                }
            }

            DecorationPack photoDePack = getNewDecorationPack();
            if (photoDePack != null && photoDePack.getDecorationList().size() > 0) {
                // Walking backwards while inserting at 0 keeps the saved order. For New entries
                // [a,b] the list becomes [a,b,...], and then the photo tip goes in front:
                // [photoTip,a,b,hotTip,...].
                for(int i = photoDePack.getDecorationList().size() - 1; i >= 0; --i) {
                    hotDeList.add(0, photoDePack.getDecorationList().get(i));
                }

                String photoTip = PhotoApp.instance.getString(R.string.photo_tip);
                DecorationEntry photoDeEntry = new DecorationEntry(photoTip);
                hotDeList.add(0, photoDeEntry);
            }
        }

        List<DecorationPack> resultPacks = new ArrayList<>();
        List<DecorationPack> newPacks = new ArrayList<>();
        for (DecorationPack oldPack : copyPacks) {
            if (oldPack.isNewly()) {
                newPacks.add(oldPack);
            }
        }

        int newSize = newPacks.size();
        int selectPack = 0;
        if (newSize > 0) {
            // Newly packs are ordered by PackCreateTimeComparator; selectPack is the position of
            // the first one in that order.
            Collections.sort(newPacks, PackCreateTimeComparator.instance);
            selectPack = newPacks.indexOf(newPacks.get(0));
        }

        Log.e("decorationConfig",  newSize + " getFitDecorationPackList selectPos = " + selectPack);
        int vecStart = 0;

        for (DecorationPack packItem : copyPacks) {
            File coverFile = packItem.getCoverFile();
            // Missing covers are requested in the background. This pass still adds the pack, and
            // the cover file appears later.
            if (packItem.getCoverLocalDrawableId() == 0 && !coverFile.exists()) {
                this.downloadImage(packItem.getCoverUrl(), packItem.getCoverFile());
            }

            if (packItem.isNewly()) {
                // When the running count of newly packs equals selectPack and the result already
                // holds more than one pack, that newly pack is inserted at position 1 rather than
                // appended. All other packs keep their catalogue order.
                if (vecStart == selectPack && resultPacks.size() > 1) {
                    resultPacks.add(1, packItem);
                } else {
                    resultPacks.add(packItem);
                }

                ++vecStart;
            } else {
                resultPacks.add(packItem);
            }

            // Ordinary packs are regrouped. With entries [x, y(new), z] the list becomes [New, y,
            // General, x, z]: the "New" label goes in once, new entries follow it, and "General"
            // goes after the last one.
            if (!"Hot".equals(packItem.getPackName()) && !packItem.isNewly()) {
                List<DecorationEntry> fitDeList = new ArrayList<>();
                int fitVecStart = 0;
                for (DecorationEntry entry : packItem.getDecorationList()) {
                    boolean showAsNew = entry.isNewly();
                    // A newly entry that has never been shown stays new without a time limit. Once
                    // stamped, it is new only until the expiry time has passed.
                    if (showAsNew && entry.getFirstShowTime() != 0L) {
                        long shownTime = System.currentTimeMillis() - entry.getFirstShowTime();
                        // new_expire is given in hours; one day when it is missing or invalid
                        long expireTime = 86400000L;
                        try {
                            // Hours to milliseconds, for example "48" gives 48 * 3600000 =
                            // 172800000. A missing config or a non-numeric value keeps the one-day
                            // default.
                            expireTime = (long)Integer.parseInt(this.config.getNew_expire()) * 3600000L;
                        } catch (Exception e) {
                        }

                        showAsNew = shownTime < expireTime;
                    }

                    if (showAsNew) {
                        if (fitVecStart == 0) {
                            fitDeList.add(fitVecStart, new DecorationEntry("New"));
                        }

                        ++fitVecStart;
                        fitDeList.add(fitVecStart, entry);
                    } else {
                        fitDeList.add(entry);
                    }
                }

                if (fitVecStart > 0) {
                    Log.e("decorationConfig", "getFitDecorationPackList pack = " + packItem);
                    fitDeList.add(++fitVecStart, new DecorationEntry("General"));
                }

                packItem.setDecorationList(fitDeList);
            }
        }

        // The cache is filled only at the end, so a pass that throws part-way leaves the previous
        // cached list.
        this.fitPacks.clear();
        this.fitPacks.addAll(resultPacks);
        return resultPacks;
    }

    /**
     * The country comes from the SIM, then from the app locale; with neither, the list is returned
     * unchanged. Codes are lowercased before comparing. A non-empty filter list excludes the
     * countries it names, and only when it is empty does a non-empty select list limit the pack to
     * its countries. For example, filter ["us"] hides the pack for "us", and select ["jp"] hides
     * it for every country except "jp".
     */
    public final List<DecorationPack> filterByCountry(List<DecorationPack> fitVersionDePackList) {
        List<DecorationPack> result = new ArrayList();
        TelephonyManager telManager = (TelephonyManager)PhotoApp.instance.getSystemService(Context.TELEPHONY_SERVICE);
        String countryCode = telManager.getSimCountryIso();
        Log.e("decorationConfig", "getCountryCode simCountryIso = " + countryCode);
        if (this.isEmpty(countryCode)) {
            countryCode = StickerUtils.getCurrentLocale().getCountry();
        }

        Log.e("decorationConfig", "filterCountry countryCode = " + countryCode);
        if (this.isEmpty(countryCode)) {
            return fitVersionDePackList;
        } else {
            countryCode = countryCode.toLowerCase();
            Iterator dePackIterator = fitVersionDePackList.iterator();

            while(dePackIterator.hasNext()) {
                DecorationPack dePack = (DecorationPack)dePackIterator.next();
                List deList = dePack.getDecorationList();
                // a pack without decorations ends the scan
                if (deList == null || deList.size() <= 0) {
                    break;
                }

                List<String> filterCountry = dePack.getFilterCountry();
                List<String> selectCountry = dePack.getSelectCountry();
                if (filterCountry != null && filterCountry.size() > 0 ? filterCountry.contains(countryCode) : selectCountry != null && selectCountry.size() > 0 && !selectCountry.contains(countryCode)) {
                    continue;
                }

                result.add(dePack);
            }

            return result;
        }
    }

    /**
     * The local load is queued on the single-thread pool, so later save tasks on that pool run
     * after it. The asset copy runs on the calling thread, and any failure in it is ignored.
     */
    public void initialize() {
        Log.e("decorationConfig", "init");
        AppExecutors.singleThreadPool.execute(new LocalDataLoadTask(this));
        try {
            copyAssets(PhotoApp.instance, "temp", AppStorage.getStickerDirectory() + File.separator + "temp");
        } catch (Exception e) {
        }
    }

    /**
     * Works recursively: an asset path that lists children is treated as a directory and created
     * under dir, and any other path is copied byte for byte as a file. Errors are printed and stop
     * only the current path.
     */
    public static void copyAssets(Context context, String assetDir, String dir) {
        try {
            String[] files;
            if ((files = context.getAssets().list(assetDir)).length > 0) {
                File targetFile = new File(dir);
                targetFile.mkdirs();
                int len = files.length;

                for(int i = 0; i < len; ++i) {
                    String file = files[i];
                    copyAssets(context, assetDir + "/" + file, dir + "/" + file);
                }
            } else {
                InputStream is = context.getAssets().open(assetDir);
                FileOutputStream fos = new FileOutputStream(new File(dir));

                int read;
                byte[] buffer;
                for(buffer = new byte[1024]; (read = is.read(buffer)) != -1; fos.write(buffer, 0, read)) {
                }

                fos.flush();
                is.close();
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Chinese is split by region: "zh" with country TW or HK gives "zh_tw", and any other country
     * gives "zh_cn". Other languages return only the language code, for example "en".
     */
    public String getCurLanguage() {
        Locale selectedLocal = StickerUtils.localeFromCode(AppPreferences.getLanguage(PhotoApp.instance));
        String language = selectedLocal.getLanguage();
        Log.e("decorationConfig", "getCurLanguage selectedLanguage = " + language);
        if ("zh".equalsIgnoreCase(language)) {
            String country = selectedLocal.getCountry();
            Log.e("decorationConfig", "getCurLanguage country = " + country);
            if (!"tw".equalsIgnoreCase(country) && !"hk".equalsIgnoreCase(country)) {
                country = "cn";
            } else {
                country = "tw";
            }

            language = language + "_" + country.toLowerCase();
        }

        return language;
    }

    public String resolveString(String str, String defaultStr) {
        if (this.isEmpty(str)) {
            return defaultStr;
        } else if (!str.toLowerCase().startsWith("@string/")) {
            return str;
        } else {
            Log.e("decorationConfig", "transformString str = " + str + " defaultStr = " + defaultStr);
            if (!this.isEmpty(str)) {
                String key = str.substring("@string/".length());
                Log.e("decorationConfig", "transformString key = " + key);
                if (this.isEmpty(key)) {
                    return defaultStr;
                }

                String curLanguage = this.getCurLanguage();
                Log.e("decorationConfig", "transformString curLanguage = " + curLanguage);
                int index = this.lanStrings.indexOf(new LanStringsEntry(curLanguage));
                if (index == -1) {
                    Log.e("decorationConfig", "transformString multiLanStringsArray = " + this.lanStrings);
                    index = this.lanStrings.indexOf(new LanStringsEntry("en"));
                    Log.e("decorationConfig", "transformString curLanguage = en " + index);
                }

                if (index != -1) {
                    LanStringsEntry lanStringsEntry = (LanStringsEntry)this.lanStrings.get(index);
                    Iterator iterator = lanStringsEntry.getStringKVEntryList().iterator();

                    while(iterator.hasNext()) {
                        StringKVEntry entry = (StringKVEntry)iterator.next();
                        if (key.equals(entry.getKey())) {
                            Log.e("decorationConfig", "transformString value = " + entry.getValue());
                            return entry.getValue();
                        }
                    }
                }
            }

            return defaultStr;
        }
    }

    /**
     * Saved entries are put at the front in their given order, so existing [c,d] plus [a,b] gives
     * [a,b,c,d]. The list is then cut back to 9 by dropping from the end, which removes the oldest
     * entries. A fresh "New" pack is used when none is stored.
     */
    public final void addToNewPack(List<DecorationEntry> entries) {
        DecorationPack photoDePack = this.getNewDecorationPack();
        if (photoDePack == null || entries == null) {
            photoDePack = new DecorationPack("New");
        }

        List<DecorationEntry> cands = photoDePack.getDecorationList();

        for(int it = entries.size() - 1; it >= 0; --it) {
            DecorationEntry entry = (DecorationEntry)entries.get(it);
            cands.add(0, entry);
        }

        int maxSize = 9;

        while(cands.size() > maxSize) {
            cands.remove(cands.size() - 1);
        }

        this.saveNewDecorationPack((DecorationPack)photoDePack);
    }

    /**
     * Reads the New pack as JSON from preferences under "newDecorationPack"; setPacks treats a
     * null result as nothing stored.
     */
    public final DecorationPack getNewDecorationPack() {
        String photoDePackJson = AppPreferences.getString2(PhotoApp.instance, "newDecorationPack");
        return (DecorationPack)this.gson.fromJson(photoDePackJson, DecorationPack.class);
    }

    /**
     * The JSON is stored first. Then each entry without a label is checked: a download is
     * requested unless it has a bundled drawable and its file exists with a non-zero length.
     */
    public final void saveNewDecorationPack(DecorationPack photoDePack) {
        String photoDePackJson = this.gson.toJson(photoDePack);
        AppPreferences.putString2(PhotoApp.instance, "newDecorationPack", photoDePackJson);
        List<DecorationEntry> list = photoDePack.getNoLabelDecorationList();
        Iterator iterator = list.iterator();

        while(true) {
            DecorationEntry entry;
            File decorationFile;
            do {
                if (!iterator.hasNext()) {
                    return;
                }

                entry = (DecorationEntry)iterator.next();
                decorationFile = entry.getDecorationFile(false);
            } while(entry.getLocalDrawableId() != 0 && decorationFile.exists() && decorationFile.length() > 0L);

            this.downloadImage(entry.getDecorationUrl(false), decorationFile);
        }
    }

    // Direct HTTPS download, used when the image loader fails
    public static boolean downloadFile(DecorationManager manager, String url, File file) {
        // An existing file counts as success and nothing is fetched. On any failure the partial
        // file is deleted and false is returned. The finally block always removes url from
        // downloadingUrls.
        Objects.requireNonNull(manager);
        if (file.exists()) {
            return true;
        }

        FileOutputStream outputStream = null;
        try {
            HttpsURLConnection connection = (HttpsURLConnection) new URL(url).openConnection();
            connection.setUseCaches(false);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("content-type", "application/octet-stream");
            connection.connect();
            InputStream inputStream = connection.getInputStream();
            outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int read;
            while ((read = inputStream.read(buffer, 0, 4096)) != -1) {
                outputStream.write(buffer, 0, read);
            }

            outputStream.flush();
            outputStream.close();
            connection.disconnect();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            Log.e("decorationConfig", "downloadFile ce = " + e);
            return false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }

            manager.downloadingUrls.remove(url);
        }
    }

    /**
     * Runs on the long background pool. The image loader downloads into its own cache, and the
     * result is copied to the target file. Any exception falls back to downloadFile with the same
     * URL and file.
     */
    public void downloadImage(String url, File file) {
        BackgroundExecutor.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    com.bumptech.glide.RequestManager imageLoader = com.bumptech.glide.Glide.with(PhotoApp.instance);
                    Objects.requireNonNull(imageLoader);
                    com.bumptech.glide.RequestBuilder<File> requestBuilder = imageLoader.downloadOnly();
                    requestBuilder = requestBuilder.load(url);
                    com.bumptech.glide.request.FutureTarget<File> result = requestBuilder.submit();
                    File saveFile = (File)result.get();
                    AppStorage.copyFile(saveFile, file);
                } catch (Exception e) {
                    e.printStackTrace();
                    DecorationManager.downloadFile(DecorationManager.this, url, file);
                }

            }
        });
    }

    /**
     * Goes through the display list from getFitPacks, which may rebuild it. It returns the first
     * pack that is newly itself or holds a newly entry, and null if there is none.
     */
    public DecorationPack getFirstNewPack() {
        Iterator packIterator = this.getFitPacks().iterator();

        while(packIterator.hasNext()) {
            DecorationPack decorationPack = (DecorationPack)packIterator.next();
            if (decorationPack.isNewly()) {
                return decorationPack;
            }

            Iterator entryIterator = decorationPack.getDecorationList().iterator();

            while(entryIterator.hasNext()) {
                DecorationEntry entry = (DecorationEntry)entryIterator.next();
                if (entry.isNewly()) {
                    return decorationPack;
                }
            }
        }

        return null;
    }

    /**
     * Adds each entry of the first list that the base list does not already contain, judged by
     * LanStringsEntry equality. The base list is changed in place and returned, so its entries win
     * over duplicates.
     */
    public final List<LanStringsEntry> mergeLanStrings(List<LanStringsEntry> forlanStringsEntries, List<LanStringsEntry> baseLanStringsEntries) {
        Iterator iterator = forlanStringsEntries.iterator();

        while(iterator.hasNext()) {
            LanStringsEntry entry = (LanStringsEntry)iterator.next();
            if (!baseLanStringsEntries.contains(entry)) {
                baseLanStringsEntries.add(entry);
            }
        }

        return baseLanStringsEntries;
    }

    /**
     * Pairs a download URL, kept in the field called name, with its target file.
     */
    public class PendingFile {
        public String name;
        public File file;

        public PendingFile(String url, File file) {
            this.name = url;
            this.file = file;
        }
    }

    /**
     * Callbacks for download outcome and progress, keyed by decoration name; proxyListener relays
     * them to the current listener.
     */
    public interface DownloadListener {
        void onDownloadResult(String decoration, boolean result);

        void onDownloadProgress(String decoration, int progress);
    }
}
