package photo.editor.core;

import ja.burhanrashid52.photoeditor.BrushDrawingView;

/**
 * Told by {@link BrushDrawingView} about its strokes: a touch starts and ends a stroke, a finished
 * stroke is added, undo removes one and redo restores one.
 */
public interface BrushViewChangeListener {

    /**
     * The strokes changed: a stroke was finished, undone or redone.
     */
    void onStartDrawing();

    /**
     * A finger went down and a stroke begins.
     */
    void onStartBrushing();

    /**
     * The finger went up and the stroke ended.
     */
    void onStopDrawing();

    /**
     * Together with onViewUndone and onViewRestored, this reports the history. Each passes the
     * brush view the stroke belongs to.
     */
    void onViewAdd(BrushDrawingView drawingView);

    void onViewRestored(BrushDrawingView drawingView);

    void onViewUndone(BrushDrawingView drawingView);
}
