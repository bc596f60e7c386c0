/*
 * Click handler that sets the activity's callback as the listener, opens the add dialog for the
 * current pack and logs the export click.
 */
package a.m.a.export;

import android.view.View;

import com.ixleto.sticker.activity.DetailsActivity;

import app.analytics.Analytics;

public final class ExportPackClickListener implements View.OnClickListener {

    public final DetailsActivity activity;

    public ExportPackClickListener(final DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // The listener has to be in place before the dialog opens so that the dialog's result
        // reaches it.
        activity.setListener(activity.callback);
        activity.showAddDialog(activity.stickerPack);

        Analytics.getInstance().logEvent("packdetail_export_click", null);
    }
}
