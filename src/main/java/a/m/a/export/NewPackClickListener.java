/*
 * Click handler on the choose-pack step that opens pack creation at most once and logs every
 * click.
 */
package a.m.a.export;

import android.view.View;

import com.ixleto.sticker.activity.EditImageActivity;

import app.analytics.Analytics;

public class NewPackClickListener implements View.OnClickListener {

    public final EditImageActivity activity;

    public NewPackClickListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The navigating flag stops repeated taps from opening pack creation twice, but the
        // analytics event is still logged on each tap.
        if (!activity.navigating) {
            EditImageActivity.openPackCreate(activity);
            activity.navigating = true;
        }
        Analytics.getInstance().logEvent("choosepack_new_click", null);
    }
}
