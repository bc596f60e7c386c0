/*
 * Handles the two buttons of the edit screen's leave-without-saving dialog. R.id.fj closes the
 * editor, and R.id.fk keeps it open by dismissing the dialog. Each branch picks an analytics event
 * name, and one shared call at the end logs it.
 */
package a.m.a.export;

import android.view.View;

import com.ixleto.sticker.activity.EditImageActivity;

import app.analytics.Analytics;
import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public final class EditBackDialogClickListener implements View.OnClickListener {
    public final EditImageActivity activity;

    public EditBackDialogClickListener(final EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        Analytics analytics;
        String eventName;
        EditImageActivity activity = this.activity;

        if (v.getId() == R.id.fj) {
            activity.finish();
            Analytics.getInstance().logEvent("edit_backdialog_quit_click", null);
            // A quit that did not start from the details screen logs only the quit event; a
            // re-edit from details also logs "reedit_edit_back".
            if (!activity.editFromDetail)
                return;

            analytics = Analytics.getInstance();
            eventName = "reedit_edit_back";
        } else {
            // A click from any other view logs nothing.
            if (v.getId() != R.id.fk)
                return;

            if (activity.backDialog != null && activity.backDialog.isShowing()) {
                activity.backDialog.dismiss();
            }
            analytics = Analytics.getInstance();
            eventName = "edit_backdialog_notquit_click";
        }

        analytics.logEvent(eventName, null);
    }
}
