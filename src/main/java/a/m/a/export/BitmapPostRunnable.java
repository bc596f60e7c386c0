/*
 * Runnable posted to the UI thread once a decoration bitmap has loaded: it adds the image to the
 * editor activity, clears the loading flag and dismisses the message dialog.
 */
package a.m.a.export;

import android.graphics.Bitmap;

public class BitmapPostRunnable implements Runnable {

    public final DecorationLoadListener owner;
    public final Bitmap bitmap;

    @Override
    public void run() {
        owner.activity.addDecorationImage(owner.entry, bitmap);
        owner.activity.loadingActive = false;
        owner.activity.dismissMessageDialog();
    }

    public BitmapPostRunnable(DecorationLoadListener owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }
}
