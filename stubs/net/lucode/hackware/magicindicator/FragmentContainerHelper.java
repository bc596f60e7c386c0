// Small replacement for MagicIndicator's FragmentContainerHelper (net.lucode.hackware.magicindicator,
// not served by the registry): tells an indicator which page is selected, moving its line there
// with an animation.
package net.lucode.hackware.magicindicator;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Drives a MagicIndicator without a pager: each selection is reported at once and the indicator
 * line slides from the last selected page to the new one.
 */
public class FragmentContainerHelper {
    private final MagicIndicator indicator;
    private Interpolator interpolator = new AccelerateDecelerateInterpolator();
    private int duration = 150;
    private int lastSelectedIndex;
    private ValueAnimator animator;

    public FragmentContainerHelper(MagicIndicator indicator) {
        this.indicator = indicator;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator == null ? new AccelerateDecelerateInterpolator() : interpolator;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Selecting the page already selected does nothing.
     */
    public void handlePageSelected(int selectedIndex) {
        if (selectedIndex == lastSelectedIndex) {
            return;
        }
        float start = lastSelectedIndex;
        if (animator != null) {
            start = (float) animator.getAnimatedValue();
            animator.cancel();
        }
        lastSelectedIndex = selectedIndex;
        if (indicator == null) {
            return;
        }
        // No scroll-state changes are reported here; the library reports settling before the slide
        // and idle after it.
        indicator.onPageSelected(selectedIndex);
        animator = ValueAnimator.ofFloat(start, selectedIndex);
        animator.setInterpolator(interpolator);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                int position = (int) Math.floor(value);
                indicator.onPageScrolled(position, value - position, 0);
            }
        });
        animator.start();
    }
}
