/*
 * Click handler that dismisses the dialog it was given when any view it is attached to is clicked.
 */
package a.m.a.export;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DialogDismissOnClickListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public DialogDismissOnClickListener(final AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        dialog.dismiss();
    }
}
