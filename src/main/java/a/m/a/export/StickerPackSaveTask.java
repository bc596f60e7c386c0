package a.m.a.export;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;
import com.ixleto.sticker.PhotoApp;
import com.ixleto.sticker.activity.DetailsActivity;
import com.ixleto.sticker.data.StickerPack;
import com.ixleto.sticker.util.StickerContentProvider;

import java.io.File;
import java.util.List;

import photo.editor.core.PhotoEditorImpl;

/**
 * Saves sticker bmp to disk and adds sticker pack to database
 */
public final class StickerPackSaveTask implements Runnable {

    /**
     * Raw list that must hold File objects. Any other element fails the cast in the loop and is
     * caught below.
     */
    public final List files;
    public final StickerPack stickerPack;

    public StickerPackSaveTask(final List files, final StickerPack stickerPack) {
        this.files = files;
        this.stickerPack = stickerPack;
    }

    @Override
    public final void run() {
        StickerPack stickerPack = this.stickerPack;
        int mode = DetailsActivity.NO_MODE;

        try {
            // Each image is decoded and written back over its own file before the pack is stored.
            for (File file : (List<File>) files) {
                Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
                PhotoEditorImpl.saveBitmapFile(bmp, file);
            }
            // Store the sticker pack through the content provider
            Context context = PhotoApp.appContext;

            ContentValues contentValues = new ContentValues();
            // The whole pack is stored as one JSON string under the json key.
            contentValues.put("json", new Gson().toJson(stickerPack));
            context.getContentResolver().insert(StickerContentProvider.INNER_PACK_URI,
                    contentValues);

        } catch (Exception e) {
            // saveBitmapFile returns its own errors, so a file that fails stays as it was and the
            // insert still runs. Only a failed insert lands here, and it is only logged.
            e.printStackTrace();
        }
    }
}
