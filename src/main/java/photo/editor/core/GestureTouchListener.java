package photo.editor.core;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of the source image: a single tap deselects the added stickers through the
 * {@link TouchTarget}.
 */
public class GestureTouchListener implements View.OnTouchListener {

    public final TouchTarget touchTarget;
    public GestureDetector gestureDetector;

    public GestureTouchListener(TouchTarget touchTarget) {
        this.touchTarget = touchTarget;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The detector needs a context, so it is made on the first touch.
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    touchTarget.hideControls();
                    return true;
                }
            });
        }
        // Every event goes to the detector, because it needs the whole down-to-up sequence to
        // recognise a tap.
        gestureDetector.onTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this listener.
        return true;
    }
}
