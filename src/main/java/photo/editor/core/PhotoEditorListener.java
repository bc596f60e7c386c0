package photo.editor.core;

import android.view.View;

import ja.burhanrashid52.photoeditor.ViewType;

/**
 * Change callbacks of {@link PhotoEditorImpl}: brush strokes, added and removed views, and a text
 * view that asks to be edited.
 */
public interface PhotoEditorListener {

    /**
     * The brush strokes changed (a stroke was drawn, undone or redone).
     */
    void onStartDrawing();

    void onStartViewChange(ViewType viewType);

    void onStopViewChange(ViewType viewType);

    void onAddViewListener(ViewType viewType, int numberOfAddedViews);

    void onRemoveViewListener(ViewType viewType, int numberOfAddedViews);

    /**
     * A text sticker's edit button was tapped; only the image editor screen handles it.
     */
    default void onEditTextChange(View rootView, String text) {
    }
}
