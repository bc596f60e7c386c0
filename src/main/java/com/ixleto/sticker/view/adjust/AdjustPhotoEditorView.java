package com.ixleto.sticker.view.adjust;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import app.util.AppStorage;

/**
 * Adjust screen view: the zoomable source image with the mask painter on top. With draw-zoom on,
 * one finger paints or erases the mask and a second finger turns the touch into a pinch; with it
 * off, every touch pans and zooms the source.
 */
public class AdjustPhotoEditorView extends FrameLayout {
    public SubsamplingScaleImageView source;
    public AdjustBrushDrawingView adjustBrushDrawingView;

    private boolean drawZoom = true;
    private boolean drawing;

    public AdjustPhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        source = new SubsamplingScaleImageView(context);
        adjustBrushDrawingView = new AdjustBrushDrawingView(context, null);
        // The painter needs this source to map touches and strokes between view and image
        // coordinates.
        adjustBrushDrawingView.source = source;
        addView(source, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added after the source, so the mask is drawn over the image.
        addView(adjustBrushDrawingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The mask follows the source whenever it pans, zooms or gets its image.
        source.setOnStateChangedListener(new SubsamplingScaleImageView.OnStateChangedListener() {
            @Override
            public void onScaleChanged(float newScale, int origin) {
                adjustBrushDrawingView.invalidate();
            }

            @Override
            public void onCenterChanged(PointF newCenter, int origin) {
                adjustBrushDrawingView.invalidate();
            }
        });
        source.setOnImageEventListener(new SubsamplingScaleImageView.DefaultOnImageEventListener() {
            @Override
            public void onReady() {
                adjustBrushDrawingView.invalidate();
            }
        });
    }

    public SubsamplingScaleImageView getSource() {
        return source;
    }

    public AdjustBrushDrawingView getAdjustBrushDrawingView() {
        return adjustBrushDrawingView;
    }

    /**
     * true: one finger draws on the mask; false: touches pan and zoom the source.
     */
    public void setDrawZoom(boolean drawZoom) {
        this.drawZoom = drawZoom;
        adjustBrushDrawingView.invalidate();
    }

    /**
     * Brush width in screen pixels.
     */
    public void setBrushSize(int size) {
        adjustBrushDrawingView.setBrushSize(size);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // The mode is fixed when the first finger goes down and holds for the whole gesture,
            // even if setDrawZoom is called during it.
            drawing = drawZoom;
        } else if (action == MotionEvent.ACTION_POINTER_DOWN && drawing) {
            // Once a second finger arrives, the stroke in progress is dropped and the rest of the
            // gesture goes to the source.
            drawing = false;
            adjustBrushDrawingView.cancelStroke();
        }
        if (drawing) {
            adjustBrushDrawingView.drawTouch(event);
            return true;
        }
        // Every touch is consumed here, which is why the painter's own onTouchEvent never takes
        // any.
        source.dispatchTouchEvent(event);
        return true;
    }

    /**
     * The source image (AppStorage.tempBitmap) at its own size, with only the pixels under the
     * mask kept and the rest transparent; null without a source image.
     */
    public Bitmap getBitmapFromView() {
        Bitmap image = AppStorage.tempBitmap;
        if (image == null) {
            return null;
        }
        // The bitmap has the image's own size, because the mask paths are in image coordinates
        // with no view scaling.
        Bitmap result = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        adjustBrushDrawingView.drawMask(canvas);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // Drawn after the mask: SRC_IN keeps image pixels only where the mask has alpha, and
        // erased areas stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(image, 0, 0, paint);
        return result;
    }
}
