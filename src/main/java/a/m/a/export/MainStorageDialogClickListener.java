/*
 * Handles the two buttons of the main screen's storage dialog, shown after access was denied.
 * R.id.fj accepts the denial, and R.id.fk asks for write access again. Each branch picks the
 * analytics event that the shared call at the end logs.
 */
package a.m.a.export;

import android.Manifest;
import android.view.View;

import com.ixleto.sticker.activity.MainActivity;

import app.analytics.Analytics;
import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public final class MainStorageDialogClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainStorageDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        String eventName;
        MainActivity activity = this.activity;
        // Both branches close the dialog only if it exists and is showing.
        if (v.getId() == R.id.fj) {
            if (activity.storageDialog != null && activity.storageDialog.isShowing()) {
                activity.storageDialog.dismiss();
            }
            eventName = "storageacess_denyRetain_denyanyway";
        } else {
            // Clicks from any other view return early and log nothing.
            if (v.getId() != R.id.fk) {
                return;
            }
            if (activity.storageDialog != null && activity.storageDialog.isShowing()) {
                activity.storageDialog.dismiss();
                // The permission request with request code 103 is made only when the dialog was
                // showing, but the allow event is logged either way.
                activity.checkAndRequestPermissions(103, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            eventName = "storageacess_denyRetain_allow";
        }

        Analytics.getInstance().logEvent(eventName, null);
    }
}
