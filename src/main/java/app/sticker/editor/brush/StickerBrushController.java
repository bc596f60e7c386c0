package app.sticker.editor.brush;

import android.content.Context;

import com.ixleto.sticker.view.adjust.AdjustBrushDrawingView;
import com.ixleto.sticker.view.adjust.AdjustPhotoEditorView;

import ja.burhanrashid52.photoeditor.BrushDrawingView;
import ja.burhanrashid52.photoeditor.ViewType;
import photo.editor.core.BrushViewChangeListener;
import photo.editor.core.PhotoEditorListener;

/**
 * Editor of the adjust screen: binds to the view's mask painter and passes its stroke changes on
 * to listener, and tells whether undo and redo are possible.
 */
public class StickerBrushController implements BrushViewChangeListener {
    public Context context;
    public AdjustPhotoEditorView view;
    public AdjustBrushDrawingView brushDrawingView;
    public PhotoEditorListener listener;

    public StickerBrushController(Builder builder) {
        this.context = builder.context;
        this.view = builder.view;
        // The controller drives the brush view the editor view already holds; it does not create
        // one.
        this.brushDrawingView = builder.view.getAdjustBrushDrawingView();
        // reversed is set on that shared brush view, so it affects every user of the view.
        this.brushDrawingView.reversed = builder.isReversed;
        // The brush view reports to this controller, which forwards to listener. listener may be
        // set later, so every callback checks it for null.
        this.brushDrawingView.setBrushViewChangeListener(this);
    }

    /**
     * Needs a positive undoable count and a drawn stroke; the seed stroke is never undone.
     */
    public boolean canUndo() {
        // Either test alone is not enough; for example, a count of 1 with an empty list still
        // returns false.
        return brushDrawingView.undoableCount > 0 && !brushDrawingView.drawnPaths.isEmpty();
    }

    public boolean canRedo() {
        return !brushDrawingView.undonePaths.isEmpty();
    }

    @Override
    public void onStartDrawing() {
        if (listener != null) {
            listener.onStartDrawing();
        }
    }

    @Override
    public void onStartBrushing() {
        if (listener != null) {
            listener.onStartViewChange(ViewType.BRUSH_DRAWING);
        }
    }

    @Override
    public void onStopDrawing() {
        if (listener != null) {
            listener.onStopViewChange(ViewType.BRUSH_DRAWING);
        }
    }

    @Override
    public void onViewAdd(BrushDrawingView drawingView) {
        if (listener != null) {
            // Passes the stroke count after the change; for example, 3 after the third stroke.
            listener.onAddViewListener(ViewType.BRUSH_DRAWING, brushDrawingView.drawnPaths.size());
        }
    }

    @Override
    public void onViewRestored(BrushDrawingView drawingView) {
        if (listener != null) {
            // A redone stroke is reported as an add, with the count after it returns.
            listener.onAddViewListener(ViewType.BRUSH_DRAWING, brushDrawingView.drawnPaths.size());
        }
    }

    @Override
    public void onViewUndone(BrushDrawingView drawingView) {
        if (listener != null) {
            // Passes the count after the undo; for example, 2 after the third stroke is undone.
            listener.onRemoveViewListener(ViewType.BRUSH_DRAWING, brushDrawingView.drawnPaths.size());
        }
    }

    /**
     * Settings of a new controller. isReversed makes strokes reveal the image (mask mode)
     * instead of tinting it.
     */
    public static class Builder {
        public Context context;
        public AdjustPhotoEditorView view;
        public boolean isReversed;

        public Builder(Context context, AdjustPhotoEditorView view) {
            this.context = context;
            this.view = view;
        }
    }
}
