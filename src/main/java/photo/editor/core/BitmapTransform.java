package photo.editor.core;

import android.graphics.Bitmap;

import app.sticker.util.StickerUtils;

/**
 * Prepares the png copy of a saved sticker: the fully transparent edges are cut off.
 */
public class BitmapTransform {

    public Bitmap transform(Bitmap bitmap) {
        // Returns whatever trimTransparent gives. The input bitmap is not recycled here.
        return StickerUtils.trimTransparent(bitmap);
    }
}
