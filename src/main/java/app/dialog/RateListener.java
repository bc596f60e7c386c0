/*
 * Rate dialog host that only stores an id and an activity; it declares no methods of its own.
 */
package app.dialog;

import android.app.Activity;

import p.rating.dialog.RateDialog;

public final class RateListener implements RateDialog.RateUsHost {
    public final int id;
    public final Activity activity;

    public RateListener(int id, Activity activity) {
        this.id = id;
        this.activity = activity;
    }
}
