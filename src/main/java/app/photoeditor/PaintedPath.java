package app.photoeditor;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * One stroke of the adjust brush: the path and the paint it is drawn with.
 */
public class PaintedPath {
    public final Path path;
    public final Paint paint;

    /**
     * Both objects are held by reference, not copied.
     */
    public PaintedPath(Path path, Paint paint) {
        this.path = path;
        this.paint = paint;
    }
}
