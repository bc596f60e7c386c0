/*
 * A step interpolator that returns 1 while t is below 0.66 and 0 after that. For example, t 0.5
 * gives 1 and t 0.7 gives 0.
 */
package app.decoration2;

import android.view.animation.LinearInterpolator;

public class SharpStepInterpolator extends LinearInterpolator {

    public SharpStepInterpolator(TextEditorFragment textEditorFragment) {
    }

    @Override
    public float getInterpolation(float t) {
        return t < 0.66d ? 1.0f : 0.0f;
    }
}
