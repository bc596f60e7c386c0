/*
 * Animated hint in which a hand image follows a fixed outline while a line is drawn behind it. The
 * outline is parsed once and rescaled to finalImage's width on each layout, and PathMeasure turns
 * animated distances into points. This view is the ValueAnimator's update listener: each update
 * moves the hand and extends pathView's path. A distance past the path length resets the line and
 * shows finalImage in place of the hand and trail. Start and stop runnables are posted whenever
 * the view or its window changes visibility.
 */
package com.ixleto.sticker.view;

import app.sticker.ui.StartGuideRunnable;
import app.sticker.ui.StopGuideRunnable;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import androidx.core.graphics.PathParser;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public class FreeHandGuideView extends FrameLayout implements ValueAnimator.AnimatorUpdateListener {

    public ValueAnimator animator;
    public ImageView handImage;
    public ImageView trailImage;
    public ImageView finalImage;
    public PathView pathView;
    public Matrix matrix;
    public Path sourcePath, scaledPath;
    public PathMeasure pathMeasure;
    public float[] startPos, currentPos;

    {
        matrix = new Matrix();
        scaledPath = new Path();
        sourcePath = new Path();
        pathMeasure = new PathMeasure();
        startPos = new float[2];
        currentPos = new float[2];
    }

    public FreeHandGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPath();
    }

    public FreeHandGuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPath();
    }

    /**
     * Runs during construction, before onFinishInflate has looked up the child views. That is why
     * the start runnable is posted for later instead of being called here.
     */
    public final void initPath() {
        // Outline traced by the guide animation, in the guide image's own coordinates
        sourcePath.reset();
        sourcePath.addPath(PathParser.createPathFromPathData("M84.9811756,380.052632 C89.7772411,357.504723 97.1141373,337.313813 106.991864,319.479901 C105.264106,315.088637 103.742933,310.940038 102.428347,307.034105 L112.779185,298.034515 C110.83262,291.494173 110.83262,287.709282 112.779185,286.679843 C115.699033,285.135685 125.294813,283.290376 129.246428,283.290376 C133.198042,283.290376 151.672952,275.083378 149.292557,275.083378 C147.705626,275.083378 146.109595,271.551531 144.504465,264.487836 C140.467714,260.270549 137.978537,256.053379 137.036934,251.836326 C135.624528,245.510747 135.055838,236.658243 142.44881,226.113735 C147.377458,219.084064 155.052606,216.235689 165.474255,217.568612 C169.798926,216.838259 173.904375,217.130048 177.7906,218.443979 C181.676825,219.75791 184.002582,222.612733 184.767869,227.008446 C188.83299,227.811013 191.911724,231.491966 194.004073,238.051305 C197.142595,247.890313 195.41472,258.32474 193.406543,259.470561 C192.067759,260.234441 191.410442,260.890821 191.434592,261.439699 L193.406543,275.814864 C206.415531,275.101767 215.678881,275.717848 221.196593,277.663106 C226.714305,279.608364 231.273518,281.484121 234.874234,283.290376 L229.576627,289.79594 C239.194182,307.631385 246.16473,322.676119 250.488271,334.930143 C254.811812,347.184167 259.703998,362.224997 265.164831,380.052632 L84.9811756,380.052632 Z"));
        post(new StartGuideRunnable(this));
    }

    /**
     * The child layout is inflated here. This view must therefore be created by inflation, so that
     * handImage, finalImage and pathView are set before onLayout and the animation use them.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.c0, this, true);
        handImage = view.findViewById(R.id.i7);
        trailImage = view.findViewById(R.id.i4);
        finalImage = view.findViewById(R.id.i5);
        pathView = view.findViewById(R.id.i8);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Scale and shift the source path onto the measured guide image
        matrix.reset();
        // Example: a finalImage 536 px wide gives scale 2. The path's first point (84.98, 380.05)
        // scales to (169.96, 760.10), and the shift of (-96, -364) moves it to (73.96, 396.10).
        float scale = (float) finalImage.getMeasuredWidth() / 268f;
        matrix.postScale(scale, scale);
        matrix.postTranslate(-48 * scale, -182 * scale);
        sourcePath.transform(matrix, scaledPath);
        // The path is forced closed, so the measured length includes the closing segment back to
        // the start.
        pathMeasure.setPath(scaledPath, true);
    }

    /**
     * Clears the drawn trail, starts a new one at the path's first point and places the hand's
     * top-left corner there.
     */
    public void resetDrawing() {
        pathView.path.reset();
        pathView.invalidate();
        pathMeasure.getPosTan(0f, startPos, null);
        pathView.path.moveTo(startPos[0], startPos[1]);
        pathView.invalidate();
        handImage.setX(startPos[0]);
        handImage.setY(startPos[1]);
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Reacts only when this view's own visibility changes, not an ancestor's.
        if (changedView == this) {
            post(visibility == VISIBLE ? new StartGuideRunnable(this) : new StopGuideRunnable(this));
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        post(visibility == VISIBLE ? new StartGuideRunnable(this) : new StopGuideRunnable(this));
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, or this cast fails.
        float distance = (float) animation.getAnimatedValue();
        // Past the end of the path, the trail restarts and finalImage replaces the hand and trail.
        if (distance > pathMeasure.getLength()) {
            resetDrawing();
            if (handImage.getVisibility() != INVISIBLE) {
                handImage.setVisibility(INVISIBLE);
            }
            finalImage.setVisibility(VISIBLE);
            trailImage.setVisibility(INVISIBLE);
        } else {
            if (handImage.getVisibility() != VISIBLE) {
                handImage.setVisibility(VISIBLE);
            }
            trailImage.setVisibility(VISIBLE);
            finalImage.setVisibility(INVISIBLE);
            pathMeasure.getPosTan(distance, currentPos, null);
            handImage.setX(currentPos[0]);
            handImage.setY(currentPos[1]);
            // A distance of exactly 0 restarts the trail instead of drawing a line to the start
            // point.
            if (distance == 0f) {
                resetDrawing();
            } else {
                pathMeasure.getPosTan(distance, currentPos, null);
                pathView.path.lineTo(currentPos[0], currentPos[1]);
                pathView.invalidate();
            }
        }
    }
}
