/*
 * Runnable that writes the given bitmap to the given file as WebP at quality 100 through
 * StickerUtils.saveWebp.
 */
package app.decoration;

import android.graphics.Bitmap;

import java.io.File;

import app.sticker.util.StickerUtils;

public final class BitmapSaveTask implements Runnable {
    public final Bitmap bitmap;
    public final File file;

    public BitmapSaveTask(Bitmap bitmap, File file) {
        this.bitmap = bitmap;
        this.file = file;
    }

    @Override
    public final void run() {
        StickerUtils.saveWebp(bitmap, file, 100);
    }
}
