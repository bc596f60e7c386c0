/*
 * Dialog button handler that starts sharing the app from the stored activity, then logs a popup or
 * settings analytics event depending on fromPopup.
 */
package app.dialog;

import app.analytics.Analytics;
import app.sticker.util.StickerUtils;

import android.app.Activity;
import android.content.DialogInterface;

public final class ShareNowClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final boolean fromPopup;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Activity hostActivity = this.activity;
        boolean popup = this.fromPopup;
        StickerUtils.shareApp(hostActivity);
        // The event is logged only after shareApp returns, so a share call that throws logs
        // nothing.
        if (popup) {
            Analytics.getInstance().logEvent("shareapp_popup_sharenow", null);
        } else {
            Analytics.getInstance().logEvent("shareapp_settings_sharenow", null);
        }

    }

    public ShareNowClickListener(Activity activity, boolean fromPopup) {
        this.activity = activity;
        this.fromPopup = fromPopup;
    }

}
