/*
 * Waits for a layout pass in which the fragment's source image view has a non-zero size, then
 * makes one given path, painted with the adjust view's sparePaint, the only stroke. It has to be
 * registered on that source view's ViewTreeObserver, since that is the observer it removes itself
 * from. After seeding the path, it puts the fragment into paint mode with erase off and refreshes
 * the undo and redo icons.
 */
package app.jalvazo.adjust;

import app.photoeditor.PaintedPath;

import android.graphics.Path;
import android.graphics.PointF;
import android.view.ViewTreeObserver;

import com.ixleto.sticker.view.adjust.AdjustBrushDrawingView;

public class InitialPathLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final AdjustFragment fragment;
    public final Path path;
    public final float scale;
    public final PointF pivot;

    public InitialPathLayoutListener(AdjustFragment fragment,
                                     Path path,
                                     @SuppressWarnings("unused") float scale,
                                     @SuppressWarnings("unused") PointF pivot) {
        this.fragment = fragment;
        this.path = path;
        this.scale = scale;
        this.pivot = pivot;
    }

    @Override
    public void onGlobalLayout() {
        float viewWidth = this.fragment.sourceImageView.getWidth();
        float viewHeight = this.fragment.sourceImageView.getHeight();

        // do paint
        if (viewWidth != 0 && viewHeight != 0) {

            // Removing itself first makes the seeding run once, even though later layout passes
            // keep firing.
            this.fragment.sourceImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            AdjustBrushDrawingView adjustBrushDrawingView =
                    this.fragment.photoEditorView.getAdjustBrushDrawingView();

            // Strokes and drawn paths are cleared so that the given path is the only content;
            // undone paths and undoableCount are left as they are.
            adjustBrushDrawingView.strokes.clear();
            adjustBrushDrawingView.drawnPaths.clear();

            adjustBrushDrawingView.strokes.push(
                    new PaintedPath(
                        this.path,
                        adjustBrushDrawingView.sparePaint));

            this.fragment.switchEraseMode(false);

            this.fragment.updateUndoRedoAlpha(this.fragment.editorController.canUndo(),
                    this.fragment.editorController.canRedo());

        } else {
            this.fragment.pendingLayoutListeners.add(this);
        }

    }

}
