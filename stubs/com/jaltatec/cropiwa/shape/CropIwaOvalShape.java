// Small replacement for CropIwa's CropIwaOvalShape (com.jaltatec.cropiwa fork): an oval crop.
package com.jaltatec.cropiwa.shape;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import app.crop.emoji.CropShape;
import cropview.config.ShapeSettings;

/**
 * Oval inscribed in the crop rect. The rect outline is drawn too while the crop is free.
 */
public class CropIwaOvalShape extends CropShape {

    public CropIwaOvalShape(ShapeSettings config) {
        super(config);
    }

    @Override
    public void clearArea(Canvas canvas, RectF rect, Paint paint) {
        canvas.drawOval(rect, paint);
    }

    @Override
    public void drawBorders(Canvas canvas, RectF rect, Paint paint, Paint paint1) {
        canvas.drawOval(rect, paint1);
        if (settings.showBorder) {
            canvas.drawRect(rect, paint);
        }
    }

    @Override
    public CropIwaShapeMask getMask() {
        return new CropIwaShapeMask() {
            @Override
            public Bitmap applyMaskTo(Bitmap bitmap) {
                Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(result);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                canvas.drawOval(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(bitmap, 0, 0, paint);
                return result;
            }
        };
    }

    @Override
    public float getAspectRatio() {
        return 1.0F;
    }
}
