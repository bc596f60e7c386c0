package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * View helpers for dialogs.
 */
public class ViewUtils {

    /**
     * Hides the soft keyboard opened for the dialog's view; the dialog button closes the dialog
     * itself.
     */
    public static void dismissView(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, and then the keyboard is left as it is.
        if (imm != null) {
            // The token comes from the view's window, so the view must still be attached for the
            // hide to reach the keyboard.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
