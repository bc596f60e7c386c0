/*
 * Small replacement for the PhotoEditor library's ImageFilterView. The library draws filter effects
 * with OpenGL (a GLSurfaceView), which cannot run here; this view keeps and shows the source
 * bitmap, and a render asked for with the save flag set hands that bitmap to the save callback.
 */
package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Filter layer of the photo editor (hidden unless a filter is shown).
 */
public class ImageFilterView extends ImageView {

    /**
     * Receives the rendered bitmap when a save was asked for.
     */
    public interface OnSaveBitmap {
        void onBitmapReady(Bitmap saveBitmap);

        void onFailure(Exception e);
    }

    /**
     * Save callback, used by the next {@link #requestRender()} while {@link #saveRequested} is set.
     */
    public OnSaveBitmap saveCallback;

    /**
     * Save flag: the next render goes to {@link #saveCallback}.
     */
    public boolean saveRequested;

    private Bitmap sourceBitmap;

    public ImageFilterView(Context context) {
        super(context);
    }

    public void setSourceBitmap(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
        setImageBitmap(sourceBitmap);
    }

    /**
     * Redraws the layer; with the save flag set, the current bitmap goes to the save callback once.
     */
    public void requestRender() {
        invalidate();
        if (saveRequested && saveCallback != null) {
            saveRequested = false;
            if (sourceBitmap != null) {
                // The bitmap goes out unfiltered here; the library reads back the frame its OpenGL
                // filter rendered.
                saveCallback.onBitmapReady(sourceBitmap);
            } else {
                saveCallback.onFailure(new IllegalStateException("no source bitmap"));
            }
        }
    }
}
