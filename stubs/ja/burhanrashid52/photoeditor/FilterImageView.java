/*
 * Small replacement for the PhotoEditor library's FilterImageView: the image view that shows the
 * photo being edited and tells a listener each time its picture is replaced.
 */
package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Source image of the photo editor; every setImage* call reports the new bitmap.
 */
public class FilterImageView extends AppCompatImageView {

    /**
     * Receives the bitmap each time the picture changes.
     */
    public interface OnImageChangedListener {
        void onBitmapLoaded(Bitmap sourceBitmap);
    }

    private OnImageChangedListener onImageChangedListener;

    public FilterImageView(Context context) {
        super(context);
    }

    public void setOnImageChangedListener(OnImageChangedListener onImageChangedListener) {
        this.onImageChangedListener = onImageChangedListener;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        notifyImageChanged();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        notifyImageChanged();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        notifyImageChanged();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        notifyImageChanged();
    }

    /**
     * The shown picture as a bitmap, or null when it is not a bitmap drawable.
     */
    public Bitmap getBitmap() {
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return null;
    }

    private void notifyImageChanged() {
        Bitmap bitmap = getBitmap();
        if (onImageChangedListener != null && bitmap != null) {
            onImageChangedListener.onBitmapLoaded(bitmap);
        }
    }
}
