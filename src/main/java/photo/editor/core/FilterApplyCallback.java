package photo.editor.core;

import android.graphics.Bitmap;
import android.view.View;

import ja.burhanrashid52.photoeditor.ImageFilterView;
import ja.burhanrashid52.photoeditor.PhotoEditorView;

/**
 * Save callback of the filter view: the filtered bitmap replaces the source picture, the filter
 * view is hidden, and the save goes on with that bitmap.
 */
public class FilterApplyCallback implements ImageFilterView.OnSaveBitmap {

    public final PhotoEditorView photoEditorView;
    public final SaveImageTask saveTask;

    public FilterApplyCallback(PhotoEditorView photoEditorView, SaveImageTask saveTask) {
        this.photoEditorView = photoEditorView;
        this.saveTask = saveTask;
    }

    @Override
    public void onBitmapReady(Bitmap saveBitmap) {
        // The filtered bitmap replaces the source first, so the capture in SaveImageTask includes
        // the filter.
        photoEditorView.getSource().setImageBitmap(saveBitmap);
        // Hidden before the save goes on, so the capture draws the source image carrying the
        // filtered bitmap.
        photoEditorView.glFilterView.setVisibility(View.GONE);
        saveTask.onBitmapReady(saveBitmap);
    }

    @Override
    public void onFailure(Exception e) {
        // A failure goes straight to the save task, which logs it and reports it.
        saveTask.onFailure(e);
    }
}
