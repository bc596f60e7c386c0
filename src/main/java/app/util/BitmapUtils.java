/*
 * Bitmap helpers: saveBitmap writes a PNG after preparing the target path, isBitmapEmpty guards
 * both saving and flipping against null or zero-sized bitmaps, and flipBitmap returns a mirrored
 * copy. The private isBlank check filters out null or whitespace-only paths before any file work.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class BitmapUtils {

    /**
     * Returns true only when all of these hold: the bitmap is non-empty, any old file at path was
     * deleted, the parent exists as a directory or could be created, a fresh file was created, and
     * compress reported success. A bare name such as "a.png" has no parent, so the method returns
     * false without writing.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        File tosave = isBlank(path) ? null : new File(path);

        Bitmap.CompressFormat format;
        format = Bitmap.CompressFormat.PNG;

        if (isBitmapEmpty(bitmap)) {
            return false;
        }

        // result gates the write: it becomes true only after createNewFile succeeds, and is then
        // replaced by the outcome of compress.
        boolean result = false;
        if (tosave != null) {
            if (tosave.exists()) {
                if (!tosave.delete()) {
                    return false;
                }
            }
            File parent = tosave.getParentFile();
            boolean flag = false;
            if (parent != null) {
                if (parent.exists()) {
                    if (parent.isDirectory()) {
                        flag = true;
                    }
                } else if (parent.mkdirs()) {
                    flag = true;
                }
            }
            if (flag) {
                try {
                    result = tosave.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (result) {
            OutputStream os = null;
            try {
                os = new BufferedOutputStream(new FileOutputStream(tosave));
                // Quality 100 has no effect for PNG, which is lossless.
                result = bitmap.compress(format, 100, os);
            } catch (IOException e) {
                e.printStackTrace();
                result = false;
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return result;
    }

    /**
     * 判断字符串是否为null或只含空白字符
     */
    private static boolean isBlank(String s) {
        if (s == null) {
            return true;
        }
        // Walks every char: a string of three spaces returns true, while " a" stops at index 1 and
        // returns false.
        for (int i = 0, len = s.length(); i < len; i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断Bitmap是否为空
     */
    public static boolean isBitmapEmpty(Bitmap bitmap) {
        return bitmap == null || bitmap.getWidth() == 0
                || bitmap.getHeight() == 0;
    }

    /**
     * 翻转Bitmap
     *
     * @param horizontal true 水平翻转 false 垂直翻转
     */
    public static Bitmap flipBitmap(Bitmap bitmap, boolean horizontal) {
        // Empty input returns null rather than a bitmap, so callers must handle null.
        if (isBitmapEmpty(bitmap)) {
            return null;
        }
        Matrix matrix = new Matrix();

        if (horizontal) {
            // Scaling x by -1 mirrors the image left to right. createBitmap applies the matrix to
            // the whole source and returns a new Bitmap of the same size, with filtering on.
            matrix.postScale(-1, 1);
        } else {
            matrix.postScale(1, -1);
        }

        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
    }

}
