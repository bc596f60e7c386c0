package photo.editor.core;

import android.graphics.Bitmap;

import ja.burhanrashid52.photoeditor.FilterImageView;
import ja.burhanrashid52.photoeditor.PhotoEditorView;

/**
 * Hands each new source bitmap of the photo editor to its filter view.
 */
public class ImageChangeListener implements FilterImageView.OnImageChangedListener {

    public final PhotoEditorView photoEditorView;

    public ImageChangeListener(PhotoEditorView photoEditorView) {
        this.photoEditorView = photoEditorView;
    }

    @Override
    public void onBitmapLoaded(Bitmap sourceBitmap) {
        // Runs for every new source bitmap, keeping the filter view in step with the picture
        // shown.
        photoEditorView.glFilterView.setSourceBitmap(sourceBitmap);
    }
}
