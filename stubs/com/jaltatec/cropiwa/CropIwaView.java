// Small replacement for CropIwa's CropIwaView (com.jaltatec.cropiwa fork, not served by any
// registry): an image with a crop overlay on top; the image pans and zooms under the crop rect.
package com.jaltatec.cropiwa;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import com.jaltatec.cropiwa.image.CropIwaBitmapManager;
import com.jaltatec.cropiwa.shape.CropIwaRectShape;

import java.io.IOException;

import cropview.config.CropViewState;
import cropview.config.ShapeSettings;

/**
 * Crop view. imageView is the image, overlayView the overlay with the crop rect, overlaySettings
 * the overlay settings (a rectangle shape at start), imageSettings the image settings, imageUri the
 * image's URI. flipHorizontal and flipVertical record horizontal and vertical flips and
 * rotationDegrees the rotation in degrees, which the caller applies to the image itself. A free
 * crop rect is resized by its corners; other touches pan and pinch-zoom the image while
 * imageSettings.enabled is set.
 */
public class CropIwaView extends FrameLayout {
    public CropIwaImageView imageView;
    public CropIwaOverlayView overlayView;
    public ShapeSettings overlaySettings;
    public CropViewState imageSettings;
    public Uri imageUri;
    public boolean flipHorizontal;
    public boolean flipVertical;
    public int rotationDegrees;

    private Bitmap image;
    private boolean loadPending;
    private final ScaleGestureDetector scaleDetector;
    private int corner = -1;
    private float lastX;
    private float lastY;

    public CropIwaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        overlaySettings = new ShapeSettings(context);
        imageSettings = new CropViewState();
        overlaySettings.shape = new CropIwaRectShape(overlaySettings);
        imageView = new CropIwaImageView(context);
        overlayView = new CropIwaOverlayView(context, overlaySettings, imageView);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(overlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                imageView.zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY(), overlayView.cropRect);
                imageView.cover(overlayView.cropRect);
                return true;
            }
        });
    }

    /**
     * Loads the image at the view's size; before the view has a size, the load waits for the
     * first layout.
     */
    public void setImageUri(Uri uri) {
        imageUri = uri;
        if (getWidth() > 0 && getHeight() > 0) {
            load();
        } else {
            loadPending = true;
        }
    }

    /**
     * Shows bitmap (null clears the image). The first image is fitted into the view; a later one
     * keeps the current placement unless imageView.fitPending asks for a new fit.
     */
    public void setImage(Bitmap bitmap) {
        if (image == null) {
            imageView.fitPending = true;
        }
        image = bitmap;
        imageView.setImageBitmap(bitmap);
        imageView.updateImageBounds();
        requestLayout();
    }

    public Bitmap getImage() {
        return image;
    }

    public int getRotate() {
        return rotationDegrees;
    }

    private void load() {
        loadPending = false;
        try {
            setImage(CropIwaBitmapManager.INSTANCE.loadBitmap(getContext(), imageUri, getWidth(), getHeight()));
        } catch (IOException ex) {
            Log.w("CropIwaView", "Cannot load " + imageUri, ex);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (loadPending && getWidth() > 0 && getHeight() > 0) {
            load();
        }
        if (changed || imageView.fitPending) {
            imageView.fitPending = false;
            imageView.fit();
            overlayView.place();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // The focus is the mean of the fingers that stay down.
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float sumX = 0;
        float sumY = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skip) {
                sumX += event.getX(i);
                sumY += event.getY(i);
                count++;
            }
        }
        float x = count > 0 ? sumX / count : event.getX();
        float y = count > 0 ? sumY / count : event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                corner = overlaySettings.showBorder ? overlayView.cornerAt(x, y) : -1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                corner = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (corner >= 0) {
                    overlayView.moveCorner(corner, x, y);
                } else if (imageSettings.enabled) {
                    imageView.translate(x - lastX, y - lastY);
                    imageView.cover(overlayView.cropRect);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                corner = -1;
                break;
            default:
                break;
        }
        if (corner < 0 && imageSettings.enabled) {
            scaleDetector.onTouchEvent(event);
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
