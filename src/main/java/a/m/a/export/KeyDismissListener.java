/*
 * Dialog key listener that closes the dialog on the back key; the activity passed in is not kept.
 */
package a.m.a.export;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.ixleto.sticker.activity.EditImageActivity;

public class KeyDismissListener implements DialogInterface.OnKeyListener {
    public KeyDismissListener(EditImageActivity activity) {
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialogInterface.dismiss();
        }
        // Returning true for every key marks each key event as handled, whether or not it was the
        // back key.
        return true;
    }
}
