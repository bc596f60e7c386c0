/*
 * Click handler that dismisses the dialog it was given.
 */
package a.m.a.export;

import android.view.View;

import com.ixleto.sticker.activity.DetailsActivity;

import androidx.appcompat.app.AlertDialog;

public class DialogDismissListener implements View.OnClickListener {

    public final AlertDialog dialog;

    /**
     * The activity argument is not stored; only the dialog is kept.
     */
    public DialogDismissListener(DetailsActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
