/*
 * Sets one view to GONE when its animation ends. AdjustFragment uses it to hide the brush size
 * panel after the fade and shrink, because that animation does not keep its end state.
 */
package app.jalvazo.adjust;

import android.view.View;
import android.view.animation.Animation;

public class HideAnimationListener implements Animation.AnimationListener {
    public final View viewToHide;

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        viewToHide.setVisibility(View.GONE);
    }

    public HideAnimationListener(AdjustFragment fragment, View anim) {
        viewToHide = anim;
    }
}
