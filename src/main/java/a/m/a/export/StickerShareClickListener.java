/*
 * Click handler in a sticker's dialog that logs the share choice, queues ShareImageTask for that
 * sticker's image on the cached pool and closes the dialog.
 */
package a.m.a.export;

import android.view.View;

import com.ixleto.sticker.activity.DetailsActivity;
import com.ixleto.sticker.data.Sticker;

import app.analytics.Analytics;
import app.util.AppExecutors;
import androidx.appcompat.app.AlertDialog;

public class StickerShareClickListener implements View.OnClickListener {

    public final DetailsActivity activity;
    public final Sticker sticker;
    public final AlertDialog dialog;

    public StickerShareClickListener(DetailsActivity activity, Sticker sticker, AlertDialog dialog) {
        this.activity = activity;
        this.sticker = sticker;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Analytics.getInstance().logEvent("packdetail_sticker_click_share", null);
        String identifier = activity.stickerPack.identifier;
        String imageFileName = this.sticker.imageFileName;
        AppExecutors.cachedPool.execute(new ShareImageTask(activity, identifier, imageFileName));
        // The dialog closes right after the task is queued, so the share chooser appears later,
        // once the saved image is ready.
        dialog.dismiss();
    }
}
