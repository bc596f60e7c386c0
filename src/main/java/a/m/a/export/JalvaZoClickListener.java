/*
 * Click handler in a sticker's dialog that logs the edit choice, opens the image editor for that
 * sticker and dismisses the dialog.
 */
package a.m.a.export;

import android.view.View;

import com.ixleto.sticker.activity.DetailsActivity;
import com.ixleto.sticker.data.Sticker;

import app.analytics.Analytics;
import androidx.appcompat.app.AlertDialog;

public class JalvaZoClickListener implements View.OnClickListener {

    public final DetailsActivity activity;
    public final Sticker sticker;
    public final AlertDialog dialog;

    public JalvaZoClickListener(DetailsActivity activity, Sticker sticker, AlertDialog dialog) {
        this.activity = activity;
        this.sticker = sticker;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Analytics.getInstance().logEvent("packdetail_sticker_click_edit", null);
        DetailsActivity.openEditImage(activity, this.sticker);
        // The dialog is dismissed only after the editor has been asked to open.
        dialog.dismiss();
    }
}
