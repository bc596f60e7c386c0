/*
 * Click handler that starts exporting the details screen's sticker pack, logs the click and hides
 * the guide overlay.
 */
package a.m.a.export;

import android.view.View;

import com.ixleto.sticker.activity.DetailsActivity;

import app.analytics.Analytics;

public final class DetailsExportClickListener implements View.OnClickListener {

    public final DetailsActivity activity;

    public DetailsExportClickListener(final DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // The activity's callback is set as the listener before the add dialog opens, so it is in
        // place before the dialog can report back.
        activity.setListener(activity.callback);
        activity.showAddDialog(activity.stickerPack);

        Analytics.getInstance().logEvent("packdetail_export_click", null);
        activity.hideGuideOverlay();
    }
}
