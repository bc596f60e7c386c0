package app.sticker.ui;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.ixleto.sticker.view.FreeHandGuideView;

/**
 * Starts the free-hand guide: the hand runs along the outline, then the finished image shows for a
 * moment, over and over. The animator is made once, when the outline has been laid out.
 */
public class StartGuideRunnable implements Runnable {

    public final FreeHandGuideView view;

    public StartGuideRunnable(FreeHandGuideView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // The child views exist only once the guide has been inflated from XML.
        if (view.pathView == null) {
            return;
        }
        if (view.animator == null) {
            float length = view.pathMeasure.getLength();
            // With no outline length there is nothing to animate. No animator is kept, so a later
            // run builds one.
            if (length <= 0f) {
                return;
            }
            // The last sixth of each run goes past the outline's length, which shows the final image.
            ValueAnimator animator = ValueAnimator.ofFloat(0f, length * 1.2f);
            // Each 3 s cycle spends 2.5 s along the outline and the last 0.5 s (1/6) on the final
            // image.
            animator.setDuration(3000L);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(view);
            view.animator = animator;
        }
        // Every run restarts the drawing from the beginning, even when the animator is reused.
        view.resetDrawing();
        view.animator.start();
    }
}
