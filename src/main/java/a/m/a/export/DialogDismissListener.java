package a.m.a.export;

import android.view.View;

import com.ixleto.sticker.activity.DetailsActivity;

import d.b.a.i_2;

/**
 * Dismisses the given dialog on any click.
 */
public class DialogDismissListener implements View.OnClickListener {

    public final i_2 dialog;

    public DialogDismissListener(DetailsActivity activity, i_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
