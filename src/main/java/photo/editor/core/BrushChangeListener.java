package photo.editor.core;

import ja.burhanrashid52.photoeditor.BrushDrawingView;

/**
 * Held by {@link BrushDrawingView} (field {@code brushChangeListener}); told when the brush panel
 * clears the strokes of a session.
 */
public interface BrushChangeListener {

    void onCleared();

    /**
     * Receives the brush view itself, not a copy of its strokes.
     */
    void onViewChanged(BrushDrawingView drawingView);
}
