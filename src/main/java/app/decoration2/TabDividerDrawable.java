/*
 * A color drawable that reports an intrinsic width of 24 dp, converted to pixels with the app
 * context. The fragment argument is unused.
 */
package app.decoration2;

import android.graphics.drawable.ColorDrawable;

import com.ixleto.sticker.PhotoApp;

import app.sticker.util.StickerUtils;

public class TabDividerDrawable extends ColorDrawable {

    public TabDividerDrawable(TextEditorFragment textEditorFragment) {
        super();
    }

    @Override
    public int getIntrinsicWidth() {
        return StickerUtils.dpToPixels(PhotoApp.appContext,24);
    }
}
