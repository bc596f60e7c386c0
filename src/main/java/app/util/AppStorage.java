/*
 * Static file helpers for the sticker feature: an extension-to-MIME-type table, path builders for
 * the sticker folders, byte-for-byte file and directory copies, recursive delete, and writing a
 * Bitmap as PNG. The path builders call one another: getStickerFile and findStickerFile go through
 * getStickersDir, which builds on getStickerDirectory and creates the hidden folder on demand. Two
 * static Bitmap fields hold bitmaps in memory for other code.
 */
package app.util;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;

import com.ixleto.sticker.PhotoApp;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.HashMap;

/**
 * Description :  App Storage
 */

public class AppStorage {
    /**
     * Keys are lowercase extensions with the leading dot, so a lookup needs ".png" to get
     * "image/png". Lookups are case-sensitive, so ".PNG" finds nothing. The map is filled once in
     * the static block below.
     */
    public static final HashMap<String, String> mimeTypes;

    static {
        new SimpleDateFormat("\r\n\r\nyyyy-MM-dd HH:mm:ss.Z : ");
        mimeTypes = new HashMap<>();
        mimeTypes.put(".3gp", "video/3gpp");
        mimeTypes.put(".apk", "application/vnd.android.package-archive");
        mimeTypes.put(".asf", "video/x-ms-asf");
        mimeTypes.put(".avi", "video/x-msvideo");
        mimeTypes.put(".bin", "application/octet-stream");
        mimeTypes.put(".bmp", "image/bmp");
        mimeTypes.put(".c", "text/plain");
        mimeTypes.put(".class", "application/octet-stream");
        mimeTypes.put(".conf", "text/plain");
        mimeTypes.put(".cpp", "text/plain");
        mimeTypes.put(".doc", "application/msword");
        mimeTypes.put(".exe", "application/octet-stream");
        mimeTypes.put(".gif", "image/gif");
        mimeTypes.put(".gtar", "application/x-gtar");
        mimeTypes.put(".gz", "application/x-gzip");
        mimeTypes.put(".h", "text/plain");
        mimeTypes.put(".htm", "text/html");
        mimeTypes.put(".html", "text/html");
        mimeTypes.put(".jar", "application/java-archive");
        mimeTypes.put(".java", "text/plain");
        mimeTypes.put(".jpeg", "image/jpeg");
        mimeTypes.put(".jpg", "image/jpeg");
        mimeTypes.put(".js", "application/x-javascript");
        mimeTypes.put(".log", "text/plain");
        mimeTypes.put(".m3u", "audio/x-mpegurl");
        mimeTypes.put(".m4a", "audio/mp4a-latm");
        mimeTypes.put(".m4b", "audio/mp4a-latm");
        mimeTypes.put(".m4p", "audio/mp4a-latm");
        mimeTypes.put(".m4u", "video/vnd.mpegurl");
        mimeTypes.put(".m4v", "video/x-m4v");
        mimeTypes.put(".mov", "video/quicktime");
        mimeTypes.put(".mp2", "audio/x-mpeg");
        mimeTypes.put(".mp3", "audio/x-mpeg");
        mimeTypes.put(".mp4", "video/mp4");
        mimeTypes.put(".mpc", "application/vnd.mpohun.certificate");
        mimeTypes.put(".mpe", "video/mpeg");
        mimeTypes.put(".mpeg", "video/mpeg");
        mimeTypes.put(".mpg", "video/mpeg");
        mimeTypes.put(".mpg4", "video/mp4");
        mimeTypes.put(".mpga", "audio/mpeg");
        mimeTypes.put(".msg", "application/vnd.ms-outlook");
        mimeTypes.put(".ogg", "audio/ogg");
        mimeTypes.put(".pdf", "application/pdf");
        mimeTypes.put(".png", "image/png");
        mimeTypes.put(".pps", "application/vnd.ms-powerpoint");
        mimeTypes.put(".ppt", "application/vnd.ms-powerpoint");
        mimeTypes.put(".prop", "text/plain");
        mimeTypes.put(".rar", "application/x-rar-compressed");
        mimeTypes.put(".rc", "text/plain");
        mimeTypes.put(".rmvb", "video/x-pn-realaudio");
        mimeTypes.put(".rtf", "application/rtf");
        mimeTypes.put(".sh", "text/plain");
        mimeTypes.put(".tar", "application/x-tar");
        mimeTypes.put(".tgz", "application/x-compressed");
        mimeTypes.put(".txt", "text/plain");
        mimeTypes.put(".wav", "audio/x-wav");
        mimeTypes.put(".wma", "audio/x-ms-wma");
        mimeTypes.put(".wmv", "audio/x-ms-wmv");
        mimeTypes.put(".wps", "application/vnd.ms-works");
        mimeTypes.put(".xml", "text/plain");
        mimeTypes.put(".z", "application/x-compress");
        mimeTypes.put(".zip", "application/zip");
        mimeTypes.put("", "*/*");
        mimeTypes.put(".amr", "audio/amr");
    }

