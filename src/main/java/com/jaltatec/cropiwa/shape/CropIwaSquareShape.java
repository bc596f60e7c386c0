/*
 * A crop shape drawn from path data that a subclass supplies. The data is parsed once into
 * shapePath. getTransformedPath scales that path to cover the crop rect, less padding, and shifts
 * it by offsets given in 240ths of the rect size. clearArea draws that path, and drawBorders then
 * redraws the same stored result. getMask copies the geometry into a SquareShapeMask, which
 * applies the same transform to a bitmap's size and keeps only the pixels inside the shape.
 */
package com.jaltatec.cropiwa.shape;

import cropview.config.ShapeSettings;
import app.crop.emoji.CropShape;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import androidx.core.graphics.PathParser;

public abstract class CropIwaSquareShape extends CropShape {
    public Path shapePath = new Path();
    public Path transformedPath = new Path();
    /**
     * Extent of the path data in its own units, used as the divisor when scaling to a rect.
     */
    public float pathWidth = 240.0F;
    public float pathHeight = 240.0F;
    public float offsetX = 0;
    public float offsetY = 0;
    public Matrix matrix = new Matrix();
    public float padding = 0;
    public String shapeName;


    public CropIwaSquareShape(ShapeSettings config, String shapeName) {
        super(config);
        this.shapeName = shapeName;
        shapePath.reset();
        // getPathData runs inside the superclass constructor, before any subclass fields are
        // initialized, so it must not depend on them.
        shapePath.addPath(PathParser.createPathFromPathData(getPathData()));
    }

    public abstract String getPathData();

    @Override
    public float getAspectRatio() {
        // With the defaults, 240 / 240 gives 1.
        return pathWidth / pathHeight;
    }

    @Override
    public void clearArea(Canvas canvas, RectF rect, Paint paint) {
        canvas.drawPath(getTransformedPath(rect), paint);
    }

    // Uses the path last transformed by clearArea()
    @Override
    public void drawBorders(Canvas canvas, RectF rect, Paint paint, Paint paint1) {
        // Draws whatever clearArea() last built into transformedPath, so clearArea() must run first
        // for the current rect.
        canvas.drawPath(transformedPath, paint1);
        // The rect outline is drawn only when settings.showBorder is set.
        if (!settings.showBorder) {
            return;
        }
        canvas.drawRect(rect, paint);
    }

    @Override
    public void drawGrid(Canvas canvas, RectF rect, Paint paint) {

    }

    protected Path getTransformedPath(RectF rect) {
        // transformedPath is reused, so the path returned here is overwritten by the next call.
        transformedPath.rewind();
        matrix.reset();
        // Taking the larger ratio covers the rect rather than fitting inside it. For a 480x360
        // rect with no padding, the scale is max(2, 1.5) = 2, so the path is 480x480 and overflows
        // vertically.
        float scale = Math.max((float) (rect.width() - 2 * padding) / pathWidth, (float) (rect.height() - 2 * padding) / pathHeight);
        matrix.postScale(scale, scale);
        // Offsets are in 240ths of the rect size, so an offsetX of 24 shifts the path by a tenth
        // of the width.
        matrix.postTranslate(rect.left + rect.width() * (offsetX / 240.0F) + padding,
                rect.top + rect.height() * (offsetY / 240.0F) + padding);
        shapePath.transform(matrix, transformedPath);
        return transformedPath;
    }

    @Override
    public CropIwaShapeMask getMask() {
        // Padding, offsets and sizes are passed by value, so later changes to this shape's fields
        // do not alter a mask that already exists.
        return new SquareShapeMask(shapePath, pathWidth, pathHeight, padding,offsetX, offsetY);
    }

    public static class SquareShapeMask implements CropIwaShapeMask {
        private Path originPath = new Path();
        private Path clipPath = new Path();
        private Matrix matrix = new Matrix();
        private float pathSizeX = 240.0F;
        private float pathSizeY = 240.0F;
        public float offsetX = 0;
        public float offsetY = 0;
        public float padding = 0;

        public SquareShapeMask(Path shapePath, float pathWidth, float pathHeight, float _padding, float _offsetX, float _offsetY) {
            originPath.rewind();
            originPath.addPath(shapePath);
            pathSizeX = pathWidth;
            pathSizeY = pathHeight;
            padding = _padding;
            offsetX = _offsetX;
            offsetY = _offsetY;
        }

        @Override
        public Bitmap applyMaskTo(Bitmap original) {
            // This changes the caller's bitmap as well as the copy.
            original.setHasAlpha(true);
            clipPath.rewind();
            matrix.reset();
            // This is the same formula as getTransformedPath, with the bitmap's size as the rect
            // and its origin at 0,0.
            float scale = Math.max((float) (original.getWidth() - 2 * padding) / pathSizeX, (float) (original.getHeight() - 2 * padding) / pathSizeY);
            matrix.postScale(scale, scale);
            matrix.postTranslate(0 + original.getWidth() * (offsetX / 240.0F) + padding,
                    0 + original.getHeight() * (offsetY / 240.0F) + padding);
            originPath.transform(matrix, clipPath);
            Bitmap result = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            // Keep only the pixels of the original that fall inside the clip path
            if (clipPath != null && !clipPath.isEmpty()) {
                canvas.drawPath(clipPath, paint);
                // The path is painted first as the destination. SRC_IN then keeps bitmap pixels
                // only where the path was drawn. If the path is empty, no xfermode is set and the
                // whole original is copied unmasked.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            }
            canvas.drawBitmap(original, 0, 0, paint);
            return result;
        }
    }

}
