// Small replacement for CropIwa's CropIwaRectShape (com.jaltatec.cropiwa fork): the plain
// rectangular crop.
package com.jaltatec.cropiwa.shape;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import app.crop.emoji.CropShape;
import cropview.config.ShapeSettings;

/**
 * Rectangle crop shape: clears and outlines the whole crop rect and leaves the crop unmasked.
 */
public class CropIwaRectShape extends CropShape {

    public CropIwaRectShape(ShapeSettings config) {
        super(config);
    }

    @Override
    public void clearArea(Canvas canvas, RectF rect, Paint paint) {
        canvas.drawRect(rect, paint);
    }

    @Override
    public void drawBorders(Canvas canvas, RectF rect, Paint paint, Paint paint1) {
        canvas.drawRect(rect, paint);
    }

    @Override
    public CropIwaShapeMask getMask() {
        return new CropIwaShapeMask() {
            @Override
            public Bitmap applyMaskTo(Bitmap bitmap) {
                return bitmap;
            }
        };
    }

    /**
     * Any ratio: the rectangle keeps no aspect of its own.
     */
    @Override
    public float getAspectRatio() {
        return 0;
    }
}
