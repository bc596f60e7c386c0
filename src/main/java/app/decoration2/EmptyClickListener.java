/*
 * Shared click listener whose handler does nothing but read the editor's TAG constant.
 */
package app.decoration2;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {

    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    @Override
    public final void onClick(View view) {
        String tag = TextEditorFragment.TAG;
    }

}
