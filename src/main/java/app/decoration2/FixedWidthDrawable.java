/*
 * Colour drawable reporting an intrinsic width of 24 dp in pixels whatever its bounds; the
 * constructor ignores its host argument.
 */
package app.decoration2;

import android.graphics.drawable.ColorDrawable;

import app.sticker.util.StickerUtils;

import com.ixleto.sticker.PhotoApp;

public class FixedWidthDrawable extends ColorDrawable {

    @Override
    public int getIntrinsicWidth() {
        return StickerUtils.dpToPixels(PhotoApp.instance, 24.0);
    }

    public FixedWidthDrawable(DecorationDialogFragment host) {
    }

}