    /**
     * These are public static slots: a Bitmap stored here stays reachable, and keeps its pixel
     * memory, until the field is reassigned or set to null.
     */
    public static Bitmap tempBitmap;
    public static Bitmap cachedBitmap;

    /**
     * Copies sourceFile into destinationFile, creating or truncating the destination, and returns
     * true only when every byte was written and flushed. A missing, non-regular or unreadable
     * source returns false without touching the destination. Any exception is printed and also
     * returns false, which can leave the destination partly written.
     */
    public static boolean copyFile(File sourceFile, File destinationFile) {
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            if (sourceFile.exists() && sourceFile.isFile() && sourceFile.canRead()) {
                inputStream = new FileInputStream(sourceFile);
                outputStream = new FileOutputStream(destinationFile);
                // Reads in 1 KB chunks; for example, a 2500-byte file takes reads of 1024, 1024
                // and 452 bytes before read returns -1 and the loop ends.
                byte[] byteArray = new byte[1024];

                while (true) {
                    int lengthRead = inputStream.read(byteArray);
                    if (-1 == lengthRead) {
                        break;
                    }

                    outputStream.write(byteArray, 0, lengthRead);
                }
                outputStream.flush();
                return true;
            } else {
                return false;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException exception) {

                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException exception) {

                }
            }

        }
    }

    /**
     * API 30 and above use the app-specific external files folder, which needs no storage
     * permission. API 29 and below use the shared external storage root. Either way the path ends
     * in the TGSticker folder, which this method does not create.
     */
    public static String getStickerDirectory() {
        if (Build.VERSION.SDK_INT > 29) {
            return PhotoApp.instance.getExternalFilesDir(null).getAbsolutePath() + File.separator + "TGSticker";
        } else {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "TGSticker";
        }
    }

    public static File getAppFilesDir() {
        return PhotoApp.instance.getFilesDir();
    }

    /**
     * Returns the hidden .stickers folder (note the leading dot) under getStickerDirectory,
     * creating it and any missing parents if it is absent.
     */
    public static File getStickersDir() {
        File stickersDir = new File(getStickerDirectory() + File.separator + ".stickers");
        if (!stickersDir.exists()) {
            stickersDir.mkdirs();
        }
        return stickersDir;
    }

    /**
     * Recursively mirrors src into des: it creates des and each subfolder as needed and copies
     * files with copyFile. A file whose copy fails is skipped without stopping the loop. src must
     * be an existing, readable directory, because its listing is iterated directly.
     */
    public static void copyDirectory(File src, File des) {
        if (!des.exists()) {
            des.mkdirs();
        }

        File[] files = src.listFiles();
        for (File file : files) {
            if (file.isDirectory()) {
                copyDirectory(file, new File(des, file.getName()));
            } else {
                copyFile(file, new File(des, file.getName()));
            }
        }
    }

    /**
     * For a directory, deletes the children depth-first and then the directory itself, returning
     * true only if everything was removed. A path that does not exist counts as already deleted.
     */
    public static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return true;
        }

        if (!file.isDirectory()) {
            return false;
        }

        // success stays true only while every child is deleted. One failure keeps the parent in
        // place, but later children are still attempted.
        boolean success = true;
        for (File child : file.listFiles()) {
            if (child.isDirectory()) {
                if (!deleteRecursively(child)) {
                    success = false;
                }
            } else if (!child.delete()) {
                success = false;
            }
        }
        if (success) {
            return file.delete();
        }
        return false;
    }

    /**
     * Builds the path <sticker dir>/.stickers/<packName>/<stickerName> without creating the pack
     * folder or checking that the file exists.
     */
    public static File getStickerFile(String packName, String stickerName) {
        return new File(getStickersDir() + File.separator + packName + File.separator + stickerName);
    }

    /**
     * Unlike getStickerDirectory, this ignores the API level and always points at the shared
     * external storage root.
     */
    public static String getSdCardStickerDirectory() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "TGSticker";
    }

    /**
     * Prefers a PNG with the same base name stored directly in the sticker directory, outside any
     * pack. Otherwise it returns the pack's .webp path, which may not exist.
     */
    public static File findStickerFile(String packName, String stickerName) {

        // stickerName must contain ".webp"; everything from its first occurrence onward is cut, so
        // "cat.webp" gives "cat".
        String stickerName_withoutExt = stickerName.substring(0, stickerName.indexOf(".webp"));

        File pngFile = new File(getStickerDirectory(), stickerName_withoutExt + ".png");
        if (pngFile.exists()) {
            return pngFile;
        }

        String fileName = stickerName_withoutExt + ".webp";
        return getStickerFile(packName, fileName);
    }

    /**
     * Creates the parent folders and the file if needed, then writes the bitmap as PNG; PNG is
     * lossless, so the quality value 100 is ignored. IO failures are printed, and the same File is
     * returned either way, so callers must check the file itself to know whether the write worked.
     */
    public static File saveBitmapAsPng(Bitmap bitmap, String path) {
        FileOutputStream outputStream;
        BufferedOutputStream bos;
        File file = new File(path);

        try {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }

            outputStream = new FileOutputStream(file);
            bos = new BufferedOutputStream(outputStream);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
            bos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return file;
    }

}
