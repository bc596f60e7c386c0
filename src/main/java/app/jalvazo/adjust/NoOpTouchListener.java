/*
 * Touch listener that never consumes an event, so the view's own touch handling still runs.
 */
package app.jalvazo.adjust;

import android.view.MotionEvent;
import android.view.View;

public final class NoOpTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

}
