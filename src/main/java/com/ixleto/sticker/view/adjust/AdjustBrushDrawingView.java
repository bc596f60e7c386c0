package com.ixleto.sticker.view.adjust;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.util.Stack;

import app.photoeditor.PaintedPath;
import ja.burhanrashid52.photoeditor.BrushDrawingView;
import photo.editor.core.BrushViewChangeListener;

/**
 * Mask painter of the adjust screen. Paths are kept in the source image's coordinates and drawn
 * through the source view's scale and position. strokes holds the seed (the cut lasso, filled
 * with sparePaint) and is never undone; drawnPaths holds the strokes the user drew, undonePaths
 * the undone ones for redo. Brush strokes add to the mask, erase strokes take from it.
 */
public class AdjustBrushDrawingView extends BrushDrawingView {
    public Stack<PaintedPath> strokes = new Stack<>();
    public Stack<PaintedPath> drawnPaths = new Stack<>();
    public Stack<PaintedPath> undonePaths = new Stack<>();
    /**
     * Strokes that undo may still take back.
     */
    public Integer undoableCount = 0;
    public Paint sparePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * true shows the image only inside the mask and dims the rest; false tints the mask.
     */
    public boolean reversed;
    public SubsamplingScaleImageView source;

    private boolean erasePath;
    private Path currentPath;
    private Paint currentPaint;
    private PointF lastPoint;
    private BrushViewChangeListener changeListener;
    private final Matrix sourceMatrix = new Matrix();
    private final PointF origin = new PointF();

    public AdjustBrushDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sparePaint.setStyle(Paint.Style.FILL);
        // Only the alpha matters for the mask; onDraw recolors it, and getBitmapFromView uses it
        // to select pixels.
        sparePaint.setColor(0xFFFFFFFF);
        // 45 screen pixels; drawTouch converts it to image pixels.
        setBrushSize(45);
    }

    @Override
    public void setBrushViewChangeListener(BrushViewChangeListener listener) {
        super.setBrushViewChangeListener(listener);
        changeListener = listener;
    }

    /**
     * true makes the next strokes erase the mask, false makes them add to it.
     */
    public void setErasePath(boolean erasePath) {
        this.erasePath = erasePath;
    }

    /**
     * Touches reach the mask only through {@link AdjustPhotoEditorView}, which hands over the
     * one-finger strokes.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * Draws a stroke from one-finger touch events. The stroke's width is the brush size on
     * screen, so it is thinner in the image the further the source is zoomed in.
     */
    public void drawTouch(MotionEvent event) {
        if (source == null || !source.isReady()) {
            return;
        }
        // Strokes are stored in image coordinates so they stay on the image as it pans and zooms.
        PointF point = source.viewToSourceCoord(event.getX(), event.getY());
        if (point == null) {
            return;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                currentPaint.setStyle(Paint.Style.STROKE);
                currentPaint.setStrokeJoin(Paint.Join.ROUND);
                currentPaint.setStrokeCap(Paint.Cap.ROUND);
                currentPaint.setColor(sparePaint.getColor());
                // Brush 45 at scale 2 gives 22.5 image pixels, which is 45 on screen.
                currentPaint.setStrokeWidth(getBrushSize() / source.getScale());
                if (erasePath) {
                    // CLEAR wipes what was drawn before this stroke, the seed included, but not
                    // strokes drawn after it.
                    currentPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                }
                currentPath = new Path();
                currentPath.moveTo(point.x, point.y);
                lastPoint = point;
                if (changeListener != null) {
                    changeListener.onStartBrushing();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentPath != null) {
                    // Each move bends toward the last touch and ends halfway to the new one, which
                    // smooths the line.
                    currentPath.quadTo(lastPoint.x, lastPoint.y,
                            (point.x + lastPoint.x) / 2, (point.y + lastPoint.y) / 2);
                    lastPoint = point;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (currentPath != null) {
                    // Moves stop at a midpoint, so the path is finished at the point where the
                    // finger lifted.
                    currentPath.lineTo(point.x, point.y);
                    drawnPaths.push(new PaintedPath(currentPath, currentPaint));
                    undoableCount = undoableCount + 1;
                    // A new stroke ends the redo history.
                    undonePaths.clear();
                    currentPath = null;
                    if (changeListener != null) {
                        changeListener.onStopDrawing();
                        changeListener.onViewAdd(this);
                        changeListener.onStartDrawing();
                    }
                }
                break;
            default:
                break;
        }
        invalidate();
    }

    /**
     * Drops the stroke in progress, e.g. when a second finger turns the touch into a pinch.
     */
    public void cancelStroke() {
        // Nothing is pushed, so drawnPaths, undonePaths and undoableCount stay as they were.
        currentPath = null;
        invalidate();
    }

    /**
     * Draws the mask in source coordinates: opaque where kept, transparent elsewhere.
     */
    public void drawMask(Canvas canvas) {
        // Order matters: the seed first, then the strokes as they were drawn, so each erase clears
        // only what lies under it.
        for (PaintedPath stroke : strokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
        for (PaintedPath stroke : drawnPaths) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
        if (currentPath != null) {
            canvas.drawPath(currentPath, currentPaint);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (source == null || !source.isReady()) {
            return;
        }
        source.sourceToViewCoord(0, 0, origin);
        // Maps image coordinates to view coordinates: scale 0.5 and origin (40, 100) put image
        // point (200, 300) at (140, 250).
        sourceMatrix.setScale(source.getScale(), source.getScale());
        sourceMatrix.postTranslate(origin.x, origin.y);
        // The mask is drawn into its own layer, so CLEAR and the fill below change only the mask
        // and not the image under this view.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.save();
        canvas.concat(sourceMatrix);
        drawMask(canvas);
        canvas.restore();
        if (reversed) {
            // SRC_OUT keeps the color only where the mask is empty and clears the mask itself, so
            // the image shows inside the mask and is dimmed outside it.
            canvas.drawColor(0xB3000000, PorterDuff.Mode.SRC_OUT);
        } else {
            // SRC_IN replaces the mask pixels with the color at their own alpha, tinting only the
            // masked area.
            canvas.drawColor(0x803F51B5, PorterDuff.Mode.SRC_IN);
        }
        canvas.restoreToCount(layer);
    }
}
