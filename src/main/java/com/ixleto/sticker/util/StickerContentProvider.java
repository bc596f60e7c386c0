/*
 * Serves sticker pack metadata, per-pack sticker lists and sticker image files to other apps
 * through content URIs, and accepts pack inserts, updates and deletes as JSON through the
 * inner_pack_opt URI. Pack data comes from the StickerPackManager singleton, which onCreate
 * initialises before it registers the fixed URI patterns on the static URI_MATCHER. onCreate then
 * registers one exact file pattern per tray and sticker image of every known pack, and insert does
 * the same for new packs. openFile serves a matched file only if a known pack lists it, and opens
 * any other URI straight from AppStorage after a name check. Each write notifies observers of the
 * request URI.
 */
package com.ixleto.sticker.util;

import a.m.a.backup.StickerBackupUtils;
import a.m.a.backup.StickerPackManager;
import app.util.AppStorage;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.ixleto.sticker.activity.EditImageActivity;
import com.ixleto.sticker.data.Sticker;
import com.ixleto.sticker.data.StickerPack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class StickerContentProvider extends ContentProvider {
    /**
     * onCreate throws unless this string starts with the app's package name, and the MIME types in
     * getType embed the same text.
     */
    private static final String CONTENT_PROVIDER_AUTHORITY =
            "stickermaker.telegramsticker.maketelegramsticker.tgsticker.stickercontentprovider";
    private static final String METADATA = "metadata";
    private static final String INNER_PACK_OPT = "inner_pack_opt";

    private static final int MATCH_CODE_METADATA = 1;
    private static final int MATCH_CODE_PACK = 2;
    private static final int MATCH_CODE_STICKER = 3;
    // sticker images registered per pack
    private static final int MATCH_CODE_ASSET_FALLBACK = 4;
    // tray images registered per pack
    private static final int MATCH_CODE_ASSET = 5;
    /**
     * Used only by insert, update and delete, which carry a whole pack as JSON instead of row
     * selections.
     */
    private static final int MATCH_CODE_INNER_PACK_OPT = 6;

    public static final Uri METADATA_URI = new Uri.Builder().scheme(
            ContentResolver.SCHEME_CONTENT).authority(CONTENT_PROVIDER_AUTHORITY)
            .appendPath(METADATA).build();
    /**
     * Static and shared: onCreate adds the fixed patterns, and registerPackUris adds file patterns
     * whenever it is called, including after startup.
     */
    public static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    public static final Uri INNER_PACK_URI = new Uri.Builder().scheme(
            ContentResolver.SCHEME_CONTENT).authority(CONTENT_PROVIDER_AUTHORITY)
            .appendPath(INNER_PACK_OPT).build();

    /**
     * The selection argument carries the pack JSON rather than an SQL filter. Only the identifier
     * from it is used. Files, the database row and the map entry are all removed through the
     * stored copy of the pack.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (URI_MATCHER.match(uri) == MATCH_CODE_INNER_PACK_OPT) {
            // Gson returns null for null or empty JSON, in which case nothing is removed and no
            // change is notified.
            StickerPack stickerPack = new Gson().fromJson(selection, StickerPack.class);
            if (stickerPack != null) {
                StickerPackManager stickerPackManager = StickerPackManager.getInstance();
                String identifier = stickerPack.identifier;
                // File names are taken from the stored pack, so a caller's JSON can only choose
                // which known pack is removed.
                StickerPack storedPack = stickerPackManager.packs.get(identifier);
                if (storedPack != null) {
                    stickerPackManager.packs.remove(identifier);
                    List<Sticker> stickers = storedPack.getStickers();
                    if (stickers != null) {
                        for (Sticker sticker : stickers) {
                            File stickerFile = AppStorage.getStickerFile(storedPack.identifier, sticker.imageFileName);
                            try {
                                // File.delete reports failure through its return value, which is
                                // ignored here, so a missing sticker file does not stop the loop.
                                stickerFile.delete();
                            } catch (Exception e) {
                            }
                        }
                    }
                    File trayFile = AppStorage.getStickerFile(storedPack.identifier, storedPack.trayImageFile);
                    try {
                        trayFile.delete();
                    } catch (Exception e) {
                    }
                    // The pack folder is taken to be the tray file's parent. File.delete removes a
                    // directory only when it is empty, so this step depends on the file deletions
                    // above.
                    File packDir = trayFile.getParentFile();
                    try {
                        packDir.delete();
                    } catch (Exception e) {
                    }
                    stickerPackManager.daoSession.stickerPackDao.delete(storedPack);
                    // Runs after the in-memory, file and database removals are complete.
                    StickerBackupUtils.exportIfWriteDenied();
                }
                // Observers are notified even when no stored pack had this identifier.
                Context context = getContext();
                Objects.requireNonNull(context);
                context.getContentResolver().notifyChange(uri, null);
            }
        }
        // This is the only return, so the count is 1 whether or not anything was deleted.
        return 1;
    }

    /**
     * The pack JSON arrives in the "json" value. A new identifier is added to the map and the
     * database and has its file URIs registered. An identifier that is already known goes to
     * updatePack instead.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (URI_MATCHER.match(uri) == MATCH_CODE_INNER_PACK_OPT) {
            String selection = values.getAsString("json");
            StickerPack stickerPack = new Gson().fromJson(selection, StickerPack.class);
            if (stickerPack != null) {
                // Applied before the pack takes either path, so new and updated packs both get it.
                stickerPack.versionAutoAdd();
                StickerPackManager stickerPackManager = StickerPackManager.getInstance();
                Objects.requireNonNull(stickerPackManager);
                // A pack with an empty identifier is not stored, but observers are still notified
                // below.
                if (!TextUtils.isEmpty(stickerPack.getIdentifier())) {
                    if (!stickerPackManager.packs.containsKey(stickerPack.getIdentifier())) {
                        stickerPackManager.packs.put(stickerPack.getIdentifier(), stickerPack);
                        stickerPackManager.daoSession.stickerPackDao.insertOrReplace(stickerPack);
                        // Without this, openFile would not match the new pack's stickers_asset
                        // URIs as asset requests.
                        registerPackUris(stickerPack);
                        StickerBackupUtils.exportIfWriteDenied();
                    } else
                        stickerPackManager.updatePack(stickerPack);
                }

                Context context = getContext();
                Objects.requireNonNull(context);
                context.getContentResolver().notifyChange(uri, null);
            }
        }
        // Returns the request URI unchanged rather than a URI for the new pack.
        return uri;
    }

    @Override
    public boolean onCreate() {
        // Must run first, because getStickerPacks and the other methods call the no-argument
        // getInstance and depend on it being initialised with a context.
        StickerPackManager.getInstance(getContext());

        final Context context = getContext();
        Objects.requireNonNull(context);

        String authority = CONTENT_PROVIDER_AUTHORITY;
        if (authority.startsWith(context.getPackageName())) {
            URI_MATCHER.addURI(
                    CONTENT_PROVIDER_AUTHORITY,
                    METADATA,
                    MATCH_CODE_METADATA
            );
            URI_MATCHER.addURI(
                    CONTENT_PROVIDER_AUTHORITY,
                    METADATA + "/*",
                    MATCH_CODE_PACK
            );
            URI_MATCHER.addURI(
                    CONTENT_PROVIDER_AUTHORITY,
                    "stickers/*",
                    MATCH_CODE_STICKER
            );
            URI_MATCHER.addURI(
                    CONTENT_PROVIDER_AUTHORITY,
                    INNER_PACK_OPT,
                    MATCH_CODE_INNER_PACK_OPT
            );

            // Registers file patterns for the packs that already exist at startup; packs added
            // later are registered by insert.
            final List<StickerPack> stickerPacks = getStickerPacks();
            for (StickerPack stickerPack : stickerPacks) {
                registerPackUris(stickerPack);
            }
            return true;
        }
        throw new IllegalStateException("your authority (" + authority + ") for the content provider should start with your package name: " + getContext().getPackageName());
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> pathSegments = uri.getPathSegments();
        String path = pathSegments.get(pathSegments.size() - 2);
        String fileName = pathSegments.get(pathSegments.size() - 1);

        int matchCode = URI_MATCHER.match(uri);
        if (matchCode == MATCH_CODE_ASSET || matchCode == MATCH_CODE_ASSET_FALLBACK) {
            Context context = getContext();
            Objects.requireNonNull(context);
            context.getAssets();
            if (pathSegments.size() != 3) {
                throw new IllegalArgumentException("path segments should be 3, uri is: " + uri);
            }
            if (TextUtils.isEmpty(path)) {
                throw new IllegalArgumentException("identifier is empty, uri: " + uri);
            }
            if (TextUtils.isEmpty(fileName)) {
                throw new IllegalArgumentException("file name is empty, uri: " + uri);
            }
            // only serve files that belong to a known pack
            for (StickerPack stickerPack : getStickerPacks()) {
                if (!path.equals(stickerPack.identifier)) {
                    continue;
                }
                // The tray file and each sticker file of the matching pack are opened read-only
                // from AppStorage through the three-argument openAssetFile.
                if (fileName.equals(stickerPack.trayImageFile)) {
                    return openAssetFile(uri, fileName, path);
                }
                for (Sticker sticker : stickerPack.getStickers()) {
                    if (fileName.equals(sticker.imageFileName)) {
                        return openAssetFile(uri, fileName, path);
                    }
                }
            }
            // An asset URI whose file no known pack lists yields null rather than a descriptor.
            return null;
        }
        // URIs without a registered asset pattern are opened by their last two segments. Each
        // segment must be a single plain name, so values such as ".." or "a/b" raise
        // FileNotFoundException.
        if (!isPlainName(path) || !isPlainName(fileName)) {
            throw new FileNotFoundException("invalid sticker path, uri: " + uri);
        }
        // The requested mode is ignored, and the file is always opened read-only.
        return ParcelFileDescriptor.open(AppStorage.getStickerFile(path, fileName), ParcelFileDescriptor.MODE_READ_ONLY);

    }

    /**
     * The placeholder stickers that pad small packs ship as (uncompressed) assets and open from
     * there; every other file goes through openFile.
     */
    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // Only the last segment is compared, so any URI ending in one of these two names is served
        // from the bundled assets.
        String fileName = uri.getLastPathSegment();
        if ("getstickerpack.webp".equals(fileName) || "getstickerpack2.webp".equals(fileName)) {
            try {
                return getContext().getAssets().openFd(fileName);
            } catch (IOException e) {
                throw new FileNotFoundException(e.getMessage());
            }
        }
        // For every other name, ContentProvider's default openAssetFile calls openFile and wraps
        // the descriptor it returns.
        return super.openAssetFile(uri, mode);
    }

    /**
     * Rejects null, ".", ".." and any name containing '/', '\' or NUL. "a..b" passes, because only
     * the exact dot names are refused.
     */
    private static boolean isPlainName(String name) {
        return name != null && !name.equals(".") && !name.equals("..")
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0 && name.indexOf('\0') < 0;
    }


    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor;
        final int matchCode = URI_MATCHER.match(uri);
        switch (matchCode) {
            case MATCH_CODE_METADATA: {
                return buildPackCursor(uri, getStickerPacks());
            }
            // An unknown pack id yields an empty cursor rather than an error.
            case MATCH_CODE_PACK: {
                final String packId = uri.getLastPathSegment();
                List<StickerPack> packs = new ArrayList<>();
                final List<StickerPack> stickerPacks = getStickerPacks();
                for (StickerPack stickerPack : stickerPacks) {
                    if (packId.equals(stickerPack.identifier)) {
                        packs = Collections.singletonList(stickerPack);
                        break;
                    }
                }
                return buildPackCursor(uri, packs);
            }
            case MATCH_CODE_STICKER: {
                final String packId = uri.getLastPathSegment();
                MatrixCursor matrixCursor = new MatrixCursor(
                        new String[]{
                                "sticker_file_name", "sticker_emoji"
                        }
                );
                final List<StickerPack> stickerPacks = getStickerPacks();
                for (StickerPack stickerPack : stickerPacks) {
                    if (packId.equals(stickerPack.identifier)) {
                        for (Sticker sticker : stickerPack.getStickers()) {
                            // Replaces each sticker's emoji list in place with the single value
                            // from getStickerEmoji, so the joined column holds one emoji.
                            sticker.emojis.clear();
                            sticker.emojis.add(sticker.getStickerEmoji());
                            matrixCursor.addRow(
                                    new Object[]{
                                            sticker.imageFileName,
                                            TextUtils.join(
                                                    ",", sticker.emojis
                                            )
                                    }
                            );
                        }
                        // pad the pack with placeholder stickers up to three entries
                        if (matrixCursor.getCount() >= 1) {
                            // Example: a pack with 1 sticker gets both placeholders (count 3), a
                            // pack with 2 gets only the second one, and an empty pack gets none
                            // because of the >= 1 check.
                            if (matrixCursor.getCount() < 2) {
                                String pendingEditTag = EditImageActivity.pendingEditTag;
                                matrixCursor.addRow(new Object[]{"getstickerpack.webp", "\ud83d\ude42"});
                            }
                            if (matrixCursor.getCount() < 3) {
                                String pendingEditTag = EditImageActivity.pendingEditTag;
                                matrixCursor.addRow(new Object[]{"getstickerpack2.webp", "\ud83d\ude42"});
                            }
                        }
                    }
                }
                cursor = matrixCursor;
                break;
            }
            default: {
                throw new IllegalArgumentException("Unknown URI: " + uri);
            }
        }
        // Only the sticker branch reaches this point, because the metadata branches return cursors
        // that buildPackCursor has already set up.
        Context context;
        Objects.requireNonNull(context = getContext());
        cursor.setNotificationUri(context.getContentResolver(), uri);
        return cursor;
    }

    public static void registerPackUris(StickerPack stickerPack) {
        //注册tray
        URI_MATCHER.addURI(
                CONTENT_PROVIDER_AUTHORITY,
                "stickers_asset/" + stickerPack.identifier + "/" + stickerPack.trayImageFile,
                MATCH_CODE_ASSET
        );
        for (Sticker sticker : stickerPack.getStickers()) {
            URI_MATCHER.addURI(
                    CONTENT_PROVIDER_AUTHORITY,
                    "stickers_asset/" + stickerPack.identifier + "/" + sticker.imageFileName,
                    MATCH_CODE_ASSET_FALLBACK
            );
        }
    }

    /**
     * FileNotFoundException is an IOException, so a missing file is logged under the package name
     * and yields null instead of an exception.
     */
    public final ParcelFileDescriptor openAssetFile(Uri uri, String fileName, String path) {
        try {
            return ParcelFileDescriptor.open(AppStorage.getStickerFile(path, fileName), ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (IOException e) {
            Context context = getContext();
            Objects.requireNonNull(context);
            Log.e(
                    context.getPackageName(), "IOException when getting asset file, uri:".concat(String.valueOf(uri)), e
            );
            return null;
        }

    }

    /**
     * MatrixCursor rows are filled in add order, so the add calls below must stay in the same
     * order as these column names.
     */
    public final Cursor buildPackCursor(Uri uri, List<StickerPack> packs) {
        MatrixCursor matrixCursor = new MatrixCursor(
                new String[]{
                        "sticker_pack_identifier", "sticker_pack_name", "sticker_pack_publisher", "sticker_pack_icon",
                        "android_play_store_link", "ios_app_download_link", "sticker_pack_publisher_email",
                        "sticker_pack_publisher_website", "sticker_pack_privacy_policy_website",
                        "sticker_pack_license_agreement_website", "image_data_version", "whatsapp_will_not_cache_stickers"
                }
        );
        for (StickerPack stickerPack : packs) {
            matrixCursor.newRow()
                    .add(stickerPack.identifier)
                    .add(stickerPack.name)
                    .add(stickerPack.publisher)
                    .add(stickerPack.trayImageFile)
                    .add(stickerPack.androidPlayStoreLink)
                    .add(stickerPack.iosAppStoreLink)
                    .add(stickerPack.publisherEmail)
                    .add(stickerPack.publisherWebsite)
                    .add(stickerPack.privacyPolicyWebsite)
                    .add(stickerPack.licenseAgreementWebsite)
                    .add(stickerPack.imageDataVersion)
                    .add(stickerPack.avoidCache ? 1 : 0);
        }
        Context context = getContext();
        Objects.requireNonNull(context);
        matrixCursor.setNotificationUri(context.getContentResolver(), uri);
        return matrixCursor;
    }

    public final List<StickerPack> getStickerPacks() {
        // Depends on onCreate having called getInstance with a context first.
        return StickerPackManager.getInstance().getPacks();
    }

    @Override
    public String getType(Uri uri) {
        // The inner_pack_opt URI has no case here, so it falls to the default branch and throws.
        switch (URI_MATCHER.match(uri)) {
            case MATCH_CODE_ASSET: {
                return "image/png";
            }
            case MATCH_CODE_METADATA: {
                return "vnd.android.cursor.dir/vnd.stickermaker.telegramsticker.maketelegramsticker.tgsticker.stickercontentprovider.metadata";
            }
            case MATCH_CODE_PACK: {
                return "vnd.android.cursor.item/vnd.stickermaker.telegramsticker.maketelegramsticker.tgsticker.stickercontentprovider.metadata";
            }
            case MATCH_CODE_STICKER: {
                return "vnd.android.cursor.dir/vnd.stickermaker.telegramsticker.maketelegramsticker.tgsticker.stickercontentprovider.stickers";
            }
            case MATCH_CODE_ASSET_FALLBACK: {
                return "image/webp";
            }
            default: {
                throw new IllegalArgumentException("Unknown URI: " + uri);
            }
        }
    }

    /**
     * Unlike insert, the pack goes to updatePack without an existence check and without
     * registering file URIs.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (URI_MATCHER.match(uri) == MATCH_CODE_INNER_PACK_OPT) {
            String json = values.getAsString("json");
            StickerPack stickerPack = new Gson().fromJson(json, StickerPack.class);
            if (stickerPack != null) {
                stickerPack.versionAutoAdd();
                StickerPackManager.getInstance().updatePack(stickerPack);
                Context context = getContext();
                Objects.requireNonNull(context);
                context.getContentResolver().notifyChange(uri, null);
            }
        }
        // Always reports 0 rows, even when a pack was updated.
        return 0;
    }

}
