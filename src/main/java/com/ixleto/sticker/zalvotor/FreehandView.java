/*
 * Lets the user draw a selection over a zoomable image, either as a freehand lasso or as a dragged
 * circle or square. Touch events store points in source-image coordinates, and onDraw maps them
 * back to view coordinates on each frame, so the outline follows pan and zoom. While one finger
 * drags, a magnifier in a top corner shows an enlarged copy of the area under the finger. It
 * samples an off-screen bitmap that is created in onReady and repainted in onDraw. When the finger
 * lifts, the finished shape goes to the draw-finished callback as a Path in source coordinates, or
 * the selection is cleared if it is too small.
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

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;
import android.graphics.Color;

/**
 * The view registers itself as its own touch listener. Single-finger gestures on a ready image are
 * consumed for drawing, and other events fall through to the base view.
 */
public final class FreehandView extends SubsamplingScaleImageView implements View.OnTouchListener {
    /**
     * Lasso points in source-image coordinates. The first entry is the gesture's start point, and
     * null means there is no stroke.
     */
    public List<PointF> points;
    /**
     * Chooses the corner the magnifier is drawn in. At most one of this and loupeOnLeft is true,
     * and both become false when a second finger touches.
     */
    public boolean loupeOnRight;
    public boolean loupeOnLeft;
    public Function1<? super Path, Unit> drawFinishedCallback;
    public Function0<Unit> drawStartCallback;
    public Function0<Unit> hideControlsCallback;
    public Function0<Unit> showControlsCallback;
    /**
     * A selection needs more than this many stored points, so at least four including the start;
     * otherwise it is cleared on lift.
     */
    public final int minPointsBeforeDrawing = 3;
    public SelectorType selectorType;
    public final Paint strokePaint;
    public final Paint outlinePaint;
    public final Paint shaderPaint;
    public final Paint shadowPaint;
    public final Paint circlePaint;
    public final Path selectionPath;
    public Canvas overlayCanvas;
    /**
     * View-coordinate position of the latest move, used as the centre of magnification.
     */
    public PointF currentPoint;
    public final PointF tempPoint;
    public PointF previousPoint;
    /**
     * View coordinates of ACTION_DOWN. It stays fixed for the gesture and is one corner of a
     * shape.
     */
    public PointF startPoint;
    /**
     * View coordinates of the last accepted move, starting at the down position. Freehand measures
     * the distance to the next point from it, and shapes use it as the opposite corner.
     */
    public PointF downPoint;
    public float loupeScale;
    public float loupeRadius;
    public float loupeBorderWidth;
    public float loupePadding;
    /**
     * Side of the square zone at each top corner that makes the magnifier switch sides. It is
     * twice padding+border+radius, so it covers the magnifier disc plus its padding.
     */
    public float loupeHitArea;
    public int strokeWidth;
    public Matrix shaderMatrix;
    public DashPathEffect dashEffect;
    public int strokeColor;
    public int outlineColor;

