// Small replacement for CropIwa's CropArea (com.jaltatec.cropiwa fork): maps the on-screen crop
// rect onto a bitmap of any size and cuts that part out.
package com.jaltatec.cropiwa.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * The image rect and the crop rect on screen, both in the image's coordinate system. The crop is
 * applied in proportion, so the bitmap may have any size with the image's aspect.
 */
public class CropArea {
    public final Rect imageRect;
    public final Rect cropRect;

    public CropArea(Rect imageRect, Rect cropRect) {
        this.imageRect = imageRect;
        this.cropRect = cropRect;
    }

    /**
     * Moves rect into the coordinate system whose origin is the top-left of system.
     */
    public static Rect moveRectToCoordinateSystem(RectF system, RectF rect) {
        return new Rect(
                Math.round(rect.left - system.left),
                Math.round(rect.top - system.top),
                Math.round(rect.right - system.left),
                Math.round(rect.bottom - system.top));
    }

    /**
     * Cuts the crop rect out of bitmap. A rect crop is clamped to the bitmap; for other shapes the
     * result keeps the whole crop rect, with transparent pixels where it lies outside the bitmap,
     * so that the shape mask lines up with the rect.
     */
    public Bitmap applyCropTo(Bitmap bitmap, boolean rectShape) {
        int left = toBitmap(bitmap.getWidth(), cropRect.left, imageRect.width());
        int top = toBitmap(bitmap.getHeight(), cropRect.top, imageRect.height());
        int right = toBitmap(bitmap.getWidth(), cropRect.right, imageRect.width());
        int bottom = toBitmap(bitmap.getHeight(), cropRect.bottom, imageRect.height());
        if (rectShape) {
            left = Math.max(0, left);
            top = Math.max(0, top);
            right = Math.min(bitmap.getWidth(), right);
            bottom = Math.min(bitmap.getHeight(), bottom);
            return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
        }
        Bitmap result = Bitmap.createBitmap(Math.max(1, right - left), Math.max(1, bottom - top),
                Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(bitmap, -left, -top, null);
        return result;
    }

    private static int toBitmap(int bitmapSize, int coordinate, int imageSize) {
        return Math.round(bitmapSize * (float) coordinate / imageSize);
    }
}
