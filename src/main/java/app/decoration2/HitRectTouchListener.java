/*
 * Forwards each touch on a view to the brush panel's size seek bar, so dragging on that view moves
 * the bar horizontally.
 */
package app.decoration2;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

public final class HitRectTouchListener implements View.OnTouchListener {
    public final BrushToolPanel touchTarget;
    public final View targetView;
    public final Rect hitRect;

    public HitRectTouchListener(BrushToolPanel touchTarget, View targetView, Rect hitRect) {
        this.touchTarget = touchTarget;
        this.targetView = targetView;
        this.hitRect = hitRect;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        BrushToolPanel target = this.touchTarget;
        View hitView = this.targetView;
        Rect rect = this.hitRect;
        hitView.getHitRect(rect);
        // The copy keeps times, action and x but pins y to the middle of the target's hit rect; a
        // 48 px tall rect gives y = 24.
        MotionEvent ev = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), (float) event.getX(), (float) (rect.height() / 2), event.getMetaState());
        boolean handled = target.sizeSeekBar.onTouchEvent(ev);
        return handled;
    }

}
