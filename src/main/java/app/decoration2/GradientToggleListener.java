/*
 * A click listener that takes the text editor fragment without storing it; its onClick has an
 * empty body.
 */
package app.decoration2;

import android.view.View;

public class GradientToggleListener implements View.OnClickListener {

    public GradientToggleListener(TextEditorFragment textEditorFragment) {
    }

    @Override
    public void onClick(View v) {
    }
}
