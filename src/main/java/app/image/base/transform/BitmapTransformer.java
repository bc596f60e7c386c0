package app.image.base.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Cuts a region out of a bitmap. regionMap maps the full bitmap rect onto the region to keep;
 * outMap maps that region onto the output size (identity keeps its pixel size).
 */
public class BitmapTransformer {
    public final Matrix outMap;
    public final Matrix regionMap;

    public BitmapTransformer(Matrix outMap, Matrix regionMap) {
        this.outMap = outMap;
        this.regionMap = regionMap;
    }

    /**
     * The matrix that maps src onto dst, e.g. (0,0,100,100) onto (10,20,60,70) scales by 0.5 and
     * moves by (10,20).
     */
    public static Matrix mapRect(RectF src, RectF dst) {
        Matrix matrix = new Matrix();
        matrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
        return matrix;
    }

    /**
     * Returns the region of source, starting at the output's top-left corner. filter smooths the
     * pixels when the region is scaled.
     */
    public Bitmap transform(Bitmap source, boolean filter) {
        RectF region = new RectF(0, 0, source.getWidth(), source.getHeight());
        // region now holds the part of the source to keep, in source pixels.
        regionMap.mapRect(region);
        RectF out = new RectF(region);
        outMap.mapRect(out);
        // The size is at least 1x1, because createBitmap rejects a zero size; a region 0.4 wide
        // rounds to 0 and still gets width 1.
        int width = Math.max(1, Math.round(out.width()));
        int height = Math.max(1, Math.round(out.height()));
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Matrix matrix = new Matrix();
        // Maps the region onto the output, so only outMap's size counts. Its offset is dropped and
        // the region lands at (0,0).
        matrix.setRectToRect(region, new RectF(0, 0, width, height), Matrix.ScaleToFit.FILL);
        Paint paint = new Paint();
        paint.setFilterBitmap(filter);
        new Canvas(result).drawBitmap(source, matrix, paint);
        return result;
    }
}
