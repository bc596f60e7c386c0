// Small replacement for CropIwa's CropIwaImageView (com.jaltatec.cropiwa fork): the image under
// the crop overlay, fitted into the view and moved by pan and zoom.
package com.jaltatec.cropiwa;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Shows the crop view's image through a matrix. imageBounds is the image's bounds on screen, kept
 * current by updateImageBounds(). fitPending asks for the image to be fitted again on the next
 * layout (set after a rotation).
 */
public class CropIwaImageView extends ImageView {
    public RectF imageBounds = new RectF();
    public boolean fitPending;

    private final Matrix imageMatrix = new Matrix();
    private float fitScale = 1.0F;

    public CropIwaImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * Recomputes imageBounds from the image size and the current matrix.
     */
    public void updateImageBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            imageBounds.setEmpty();
            return;
        }
        imageBounds.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        imageMatrix.mapRect(imageBounds);
    }

    /**
     * True while an image with a real size is shown.
     */
    public boolean hasImage() {
        Drawable drawable = getDrawable();
        return drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0;
    }

    /**
     * Scales the image to fit inside the view and centres it.
     */
    public void fit() {
        if (!hasImage() || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Drawable drawable = getDrawable();
        float width = drawable.getIntrinsicWidth();
        float height = drawable.getIntrinsicHeight();
        fitScale = Math.min(getWidth() / width, getHeight() / height);
        imageMatrix.setScale(fitScale, fitScale);
        imageMatrix.postTranslate((getWidth() - width * fitScale) / 2.0F,
                (getHeight() - height * fitScale) / 2.0F);
        update();
    }

    public void translate(float dx, float dy) {
        imageMatrix.postTranslate(dx, dy);
        update();
    }

    /**
     * Zooms by factor about (px, py), staying between the scale that still covers cover and eight
     * times the fitted scale.
     */
    public void zoom(float factor, float px, float py, RectF cover) {
        if (!hasImage()) {
            return;
        }
        Drawable drawable = getDrawable();
        float current = imageMatrix.mapRadius(1.0F);
        float min = Math.max(cover.width() / drawable.getIntrinsicWidth(),
                cover.height() / drawable.getIntrinsicHeight());
        float target = Math.max(min, Math.min(current * factor, fitScale * 8.0F));
        imageMatrix.postScale(target / current, target / current, px, py);
        update();
    }

    /**
     * Moves the image so that it covers rect again after a pan or zoom.
     */
    public void cover(RectF rect) {
        updateImageBounds();
        if (imageBounds.isEmpty()) {
            return;
        }
        float dx = 0;
        float dy = 0;
        if (imageBounds.left > rect.left) {
            dx = rect.left - imageBounds.left;
        } else if (imageBounds.right < rect.right) {
            dx = rect.right - imageBounds.right;
        }
        if (imageBounds.top > rect.top) {
            dy = rect.top - imageBounds.top;
        } else if (imageBounds.bottom < rect.bottom) {
            dy = rect.bottom - imageBounds.bottom;
        }
        if (dx != 0 || dy != 0) {
            translate(dx, dy);
        }
    }

    private void update() {
        setImageMatrix(imageMatrix);
        updateImageBounds();
        invalidate();
    }
}
