/*
 * Runs off the UI thread in the shown callers. It loads a sticker's image from app storage, pads
 * it to a square, saves it as a new share_ PNG, and then hands the saved file to ShareIntentTask
 * on the UI thread.
 */
package a.m.a.export;

import android.graphics.BitmapFactory;
import android.os.StrictMode;

import com.ixleto.sticker.activity.BaseActivity;

import java.io.File;

import app.sticker.util.StickerUtils;
import app.util.AppStorage;

/**
 * Saves a shareable copy of the sticker image and shares it on the UI thread.
 */
public final class ShareImageTask implements Runnable {

    public final BaseActivity activity;
    public final String identifier;
    public final String imageFileName;

    public ShareImageTask(BaseActivity activity, String identifier, String imageFileName) {
        this.activity = activity;
        this.identifier = identifier;
        this.imageFileName = imageFileName;
    }

    @Override
    public final void run() {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        File stickerFile = null;
        try {
            // The name uses the current time in milliseconds, so each share writes a new file
            // instead of overwriting an old one.
            stickerFile = StickerUtils.saveShareImage(
                    StickerUtils.makeSquare(
                            BitmapFactory.decodeFile(AppStorage.findStickerFile(
                                    identifier, imageFileName).getPath())),
                    "share_" + System.currentTimeMillis() + ".png");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs even after a failure; the file is then null and ShareIntentTask shows nothing.
        activity.runOnUiThread(new ShareIntentTask(activity, stickerFile));
    }
}