    public FreehandView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        selectorType = SelectorType.Freehand;
        strokePaint = new Paint();
        outlinePaint = new Paint();
        shaderPaint = new Paint();
        shadowPaint = new Paint();
        circlePaint = new Paint();
        selectionPath = new Path();
        currentPoint = new PointF();
        tempPoint = new PointF();
        previousPoint = new PointF();
        loupeScale = 1.5F;
        loupeRadius = 140.0F;
        loupeBorderWidth = 10.0F;
        loupePadding = 15.0F;
        loupeHitArea = (loupePadding + loupeBorderWidth + loupeRadius) * 2.0F;
        super.setOnTouchListener(FreehandView.this);
        Resources res = getResources();
        // densityDpi/60/3*2 equals densityDpi/90, truncated to int; for example, 480 dpi gives
        // 5.33, so 5 px.
        strokeWidth = (int) (res.getDisplayMetrics().densityDpi / 60.0F / 3.0F * 2.0F);
        loupeScale = 1.5f;
        // These dimension resources replace the magnifier defaults set above, so the hit area is
        // recomputed from them below.
        loupeRadius = context.getResources().getDimension(R.dimen.mr);
        loupeBorderWidth = context.getResources().getDimension(R.dimen.mp);
        loupePadding = context.getResources().getDimension(R.dimen.mo);
        context.getResources().getDimension(R.dimen.mq);
        float loupeViewSize = loupePadding + loupeBorderWidth + loupeRadius;
        loupeHitArea = loupeViewSize * 2;
        shaderMatrix = new Matrix();
        // 10 px dashes with 20 px gaps, shared by both outline paints.
        dashEffect = new DashPathEffect(new float[]{10, 20}, 0);
        strokeColor = ContextCompat.getColor(context, R.color.g5);
        outlineColor = ContextCompat.getColor(context, R.color.g5);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth((float) strokeWidth);
        strokePaint.setColor(strokeColor);
        strokePaint.setPathEffect(dashEffect);
        // The outline is 1.4 times wider and is drawn first, so it shows as a rim around the
        // stroke.
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeCap(Paint.Cap.ROUND);
        outlinePaint.setStrokeWidth((float) strokeWidth * 1.4F);
        outlinePaint.setColor(outlineColor);
        outlinePaint.setPathEffect(dashEffect);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setColor(Color.BLACK);
        // Alpha 50 of 255 gives a faint dark ring behind the magnifier.
        shadowPaint.setAlpha(50);
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(Color.WHITE);
        shaderPaint.setAntiAlias(true);

    }

    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        if (isReady()) {
            if (selectorType == SelectorType.Freehand) {
                // A path needs at least two points. The stored source coordinates are converted
                // here on every frame, so the line tracks zoom and pan.
                if (points != null && points.size() >= 2) {
                    selectionPath.reset();
                    sourceToViewCoord(points.get(0).x, points.get(0).y, previousPoint);

                    selectionPath.moveTo(previousPoint.x, previousPoint.y);
                    int index = 1;
                    int size = points.size();

                    PointF center;
                    // Smooth the stroke by curving through the midpoints of consecutive points
                    while (index < size) {
                        int i = index++;
                        PointF p = points.get(i);
                        sourceToViewCoord(p.x, p.y, tempPoint);
                        // Each segment uses the previous point as its control point and ends
                        // halfway to the next point. For example, points (0,0), (10,0), (10,10)
                        // give curves ending at (5,0) and then (10,5); the last point itself is
                        // not reached.
                        selectionPath.quadTo(previousPoint.x, previousPoint.y, (tempPoint.x + previousPoint.x) / 2, (tempPoint.y + previousPoint.y) / 2);
                        previousPoint.set(tempPoint);
                    }
                    canvas.drawPath(selectionPath, outlinePaint);
                    canvas.drawPath(selectionPath, strokePaint);
                    // The overlay is repainted with the image and the path before the magnifier
                    // samples it, because the shader reads that bitmap.
                    if (loupeOnRight || this.loupeOnLeft) {
                        Canvas tempCanvas = overlayCanvas;
                        if (tempCanvas != null) {
                            // Renders the base image into the overlay bitmap rather than onto the
                            // screen.
                            super.onDraw(tempCanvas);
                            tempCanvas.drawPath(selectionPath, outlinePaint);
                            tempCanvas.drawPath(selectionPath, strokePaint);
                        }

                        // The shader exists only after onReady, so no magnifier is drawn before
                        // then.
                        Shader shader = shaderPaint.getShader();
                        Shader loupeShader;
                        // Magnifier in the top-left corner
                        if (loupeOnRight) {
                            loupeShader = shader;
                            if (loupeShader != null) {
                                shaderMatrix.reset();
                                // Scales around the finger, then shifts the finger onto the
                                // magnifier centre (R, R), where R = radius+border+padding. With
                                // the finger at (300,400) and R = 165, the translate is
                                // (-135,-235), so (300,400) maps to (165,165).
                                shaderMatrix.postScale(loupeScale, loupeScale, currentPoint.x, currentPoint.y);
                                shaderMatrix.postTranslate(-(currentPoint.x - loupeRadius - loupeBorderWidth - loupePadding), -(currentPoint.y - loupeRadius - loupeBorderWidth - loupePadding));
                                loupeShader.setLocalMatrix(shaderMatrix);
                                center = new PointF((loupePadding + loupeRadius) + loupeBorderWidth, (loupePadding + loupeRadius) + loupeBorderWidth);
                                // Draws the shadow disc, then the magnified disc, then a black dot
                                // with a smaller white dot on top to mark the exact touch point.
                                canvas.drawCircle(center.x, center.y, loupeRadius + loupeBorderWidth, shadowPaint);
                                center = new PointF(loupeRadius + loupeBorderWidth + loupePadding, loupeRadius + loupeBorderWidth + loupePadding);
                                canvas.drawCircle(center.x, center.y, loupeRadius, shaderPaint);
                                circlePaint.setColor(Color.BLACK);
                                center = new PointF(loupeRadius + loupeBorderWidth + loupePadding, loupeRadius + loupeBorderWidth + loupePadding);
                                canvas.drawCircle(center.x, center.y, loupeBorderWidth * 1.2F, circlePaint);
                                center = new PointF(loupeRadius + loupeBorderWidth + loupePadding, loupeRadius + loupeBorderWidth + loupePadding);
                                circlePaint.setColor(Color.WHITE);
                                canvas.drawCircle(center.x, center.y, loupeBorderWidth, circlePaint);
                            }
                        }

                        // Magnifier in the top-right corner
                        loupeShader = shader;
                        if (loupeOnLeft && loupeShader != null) {
                            shaderMatrix.reset();
                            shaderMatrix.postScale(loupeScale, loupeScale, currentPoint.x, currentPoint.y);
                            // Same mapping as the other corner, but the centre is at (width - R,
                            // R), so the view width is added to the x translation.
                            shaderMatrix.postTranslate(-(currentPoint.x + loupeRadius + loupeBorderWidth + loupePadding) + getWidth(), -(currentPoint.y - loupeRadius - loupeBorderWidth - loupePadding));
                            loupeShader.setLocalMatrix(shaderMatrix);
                            center = new PointF(-((loupeRadius + loupeBorderWidth) + loupePadding) + getWidth(), loupeRadius + loupeBorderWidth + loupePadding);
                            canvas.drawCircle(center.x, center.y, loupeRadius + loupeBorderWidth, shadowPaint);
                            center = new PointF(-(loupeRadius + loupeBorderWidth + loupePadding) + getWidth(), loupeRadius + loupeBorderWidth + loupePadding);
                            canvas.drawCircle(center.x, center.y, loupeRadius, shaderPaint);
                            circlePaint.setColor(Color.BLACK);
                            center = new PointF(-(loupeRadius + loupeBorderWidth + loupePadding) + getWidth(), loupeRadius + loupeBorderWidth + loupePadding);
                            canvas.drawCircle(center.x, center.y, loupeBorderWidth * 1.2F, circlePaint);
                            center = new PointF(-(loupeRadius + loupeBorderWidth + loupePadding) + getWidth(), loupeRadius + loupeBorderWidth + loupePadding);
                            circlePaint.setColor(Color.WHITE);
                            canvas.drawCircle(center.x, center.y, loupeBorderWidth, circlePaint);
                        }
                    }
                }
            } else if (startPoint != null && downPoint != null) {
                // Shapes are drawn in view coordinates straight from the two corner points, with
                // no conversion.
                canvas.drawPath(buildShapePath(selectorType, false), outlinePaint);
                canvas.drawPath(buildShapePath(selectorType, false), strokePaint);
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return onTouchEvent(motionEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled;

        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (hideControlsCallback != null) {
                hideControlsCallback.invoke();
            }
        }

        // Runs when the gesture ends, so controls stay hidden while drawing.
        if ((event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) && showControlsCallback != null) {
            showControlsCallback.invoke();
        }

        // The corner choice runs for every single-finger event, even before the image is ready.
        if (event.getPointerCount() == 1) {
            // Move the magnifier away from the corner the finger is in
            if (event.getX() <= loupeHitArea && event.getY() <= loupeHitArea) {
                loupeOnRight = false;
                loupeOnLeft = true;
            } else if (event.getX() >= (float) this.getWidth() - loupeHitArea && event.getY() <= loupeHitArea || !loupeOnRight && !loupeOnLeft) {
                loupeOnLeft = false;
                loupeOnRight = true;
            }

            SelectorType freehand = SelectorType.Freehand;
            // Until the image is ready, handled stays false and events go to the base view.
            if (isReady()) {
                int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_DOWN: {
                        // A new stroke starts a new lasso; the last one may still be shown.
                        points = null;
                        // Both corners start at the touch position in view coordinates; only
                        // downPoint later moves with the finger.
                        startPoint = new PointF(event.getX(), event.getY());
                        downPoint = new PointF(event.getX(), event.getY());
                        if (drawStartCallback != null) {
                            drawStartCallback.invoke();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        // The round trip through source coordinates gives currentPoint in view
                        // space for the magnifier.
                        PointF current = this.viewToSourceCoord(event.getX(), event.getY());
                        this.sourceToViewCoord(current.x, current.y, currentPoint);
                        PointF start;
                        if (startPoint != null) {
                            // The stored start point is the down position converted to source
                            // coordinates.
                            PointF copy = this.viewToSourceCoord(startPoint);
                            PointF sourceStart = this.viewToSourceCoord(startPoint);
                            start = new PointF(copy.x, sourceStart.y);
                        } else {
                            start = null;
                        }

                        if (startPoint != null) {
                            // Minimum move in view pixels before a new freehand point is stored.
                            // With strokeWidth 5 it is 5 px at scale 2 and 20 px at scale 0.5.
                            float threshold = (float) 2 * strokeWidth / (float) getScale();
                            float dx = Math.abs(event.getX() - downPoint.x);
                            float dy = Math.abs(event.getY() - downPoint.y);
                            if (event.getPointerCount() == 1) {
                                if (points == null) {
                                    ArrayList<PointF> list = new ArrayList<>();
                                    points = list;
                                    // The first move seeds the list with the start point before
                                    // the current point is added.
                                    list.add(start);
                                }

                                // Shapes record every move, so downPoint always follows the
                                // finger. Freehand stores only points past the threshold and
                                // measures the next distance from them.
                                if (selectorType != freehand) {
                                    points.add(current);
                                    downPoint.x = event.getX();
                                    downPoint.y = event.getY();
                                } else if (dx >= threshold || dy >= threshold) {
                                    points.add(current);
                                    downPoint.x = event.getX();
                                    downPoint.y = event.getY();
                                }
                            }
                            invalidate();
                        }
                        break;
                    }
                }

                // Lift is processed only when a finished-callback is set and a stroke exists. A
                // tap with no moves leaves points null and nothing happens here.
                if (action == MotionEvent.ACTION_UP && drawFinishedCallback != null) {
                    if (points != null) {
                        // The test is strictly greater than the minimum, so at least four stored
                        // points are needed, including the start.
                        if (points.size() > getMIN_POINTS_BEFORE_DRAWING()) {
                            if (selectorType == freehand) {
                                Path path = new Path();
                                path.reset();
                                // The path built here stays in source coordinates, unlike the
                                // on-screen one.
                                PointF previous = points.get(0);
                                path.moveTo(previous.x, previous.y);
                                PointF next;
                                int i = 1;
                                int size = points.size();

                                while (i < size) {
                                    next = points.get(i);
                                    path.quadTo(previous.x, previous.y, (next.x + previous.x) / 2, (next.y + previous.y) / 2);
                                    ++i;
                                    previous = next;
                                }

                                next = StickerUtils.first(points);
                                // A final curve, with the midpoint of the last point and the point
                                // from StickerUtils.first as control, ends on that point so the
                                // lasso is closed.
                                path.quadTo((next.x + previous.x) / 2, (next.y + previous.y) / 2, next.x, next.y);
                                drawFinishedCallback.invoke(path);
                            } else {
                                // The corners are compared in view pixels. A drag shorter than
                                // five stroke widths on both axes, for example under 25 px at
                                // width 5, counts as a tap and clears the selection.
                                float dx = Math.abs(startPoint.x - downPoint.x);
                                float dy = Math.abs(startPoint.y - downPoint.y);
                                float hitArea = (float) (strokeWidth * 5);
                                if (dx < hitArea && dy < hitArea) {
                                    clearSelection();
                                } else {
                                    // Passing true converts both corners to source coordinates for
                                    // the callback.
                                    drawFinishedCallback.invoke(buildShapePath(selectorType, true));
                                }
                            }
                        } else {
                            clearSelection();
                        }
                    }
                }

                invalidate();
                handled = true;
            } else {
                handled = false;
            }
        } else {
            loupeOnRight = false;
            loupeOnLeft = false;
            handled = false;
        }

        // super.onTouchEvent runs only when this view did not consume the event, which leaves
        // multi-touch to the base view.
        return handled || super.onTouchEvent(event);
    }

    public final void setSelectorType(SelectorType selectorType) {
        this.selectorType = selectorType;
    }

    /**
     * Builds a circle or square path from startPoint and downPoint, which must both be non-null; a
     * Freehand type gives an empty path. The corners are copied, and converted to source
     * coordinates if requested, so the fields are not changed.
     */
    public final Path buildShapePath(SelectorType selectorType, boolean transformToSourceCoord) {
        PointF topLeft;
        PointF bottomRight;
        Path shapePath = new Path();
        PointF corner1 = startPoint;

        topLeft = transformToSourceCoord ? viewToSourceCoord(new PointF(corner1.x, corner1.y)) : new PointF(corner1.x, corner1.y);
        if (transformToSourceCoord) {
            bottomRight = downPoint;
            bottomRight = viewToSourceCoord(new PointF(bottomRight.x, bottomRight.y));
        } else {
            bottomRight = downPoint;
            bottomRight = new PointF(bottomRight.x, bottomRight.y);
        }

        // Normalize the two corners into a rectangle
        RectF rect;
        // Orders the corners whichever way the drag went. Dragging from (100,200) to (40,50)
        // reaches the last branch and gives left 40, top 50, right 100, bottom 200.
        if (topLeft.x < bottomRight.x && topLeft.y < bottomRight.y) {
            rect = new RectF(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y);
        } else if (topLeft.x < bottomRight.x && topLeft.y > bottomRight.y) {
            rect = new RectF(topLeft.x, bottomRight.y, bottomRight.x, topLeft.y);
        } else if (!(topLeft.x <= bottomRight.x) && !(topLeft.y >= bottomRight.y)) {
            rect = new RectF(bottomRight.x, topLeft.y, topLeft.x, bottomRight.y);
        } else {
            rect = new RectF(bottomRight.x, bottomRight.y, topLeft.x, topLeft.y);
        }

        if (selectorType == SelectorType.Circle) {
            // The oval is inscribed in the rectangle, so an unequal drag gives an ellipse.
            shapePath.addOval(rect, Path.Direction.CW);
        }

        if (selectorType == SelectorType.Square) {
            shapePath.addRect(rect, Path.Direction.CW);
        }

        return shapePath;
    }

    /**
     * Drops the stroke and both corners so onDraw shows no selection, and wipes the overlay
     * bitmap.
     */
    public final void clearSelection() {
        points = null;
        selectionPath.reset();
        downPoint = null;
        startPoint = null;
        // overlayCanvas is null until onReady, and the catch keeps clearing from failing before
        // then.
        try {
            overlayCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        } catch (Exception ignored) {

        }

        invalidate();
    }

    public final int getMIN_POINTS_BEFORE_DRAWING() {
        return minPointsBeforeDrawing;
    }

    /**
     * The finished-callback receives the closed lasso or shape in source coordinates; lift
     * handling runs only while one is set.
     */
    public final Function1<? super Path, Unit> getOnDrawFinishedListener() {
        return drawFinishedCallback;
    }

    public final void setOnDrawFinishedListener(Function1<? super Path, Unit> p) {
        drawFinishedCallback = p;
    }

    public final Function0<Unit> getOnDrawStartListener() {
        return drawStartCallback;
    }

    /**
     * This callback runs on each ACTION_DOWN once the image is ready.
     */
    public final void setOnDrawStartListener(Function0<Unit> callback) {
        drawStartCallback = callback;
    }

    public final Function0<Unit> getOnHideControls() {
        return hideControlsCallback;
    }

    /**
     * This callback runs on each ACTION_DOWN, before the readiness check.
     */
    public final void setOnHideControls(Function0<Unit> p) {
        hideControlsCallback = p;
    }

    public final Function0<Unit> getOnShowControlsControls() {
        return showControlsCallback;
    }

    /**
     * This callback runs on each ACTION_UP or ACTION_CANCEL, whether or not the image is ready.
     */
    public final void setOnShowControlsControls(Function0<Unit> p) {
        showControlsCallback = p;
    }

    public final SelectorType getSelectorType() {
        return selectorType;
    }

    @Override
    public void onReady() {
        super.onReady();
        // The overlay bitmap matches the view size at the moment the image becomes ready.
        Bitmap overlayBitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);

        overlayCanvas = new Canvas(overlayBitmap);
        // CLAMP repeats the edge pixels when the magnified area reaches past the bitmap, near the
        // view border.
        BitmapShader shader = new BitmapShader(overlayBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(shaderMatrix);
        shaderPaint.setShader(shader);
    }

}
