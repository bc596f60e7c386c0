/*
 * Click handler on the details screen that only hides the guide overlay and starts no export.
 */
package a.m.a.export;

import android.view.View;

import com.ixleto.sticker.activity.DetailsActivity;

public class DetailsExportButtonListener implements View.OnClickListener {

    public final DetailsActivity activity;

    public DetailsExportButtonListener(DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int mode = DetailsActivity.NO_MODE;
        activity.hideGuideOverlay();
    }
}
