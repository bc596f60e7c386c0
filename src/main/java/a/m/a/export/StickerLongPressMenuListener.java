/*
 * Handles a sticker's long-press menu on the details screen. Edit opens the editor, share runs
 * ShareImageTask on the shared cached pool, and delete opens the single-sticker delete
 * confirmation. Each choice is logged first.
 */
package a.m.a.export;

import android.view.MenuItem;

import com.ixleto.sticker.activity.DetailsActivity;
import com.ixleto.sticker.data.Sticker;

import app.analytics.Analytics;
import app.util.AppExecutors;
import androidx.appcompat.view.menu.MenuBuilder;
import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public class StickerLongPressMenuListener implements MenuBuilder.Callback {

    public final DetailsActivity activity;
    public final Sticker sticker;

    public StickerLongPressMenuListener(DetailsActivity activity, Sticker sticker) {
        this.activity = activity;
        this.sticker = sticker;
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        if (item.getItemId() == R.id.gi) {
            Analytics.getInstance().logEvent("packdetail_sticker_longpress_edit", null);
            DetailsActivity.openEditImage(activity, this.sticker);
        } else if (item.getItemId() == R.id.rw) {
            Analytics.getInstance().logEvent("packdetail_sticker_longpress_share", null);
            String identifier = activity.stickerPack.identifier;
            String imageFileName = sticker.imageFileName;
            // Sharing decodes and writes an image, so it runs on the pool; the chooser appears
            // later, once the task posts back to the UI thread.
            AppExecutors.cachedPool.execute(new ShareImageTask(activity, identifier, imageFileName));
        } else if (item.getItemId() == R.id.ez) {
            Analytics.getInstance().logEvent("packdetail_sticker_longpress_delete", null);
            activity.showDeleteDialog("delete_pack_single", sticker);
        } else {
            // Unknown items return false, marking them as not handled here.
            return false;
        }
        return true;
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {

    }
}
