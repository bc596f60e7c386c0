package a.m.a.export;

import android.view.View;

import d.b.a.i_2;

/**
 * Dismisses the given dialog on any click and keeps no other state.
 */
public final class DialogDismissClickListener implements View.OnClickListener {

    public final i_2 dialog;

    public DialogDismissClickListener(final i_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        dialog.dismiss();
    }
}
