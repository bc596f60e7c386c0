package a.m.a.backup;

import android.content.DialogInterface;
import android.view.View;

import app.dialog.TitleDialogState;
import p.rating.model.DialogButton;

/**
 * Click handler of one button of the title input dialog: which 0 runs the positive button's
 * callback, which 1 the negative one's.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int which;
    public final DialogButton positiveButton;
    public final DialogButton negativeButton;

    public DialogButtonListener(int which, int titleRes, View view, TitleDialogState state,
                                DialogButton positiveButton, DialogButton negativeButton) {
        this.which = which;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }

    @Override
    public void onClick(DialogInterface dialog, int button) {
        // Only the which fixed at construction picks the callback; the dialog's button argument
        // does not. A which other than 0 or 1 makes the click do nothing.
        if (which == 0) {
            positiveButton.callback.invoke();
        } else if (which == 1) {
            negativeButton.callback.invoke();
        }
    }
}
