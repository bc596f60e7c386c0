/*
 * Click handler that hides the edit screen's tips layout and stops its animation.
 */
package a.m.a.export;

import android.view.View;

import com.ixleto.sticker.activity.EditImageActivity;

public class HideOverlayClickListener implements View.OnClickListener {

    public final EditImageActivity activity;

    public HideOverlayClickListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.tipsLayout != null) {
            activity.tipsLayout.setVisibility(View.GONE);
            // The animation is cancelled only when the tips layout exists, and each object is
            // null-checked before use.
            if (activity.tipsAnimation != null) {
                activity.tipsAnimation.cancel();
            }
        }
    }
}
