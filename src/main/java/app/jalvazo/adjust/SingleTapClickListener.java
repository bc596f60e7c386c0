/*
 * Turns a confirmed single tap into a click on the given TextViewWithBackground. The detector
 * confirms a tap only after the double-tap window passes without a second tap.
 */
package app.jalvazo.adjust;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ixleto.sticker.zalvotor.adjust.TextViewWithBackground;

public final class SingleTapClickListener extends GestureDetector.SimpleOnGestureListener {

    public final TextViewWithBackground textView;

    public SingleTapClickListener(TextViewWithBackground tvwb) {
        this.textView = tvwb;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        this.textView.performClick();
        // The superclass returns false, so the tap is reported as not consumed.
        return super.onSingleTapConfirmed(e);
    }

}
