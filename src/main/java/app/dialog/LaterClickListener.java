/*
 * Dialog button handler for the share-app "later" choice that logs one analytics event, either the
 * popup or the settings variant depending on fromPopup.
 */
package app.dialog;

import app.analytics.Analytics;

import android.content.DialogInterface;

public final class LaterClickListener implements DialogInterface.OnClickListener {
    public final boolean fromPopup;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.fromPopup) {
            Analytics.getInstance().logEvent("shareapp_popup_later", null);
        } else {
            Analytics.getInstance().logEvent("shareapp_settings_later", null);
        }

    }

    public LaterClickListener(boolean fromPopup) {
        this.fromPopup = fromPopup;
    }
}
