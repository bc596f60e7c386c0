/*
 * Glide request listener for a decoration image load that DecorationClickListener starts when no
 * local bitmap exists. On failure it clears the activity's loading flag and dismisses the dialog
 * directly. On success it hands the bitmap to a BitmapPostRunnable, which adds it to the editor
 * and does the same cleanup on the UI thread.
 */
package a.m.a.export;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.ixleto.sticker.activity.EditImageActivity;
import com.ixleto.sticker.data.decoration.DecorationEntry;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class DecorationLoadListener implements RequestListener<Bitmap> {

    public final EditImageActivity activity;
    public final DecorationEntry entry;

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target<Bitmap> target, boolean isFirst) {
        activity.loadingActive = false;
        activity.dismissMessageDialog();
        // Returning false lets Glide go on with its normal failure handling for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirst) {
        Bitmap bitmap = (Bitmap) resource;
        // The editor is only touched inside the runnable; runOnUiThread runs it at once when
        // already on the UI thread and queues it otherwise.
        activity.runOnUiThread(new BitmapPostRunnable(this, bitmap));
        return false;
    }

    public DecorationLoadListener(EditImageActivity activity, DecorationEntry entry) {
        this.activity = activity;
        this.entry = entry;
    }
}
