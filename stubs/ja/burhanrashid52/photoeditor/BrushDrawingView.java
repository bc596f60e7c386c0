/*
 * Small replacement for the PhotoEditor library's BrushDrawingView (the 1.x fork the app was built
 * with is not served): a transparent layer that draws finger strokes while brush mode is on, keeps
 * them for undo and redo, and reports them to a BrushViewChangeListener.
 */
package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import photo.editor.core.BrushChangeListener;
import photo.editor.core.BrushViewChangeListener;

/**
 * Draws brush strokes on top of the photo. Strokes drawn since the brush panel was last closed form
 * the session ({@link #sessionPaths}, counted by {@link #undoableStrokeCount}); only those can be
 * undone with {@link #undo()}.
 */
public class BrushDrawingView extends View {

    /**
     * Strokes of the current brush session, oldest first.
     */
    public Stack<LinePath> sessionPaths = new Stack<>();

    /**
     * Stroke counts of the closed brush sessions.
     */
    public List<Integer> sessionStrokeCounts = new ArrayList<>();

    /**
     * Strokes of the current session that can still be undone.
     */
    public Integer undoableStrokeCount = 0;

    /**
     * Told when the brush panel clears a session.
     */
    public BrushChangeListener brushChangeListener;

    private final List<LinePath> shownPaths = new ArrayList<>();
    private final Stack<LinePath> undonePaths = new Stack<>();
    private final Stack<LinePath> replayedPaths = new Stack<>();

    private final Paint drawPaint = new Paint();
    private Path currentPath;
    private float lastX;
    private float lastY;

    private float brushSize = 25;
    private boolean brushDrawMode;

    private BrushViewChangeListener changeListener;

    public BrushDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawPaint.setColor(Color.BLACK);
        drawPaint.setAntiAlias(true);
        drawPaint.setDither(true);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        drawPaint.setStrokeWidth(brushSize);
    }

    public void setBrushViewChangeListener(BrushViewChangeListener listener) {
        this.changeListener = listener;
    }

    /**
     * Turns finger drawing on or off; turning it on also shows the layer.
     */
    public void setBrushDrawingMode(boolean brushDrawMode) {
        this.brushDrawMode = brushDrawMode;
        if (brushDrawMode) {
            setVisibility(View.VISIBLE);
        }
    }

    public void setBrushColor(int color) {
        drawPaint.setColor(color);
    }

    public void setBrushSize(float size) {
        brushSize = size;
        drawPaint.setStrokeWidth(size);
    }

    public float getBrushSize() {
        return brushSize;
    }

    /**
     * True while a stroke of this session can be undone.
     */
    public boolean canUndo() {
        return undoableStrokeCount > 0;
    }

    /**
     * Undoes the newest stroke of this session; it can come back with {@link #redo()}.
     */
    public void undo() {
        if (undoableStrokeCount <= 0) {
            return;
        }
        undoableStrokeCount = undoableStrokeCount - 1;
        if (!shownPaths.isEmpty()) {
            LinePath last = shownPaths.remove(shownPaths.size() - 1);
            sessionPaths.remove(last);
            undonePaths.push(last);
        }
        invalidate();
        if (changeListener != null) {
            changeListener.onViewUndone(this);
            changeListener.onStartDrawing();
        }
    }

    /**
     * Redoes the stroke undone last.
     */
    public void redo() {
        if (undonePaths.isEmpty()) {
            return;
        }
        LinePath path = undonePaths.pop();
        shownPaths.add(path);
        sessionPaths.push(path);
        undoableStrokeCount = undoableStrokeCount + 1;
        invalidate();
        if (changeListener != null) {
            changeListener.onViewRestored(this);
            changeListener.onStartDrawing();
        }
    }

    /**
     * Shows again the stroke taken away last by {@link #hideLastStroke()} (editor history replay).
     */
    public void showHiddenStroke() {
        if (!replayedPaths.isEmpty()) {
            shownPaths.add(replayedPaths.pop());
            invalidate();
        }
    }

    /**
     * Takes the newest stroke off the screen (editor history replay); {@link #showHiddenStroke()}
     * shows it again.
     */
    public void hideLastStroke() {
        if (!shownPaths.isEmpty()) {
            replayedPaths.push(shownPaths.remove(shownPaths.size() - 1));
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        for (LinePath linePath : shownPaths) {
            canvas.drawPath(linePath.path, linePath.paint);
        }
        if (currentPath != null) {
            canvas.drawPath(currentPath, drawPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!brushDrawMode) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new Path();
                currentPath.moveTo(x, y);
                lastX = x;
                lastY = y;
                if (changeListener != null) {
                    changeListener.onStartBrushing();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentPath != null) {
                    // Every move event adds a curve segment here; the library skips moves closer
                    // than its touch tolerance to the last point.
                    currentPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (currentPath != null) {
                    currentPath.lineTo(x, y);
                    LinePath linePath = new LinePath(currentPath, new Paint(drawPaint));
                    currentPath = null;
                    shownPaths.add(linePath);
                    sessionPaths.push(linePath);
                    undoableStrokeCount = undoableStrokeCount + 1;
                    undonePaths.clear();
                    if (changeListener != null) {
                        changeListener.onStopDrawing();
                        changeListener.onViewAdd(this);
                        changeListener.onStartDrawing();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                currentPath = null;
                break;
        }
        invalidate();
        return true;
    }

    /**
     * One finished stroke with the paint it was drawn with.
     */
    public static class LinePath {
        final Path path;
        final Paint paint;

        LinePath(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }
    }
}
