/*
 * Forwards the cancel of a dialog to a TitleDialogState. The constructor keeps only that state,
 * and each onCancel call runs its invoke once, whatever dialog is passed in.
 */
package ui.common.dialog.event.cancel;

import android.content.DialogInterface;
import android.view.View;

import app.dialog.TitleDialogState;
import p.rating.model.DialogButton;

/**
 * Cancel handler of the title input dialog: runs the dialog's state callback.
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final TitleDialogState state;

    public DialogCancelListener(int titleRes, View view, TitleDialogState state,
                                DialogButton positiveButton, DialogButton negativeButton) {
        this.state = state;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        state.invoke();
    }
}
