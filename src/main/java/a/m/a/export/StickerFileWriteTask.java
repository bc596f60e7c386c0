/*
 * Decodes the source image file and saves it to the target file as a thumbnail, only logging any
 * error.
 */
package a.m.a.export;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixleto.sticker.activity.DetailsActivity;

import java.io.File;

import photo.editor.core.PhotoEditorImpl;

/**
 * Decodes the source image and writes it to the target file.
 */
public final class StickerFileWriteTask implements Runnable {

    public final File sourceFile;
    public final File targetFile;

    public StickerFileWriteTask(final File sourceFile, final File targetFile) {
        this.sourceFile = sourceFile;
        this.targetFile = targetFile;
    }

    @Override
    public final void run() {
        int mode = DetailsActivity.NO_MODE;

        try {
            Bitmap bmp = BitmapFactory.decodeFile(sourceFile.getAbsolutePath());
            // saveThumbnail returns its error instead of throwing it; rethrowing sends it to the
            // one catch below, which logs it like decode errors.
            Exception error = PhotoEditorImpl.saveThumbnail(bmp, targetFile);
            if (error != null) {
                throw error;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
