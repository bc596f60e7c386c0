/*
 * Holds the edit screen activity as a brush view change listener and adds no methods of its own.
 */
package a.m.a.export;

import com.ixleto.sticker.activity.EditImageActivity;

import photo.editor.core.PhotoEditorImpl;

public class EditImageHolder implements PhotoEditorImpl.BrushViewChangeListener {

    public final EditImageActivity activity;

    public EditImageHolder(EditImageActivity activity) {
        this.activity = activity;
    }
}
