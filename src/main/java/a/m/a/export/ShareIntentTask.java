/*
 * Opens the system share chooser for a saved image file on the UI thread.
 */
package a.m.a.export;

import android.content.Intent;
import android.net.Uri;

import com.ixleto.sticker.activity.BaseActivity;

import java.io.File;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public final class ShareIntentTask implements Runnable {

    public final BaseActivity activity;
    public final File file;

    public ShareIntentTask(BaseActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public final void run() {
        // A null file means saving failed, and no chooser is shown.
        if (file != null) {
            Uri uri = Uri.fromFile(file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The read grant lets the receiving app open the shared stream, and NEW_TASK starts
            // the chooser as a new task.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.ib)));
        }
    }
}
