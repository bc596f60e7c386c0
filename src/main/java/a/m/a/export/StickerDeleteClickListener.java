/*
 * Click handler in a sticker's dialog that logs the delete choice, closes the dialog and asks for
 * delete confirmation.
 */
package a.m.a.export;

import android.view.View;

import com.ixleto.sticker.activity.DetailsActivity;
import com.ixleto.sticker.data.Sticker;

import app.analytics.Analytics;
import androidx.appcompat.app.AlertDialog;

public class StickerDeleteClickListener implements View.OnClickListener {

    public final DetailsActivity activity;
    public final AlertDialog dialog;
    public final Sticker sticker;

    public StickerDeleteClickListener(DetailsActivity activity, AlertDialog dialog, Sticker sticker) {
        this.activity = activity;
        this.dialog = dialog;
        this.sticker = sticker;
    }

    @Override
    public void onClick(View view) {
        Analytics.getInstance().logEvent("packdetail_sticker_click_delete", null);
        dialog.dismiss();
        // "delete_pack_single" is the tag for removing one sticker, as in the long-press menu, and
        // it is passed with the chosen sticker.
        activity.showDeleteDialog("delete_pack_single", this.sticker);
    }
}
