package app.sticker.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.util.AppExecutors;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

/**
 * Reads the device's photos from MediaStore, newest first, grouped into one album per folder
 * (bucket). albums holds the folder albums of the last load; it is read and replaced under the
 * PhotoAlbumLoader class lock.
 */
public class PhotoAlbumLoader {
    private static PhotoAlbumLoader instance;

    public ArrayList<PhotoAlbum> albums = new ArrayList<>();

    public static synchronized PhotoAlbumLoader getInstance() {
        if (instance == null) {
            instance = new PhotoAlbumLoader();
        }
        return instance;
    }

    /**
     * Loads the albums: an "all photos" album first, then one album per folder in the order its
     * newest photo was added. Without photos (or without access to them) the list is empty.
     */
    public ArrayList<PhotoAlbum> loadAlbums(Context context) {
        // -1 marks the combined album, which is never put into buckets.
        PhotoAlbum allPhotos = new PhotoAlbum(-1L, context.getString(R.string.hb));
        // The map keeps first-appearance order. Because rows come newest first, folders are
        // ordered by their newest photo.
        LinkedHashMap<Long, PhotoAlbum> buckets = new LinkedHashMap<>();
        String[] projection = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        };
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                int bucketIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
                int bucketNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(dataColumn);
                    // Rows without a file path are skipped and belong to no album.
                    if (path == null) {
                        continue;
                    }
                    long bucketId = cursor.getLong(bucketIdColumn);
                    PhotoAlbum album = buckets.get(bucketId);
                    if (album == null) {
                        album = new PhotoAlbum(bucketId, cursor.getString(bucketNameColumn));
                        buckets.put(bucketId, album);
                    }
                    album.paths.add(path);
                    allPhotos.paths.add(path);
                }
            }
        } catch (SecurityException e) {
            // No permission to read photos: the picker shows no albums.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        synchronized (PhotoAlbumLoader.class) {
            // This excludes the combined album, unlike the returned list. When two loads overlap,
            // the one that finishes last sets albums.
            albums = new ArrayList<>(buckets.values());
        }
        ArrayList<PhotoAlbum> result = new ArrayList<>();
        // The combined album is added only when it has photos. buckets is empty in that case too,
        // since a folder album is created only for a row with a path.
        if (!allPhotos.paths.isEmpty()) {
            result.add(allPhotos);
            result.addAll(buckets.values());
        }
        return result;
    }

    /**
     * Reloads the albums in the background; without force only when none are loaded yet.
     */
    public void refresh(Context context, boolean force) {
        boolean empty;
        synchronized (PhotoAlbumLoader.class) {
            empty = albums.isEmpty();
        }
        // Without force, a load that found no photos leaves albums empty, so each later refresh
        // loads again.
        if (force || empty) {
            // The application context is passed so the background load holds no activity.
            final Context appContext = context.getApplicationContext();
            AppExecutors.cachedPool.execute(new Runnable() {
                @Override
                public void run() {
                    // The returned list is dropped; this load only updates albums.
                    loadAlbums(appContext);
                }
            });
        }
    }
}
