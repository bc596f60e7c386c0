/*
 * Cancels the guide's animator if one exists; before the first start it is null, so the call does
 * nothing.
 */
package app.sticker.ui;

import com.ixleto.sticker.view.FreeHandGuideView;

/**
 * Stops the free-hand guide's animation.
 */
public class StopGuideRunnable implements Runnable {

    public final FreeHandGuideView view;

    public StopGuideRunnable(FreeHandGuideView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.animator != null) {
            view.animator.cancel();
        }
    }
}
