/*
 * Lets the user mark a region on a zoomable image, either by a freehand stroke or by dragging out
 * a circle or square, and draws that selection over the image. Touches go from onTouch into
 * onTouchEvent, which stores the drag ends in view pixels and the freehand samples in source
 * coordinates. onDraw maps the samples back to the screen and strokes them twice with dashed
 * paints. While a freehand stroke is drawn, a circular magnifier in a top corner shows an enlarged
 * copy of the image around the finger, taken from a bitmap that onReady creates and onDraw
 * refills. Once the image is ready, one-finger touches are consumed here, and multi-finger touches
 * fall through to the base class.
 */
package com.ixleto.sticker.zalvotor;

import app.sticker.util.StickerUtils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.util.ArrayList;
import java.util.List;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;
import android.graphics.Color;

/**
 * Single-finger drags draw the selection, while multi-finger gestures are left to
 * SubsamplingScaleImageView, so pinch zoom and pan still work.
 */
public final class ZoomPreviewSubsamplingImageView
        extends SubsamplingScaleImageView
        implements View.OnTouchListener {
    /**
     * When the finger lifts, a stroke keeps its points only if more than this many were recorded;
     * with 3, a stroke needs at least four samples.
     */
    public final int minPathPoints;
    /**
     * Where the drag began, in view pixels. It is set on ACTION_DOWN and set to null when a stroke
     * is dropped; both ends must be non-null for a circle or square to be drawn.
     */
    public PointF startPoint;
    /**
     * Opposite corner of a circle or square, in view pixels. In freehand mode it tracks the last
     * sample that was kept, so the movement threshold is measured from there.
     */
    public PointF endPoint;
    /**
     * Touch position in view pixels, round-tripped through source coordinates on each move; the
     * magnifier shader is scaled about this point.
     */
    public PointF magnifierCenter;
    public final Paint outlinePaint;
    public final Paint accentPaint;
    public final Paint magnifierPaint;
    /**
     * Which top corner shows the magnifier; a second finger clears both, which hides it.
     */
    public boolean magnifyLeft;
    public boolean magnifyRight;
    public final Paint shadowPaint;
    public final Paint borderPaint;
    public float magnifierScale;
    public float magnifierRadius;
    public float borderWidth;
    public float padding;
    /**
     * Side of each square corner zone, equal to the full width of magnifier, border and padding. A
     * touch inside a top corner zone moves the magnifier to the other corner so the finger does
     * not cover it.
     */
    public float touchZoneSize;
    /**
     * Outline width in pixels. It is also the base unit for the movement threshold and for the
     * minimum shape size.
     */
    public int strokeWidth;
    public DashPathEffect dashEffect;
    public int outlineColor;
    public int accentColor;
    /**
     * Reused on every draw and reset before each magnifier is positioned.
     */
    public Matrix shaderMatrix;
    public SelectorType selectorType;
    /**
     * Draws into the bitmap behind the magnifier shader; null until onReady runs.
     */
    public Canvas overlayCanvas;
    /**
     * Reused buffer for the first freehand point converted to view pixels.
     */
    public PointF firstPointView;
    /**
     * Freehand samples in source coordinates, so they stay attached to the image when it is zoomed
     * or panned; null between strokes.
     */
    public List<PointF> freehandPoints;

    /**
     * The defaults set first are replaced by dimension resources further down, and touchZoneSize
     * is then computed again from those values.
     */
    public ZoomPreviewSubsamplingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        minPathPoints = 3;
        selectorType = SelectorType.Freehand;
        outlinePaint = new Paint();
        accentPaint = new Paint();
        magnifierPaint = new Paint();
        shadowPaint = new Paint();
        borderPaint = new Paint();
        magnifierCenter = new PointF();
        new PointF();
        firstPointView = new PointF();
        magnifierScale = 1.5F;
        magnifierRadius = 140.0F;
        borderWidth = 10.0F;
        padding = 15.0F;
        touchZoneSize = (this.borderWidth + this.padding + this.magnifierRadius) * 2.0F;
        this.setOnTouchListener(this);
        // Stroke width follows the screen density
        Resources resources = this.getResources();
        // The float result is truncated: a density of 480 gives 8 px, and 440 gives 7.
        this.strokeWidth = (int)(resources.getDisplayMetrics().densityDpi / 60.0F);
        this.magnifierScale = 1.5F;
        this.magnifierRadius = context.getResources().getDimension(R.dimen.mr);
        this.borderWidth = context.getResources().getDimension(R.dimen.mp);
        this.padding = context.getResources().getDimension(R.dimen.mo);
        context.getResources().getDimension(R.dimen.mq);
        // With radius 140, border 10 and padding 15 this is 330: the diameter plus border and
        // padding on both sides.
        this.touchZoneSize = (this.padding + this.borderWidth + this.magnifierRadius) * 2.0F;

        this.shaderMatrix = new Matrix();
        // Dashes 10 px long with 20 px gaps, starting at phase 0; both outline paints share this
        // effect.
        this.dashEffect = new DashPathEffect(new float[]{10.0F, 20.0F}, 0.0F);
        this.outlineColor = ContextCompat.getColor(context, R.color.e_);
        this.accentColor = ContextCompat.getColor(context, R.color.e_);
        this.outlinePaint.setAntiAlias(true);
        this.outlinePaint.setStyle(Paint.Style.STROKE);
        this.outlinePaint.setStrokeCap(Paint.Cap.ROUND);
        this.outlinePaint.setStrokeWidth(this.strokeWidth);
        this.outlinePaint.setColor(this.outlineColor);
        this.outlinePaint.setPathEffect(this.dashEffect);
        this.accentPaint.setAntiAlias(true);
        this.accentPaint.setStyle(Paint.Style.STROKE);
        this.accentPaint.setStrokeCap(Paint.Cap.ROUND);
        // The accent stroke is 1.4 times wider and is drawn first, so it shows as a rim on each
        // side of the thinner outline drawn over it.
        this.accentPaint.setStrokeWidth(this.strokeWidth * 1.4F);
        this.accentPaint.setColor(this.accentColor);
        this.accentPaint.setPathEffect(this.dashEffect);
        this.shadowPaint.setAntiAlias(true);
        this.shadowPaint.setStyle(Paint.Style.FILL);
        this.shadowPaint.setColor(Color.BLACK);
        // Alpha 50 of 255 gives a faint shadow ring around the magnifier.
        this.shadowPaint.setAlpha(50);
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setStyle(Paint.Style.FILL);
        this.borderPaint.setColor(Color.WHITE);
        // Its shader is attached in onReady, and until then the magnifier is skipped.
        this.magnifierPaint.setAntiAlias(true);
    }

    /**
     * Builds the circle or square outline for the rectangle spanned by startPoint and endPoint.
     * With viewTouch true, both ends are first converted from view to source coordinates; with
     * false, copies of the stored values are used. Any other type, including Freehand, returns an
     * empty path.
     */
    public static Path buildSelectionPath(
            ZoomPreviewSubsamplingImageView view,
            SelectorType type,
            boolean viewTouch,
            int defaultMask) {
        // Bit 2 of the mask selects the default value of viewTouch
        if ((defaultMask & 2) != 0) {
            // onDraw passes 2, so the corners stay in view pixels, which is how startPoint and
            // endPoint are stored.
            viewTouch = false;
        }

        Path path = new Path();
        PointF startPointFTemp = view.startPoint;
        PointF startPointF;
        if (viewTouch) {
            startPointF = view.viewToSourceCoord(new PointF(startPointFTemp.x, startPointFTemp.y));
        } else {
            startPointF = new PointF(startPointFTemp.x, startPointFTemp.y);
        }

        PointF endPointFTemp;
        if (viewTouch) {
            endPointFTemp = view.endPoint;
            endPointFTemp = view.viewToSourceCoord(new PointF(endPointFTemp.x, endPointFTemp.y));
        } else {
            endPointFTemp = view.endPoint;
            endPointFTemp = new PointF(endPointFTemp.x, endPointFTemp.y);
        }

        float startX = startPointF.x;
        float endX = endPointFTemp.x;
        RectF rect;
        // When the points differ on both axes, these branches put the smaller x on the left and
        // the smaller y on top. Example: start (50,80) and end (20,30) fail the first three tests,
        // and the last branch gives left 20, top 30, right 50, bottom 80.
        if (startX < endX && startPointF.y < endPointFTemp.y) {
            rect = new RectF(startPointF.x, startPointF.y, endPointFTemp.x, endPointFTemp.y);
        } else if (startX < endX && startPointF.y > endPointFTemp.y) {
            rect = new RectF(startPointF.x, endPointFTemp.y, endPointFTemp.x, startPointF.y);
        } else if (!(startX <= endX) && !(startPointF.y >= endPointFTemp.y)) {
            rect = new RectF(endPointFTemp.x, startPointF.y, startPointF.x, endPointFTemp.y);
        } else {
            rect = new RectF(endPointFTemp.x, endPointFTemp.y, startPointF.x, startPointF.y);
        }

        if (type == SelectorType.Circle) {
            // The oval is inscribed in the rectangle, so the circle becomes an ellipse when the
            // drag is not square.
            path.addOval(rect, Path.Direction.CW);
        }

        if (type == SelectorType.Square) {
            path.addRect(rect, Path.Direction.CW);
        }

        return path;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The image is drawn first so the selection and magnifier are painted over it.
        super.onDraw(canvas);
        // The overlay waits for isReady, the same condition onTouchEvent checks before it records
        // points.
        if (this.isReady()) {
            if (this.selectorType == SelectorType.Freehand) {
                // A single point gives no segment to draw, so at least two are needed.
                if (this.freehandPoints != null && this.freehandPoints.size() >= 2) {
                    // Samples are mapped to view pixels on every frame, so the stroke follows the
                    // current zoom and pan.
                    this.sourceToViewCoord(
                            this.freehandPoints.get(0).x,
                            this.freehandPoints.get(0).y,
                            this.firstPointView);
                    Path outline = new Path();
                    outline.moveTo(this.firstPointView.x, this.firstPointView.y);
                    PointF viewPoint = new PointF();
                    for (int i = 1; i < this.freehandPoints.size(); ++i) {
                        this.sourceToViewCoord(
                                this.freehandPoints.get(i).x,
                                this.freehandPoints.get(i).y,
                                viewPoint);
                        outline.lineTo(viewPoint.x, viewPoint.y);
                    }
                    canvas.drawPath(outline, this.accentPaint);
                    canvas.drawPath(outline, this.outlinePaint);
                    if (this.magnifyLeft || this.magnifyRight) {
                        Canvas overlay = this.overlayCanvas;
                        if (overlay != null) {
                            // Renders the image again into the shader bitmap so the magnifier
                            // shows the current zoom and pan. The stroke drawn above goes only to
                            // the screen canvas, not into this bitmap.
                            super.onDraw(overlay);
                        }

                        // Magnifier in the top left corner
                        if (this.magnifyLeft) {
                            Shader shader = this.magnifierPaint.getShader();
                            // A null shader means onReady has not run yet, so no magnifier is
                            // drawn.
                            if (shader != null) {
                                this.shaderMatrix.reset();
                                // Scaling about the finger keeps that point fixed, and the
                                // translate then moves it to the magnifier center, radius plus
                                // border plus padding from the corner. Example: with 140, 10 and
                                // 15 the center is (165,165), so a finger at (400,600) gives a
                                // shift of (-235,-435).
                                this.shaderMatrix
                                        .postScale(
                                                this.magnifierScale,
                                                this.magnifierScale,
                                                this.magnifierCenter.x,
                                                this.magnifierCenter.y);
                                this.shaderMatrix
                                        .postTranslate(
                                                -(
                                                        this.magnifierCenter.x
                                                                - this.magnifierRadius
                                                                - this.borderWidth
                                                                - this.padding),
                                                -(
                                                        this.magnifierCenter.y
                                                                - this.magnifierRadius
                                                                - this.borderWidth
                                                                - this.padding));
                                shader.setLocalMatrix(this.shaderMatrix);
                                // Layers from back to front: a shadow disc of radius plus border,
                                // the magnified image clipped to the radius, then a black dot 1.2
                                // borders wide under a white dot one border wide, marking the
                                // exact touch point.
                                canvas.drawCircle(
                                        this.magnifierRadius + this.borderWidth + this.padding,
                                        this.magnifierRadius + this.borderWidth + this.padding,
                                        this.magnifierRadius + this.borderWidth,
                                        this.shadowPaint);
                                canvas.drawCircle(
                                        this.magnifierRadius + this.borderWidth + this.padding,
                                        this.magnifierRadius + this.borderWidth + this.padding,
                                        this.magnifierRadius,
                                        this.magnifierPaint);
                                // borderPaint is recolored for each dot and ends white, the color
                                // the constructor gave it.
                                this.borderPaint.setColor(Color.BLACK);
                                canvas.drawCircle(
                                        this.magnifierRadius + this.borderWidth + this.padding,
                                        this.magnifierRadius + this.borderWidth + this.padding,
                                        this.borderWidth * 1.2F,
                                        this.borderPaint);
                                this.borderPaint.setColor(Color.WHITE);
                                canvas.drawCircle(
                                        this.magnifierRadius + this.borderWidth + this.padding,
                                        this.magnifierRadius + this.borderWidth + this.padding,
                                        this.borderWidth,
                                        this.borderPaint);
                            }
                        }

                        // Magnifier in the top right corner
                        if (this.magnifyRight) {
                            Shader shader = this.magnifierPaint.getShader();
                            if (shader != null) {
                                this.shaderMatrix.reset();
                                this.shaderMatrix
                                        .postScale(
                                                this.magnifierScale,
                                                this.magnifierScale,
                                                this.magnifierCenter.x,
                                                this.magnifierCenter.y);
                                // Same scale, but the x shift puts the finger point on a center at
                                // width minus (radius + border + padding). Example: a width of
                                // 1080 with the sizes above puts the center at x 915, so a finger
                                // at x 400 shifts by 515.
                                this.shaderMatrix
                                        .postTranslate(
                                                (float)this.getWidth()
                                                        - (
                                                        this.magnifierCenter.x
                                                                + this.magnifierRadius
                                                                + this.borderWidth
                                                                + this.padding),
                                                -(
                                                        this.magnifierCenter.y
                                                                - this.magnifierRadius
                                                                - this.borderWidth
                                                                - this.padding));
                                shader.setLocalMatrix(this.shaderMatrix);
                                canvas.drawCircle(
                                        -this.magnifierRadius
                                                - this.borderWidth
                                                - this.padding
                                                + (float)this.getWidth(),
                                        this.magnifierRadius + this.borderWidth + this.padding,
                                        this.magnifierRadius + this.borderWidth,
                                        this.shadowPaint);
                                canvas.drawCircle(
                                        -this.magnifierRadius
                                                - this.borderWidth
                                                - this.padding
                                                + (float)this.getWidth(),
                                        this.magnifierRadius + this.borderWidth + this.padding,
                                        this.magnifierRadius,
                                        this.magnifierPaint);
                                this.borderPaint.setColor(Color.BLACK);
                                canvas.drawCircle(
                                        -this.magnifierRadius
                                                - this.borderWidth
                                                - this.padding
                                                + (float)this.getWidth(),
                                        this.magnifierRadius + this.borderWidth + this.padding,
                                        this.borderWidth * 1.2F,
                                        this.borderPaint);
                                this.borderPaint.setColor(Color.WHITE);
                                canvas.drawCircle(
                                        -this.magnifierRadius
                                                - this.borderWidth
                                                - this.padding
                                                + (float)this.getWidth(),
                                        this.magnifierRadius + this.borderWidth + this.padding,
                                        this.borderWidth,
                                        this.borderPaint);
                            }
                        }
                    }
                }
            } else if (this.startPoint != null && this.endPoint != null) {
                // Circle and square outlines are rebuilt from the stored corners on every frame,
                // once for each paint.
                canvas.drawPath(
                        buildSelectionPath(this, this.selectorType, false, 2),
                        this.accentPaint);
                canvas.drawPath(
                        buildSelectionPath(this, this.selectorType, false, 2),
                        this.outlinePaint);
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Under View dispatch rules, a true result here stops the framework from calling
        // onTouchEvent a second time for the same event.
        return this.onTouchEvent(motionEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stays false for multi-finger events and for any event before the image is ready, so the
        // base class handles those.
        boolean result = false;
        MotionEvent touchEvent = event;
        event.getActionMasked();

        if (touchEvent.getPointerCount() == 1) {
            // Show the magnifier on the side away from the finger
            if (touchEvent.getX() <= touchZoneSize && touchEvent.getY() <= touchZoneSize) {
                magnifyLeft = false;
                magnifyRight = true;
            } else if (touchEvent.getX() >= getWidth() - touchZoneSize && touchEvent.getY() <= touchZoneSize
                    || !magnifyLeft && !magnifyRight) {
                // Reached in the top-right zone, or when neither side is set yet. A touch
                // elsewhere keeps the current side, so the magnifier only moves when the finger
                // enters the corner it occupies. Example: with a 330 px zone, a touch at (100,200)
                // picks the right corner, and a later one at (500,700) keeps it.
                magnifyRight = false;
                magnifyLeft = true;
            }
            if (isReady()) {
                switch (touchEvent.getActionMasked()) {
                    // DOWN starts a new stroke: the last one's points go, and both ends are set
                    // to the touch point in view coordinates.
                    case MotionEvent.ACTION_DOWN:
                        freehandPoints = null;
                        startPoint = new PointF(touchEvent.getX(), touchEvent.getY());
                        endPoint = new PointF(touchEvent.getX(), touchEvent.getY());
                        break;
                    case MotionEvent.ACTION_UP:
                        // A tap with no move never creates the list, so there is nothing to keep
                        // or drop; the invalidate after the switch still runs.
                        if (freehandPoints == null) {
                            break;
                        }

                        // Too few samples count as a stray touch: the stroke and both ends are
                        // dropped and the overlay is cleared below.
                        if (freehandPoints.size() <= minPathPoints) {
                            freehandPoints = null;
                            endPoint = null;
                            startPoint = null;
                        } else if (selectorType == SelectorType.Freehand) {
                            // Builds a smoothed closed curve. Each quadTo uses the previous sample
                            // as its control point and ends halfway to the next one, and the last
                            // quadTo ends on the point that StickerUtils.first returns. Breaking
                            // here keeps the points and skips the overlay clear.
                            Path path = new Path();
                            path.reset();
                            PointF firstFreehandPointF = freehandPoints.get(0);
                            PointF lastFreehandPointF = firstFreehandPointF;
                            path.moveTo(firstFreehandPointF.x, firstFreehandPointF.y);

                            for(int i = 1;i < freehandPoints.size(); ++i) {
                                firstFreehandPointF = freehandPoints.get(i);
                                path.quadTo(
                                        lastFreehandPointF.x,
                                        lastFreehandPointF.y,
                                        (firstFreehandPointF.x + lastFreehandPointF.x) / 2,
                                        (firstFreehandPointF.y + lastFreehandPointF.y) / 2);
                                lastFreehandPointF = firstFreehandPointF;
                            }
                            firstFreehandPointF = StickerUtils.first(this.freehandPoints);
                            path.quadTo(
                                    (lastFreehandPointF.x + firstFreehandPointF.x) / 2,
                                    (lastFreehandPointF.y + firstFreehandPointF.y) / 2,
                                    firstFreehandPointF.x,
                                    firstFreehandPointF.y);
                            break;
                        } else {
                            // Width and height of the dragged rectangle, in view pixels.
                            float minX = Math.abs(startPoint.x - endPoint.x);
                            float minY = Math.abs(startPoint.y - endPoint.y);
                            // Example: a strokeWidth of 8 gives 40 px, so a 30 by 25 drag is
                            // dropped and a 30 by 50 drag is kept.
                            int minLength = strokeWidth * 5;
                            // A shape that is large enough is kept
                            if (minX >= minLength || minY >= minLength) {
                                break;
                            }

                            freehandPoints = null;
                            endPoint = null;
                            startPoint = null;
                        }
                        try {
                            // Clears the magnifier bitmap to fully transparent so it holds no
                            // stale image; any exception here is ignored.
                            overlayCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        } catch (Exception e) {
                        }
                        invalidate();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The touch in source coordinates is what gets stored, and converting it
                        // back to view pixels gives the magnifier center.
                        PointF point = viewToSourceCoord(touchEvent.getX(), touchEvent.getY());
                        sourceToViewCoord(point.x, point.y, magnifierCenter);

                        // The start point in source coordinates, used only to seed a new list; it
                        // is null before any ACTION_DOWN.
                        PointF zeroPoint = startPoint != null ? new PointF(viewToSourceCoord(startPoint).x, viewToSourceCoord(startPoint).y) : null;

                        if (startPoint != null) {
                            // Minimum movement, measured in view pixels from endPoint, before a
                            // sample is recorded. Example: a strokeWidth of 8 at scale 2 gives 8,
                            // so a move of 5 px on both axes is ignored.
                            float threeDp = (float)(strokeWidth * 2) / getScale();
                            float x = Math.abs(touchEvent.getX() - endPoint.x);
                            float y = Math.abs(touchEvent.getY() - endPoint.y);
                            if (touchEvent.getPointerCount() == 1) {
                                if (freehandPoints == null) {
                                    freehandPoints = new ArrayList<>();
                                    // Each stroke's first sample is its start point, so the
                                    // freehand outline begins where the finger went down.
                                    freehandPoints.add(zeroPoint);
                                }
                                if (selectorType != SelectorType.Freehand) {
                                    if (x >= threeDp || y >= threeDp) {
                                        freehandPoints.add(point);
                                    }

                                    // For a circle or square, the corner follows the finger on
                                    // every move, so the shape tracks even small moves; samples
                                    // are still recorded for the count check on ACTION_UP.
                                    endPoint.x = touchEvent.getX();
                                    endPoint.y = touchEvent.getY();
                                } else{
                                    // In freehand mode endPoint moves only with a recorded sample,
                                    // so a slow drag still adds a point once it has travelled past
                                    // the threshold.
                                    if(x >= threeDp  || y >= threeDp) {
                                        freehandPoints.add(point);
                                        endPoint.x = touchEvent.getX();
                                        endPoint.y = touchEvent.getY();
                                    }
                                }
                            }
                            invalidate();
                        }
                        break;
                }

                invalidate();
                // Consuming the event stops the base class from panning while a selection is
                // drawn.
                result = true;
            }
        } else {
            result = false;
            // A second finger hides the magnifier and hands the gesture to the base class.
            magnifyLeft = result;
            magnifyRight = result;
        }

        if (!result) {
            return super.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public void onReady() {
        super.onReady();
        // The bitmap is sized to the view, so the shader maps screen pixels one to one;
        // Bitmap.createBitmap throws if either size is zero.
        Bitmap bitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
        this.overlayCanvas = new Canvas(bitmap);
        // CLAMP repeats the edge pixels wherever the magnified area reaches past the bitmap.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(this.shaderMatrix);
        this.magnifierPaint.setShader(shader);
    }
}
