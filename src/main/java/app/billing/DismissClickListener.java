/*
 * Click handler that closes the dialog held by the given BillingManager when the view is tapped.
 */
package app.billing;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {

    public final BillingManager manager;

    public DismissClickListener(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        manager.dialog.dismiss();
    }
}
