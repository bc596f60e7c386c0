/*
 * Frame layout that watches each gesture in onInterceptTouchEvent and, once the gesture moves more
 * vertically than horizontally, asks its parent to stop intercepting.
 */
package com.ixleto.sticker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class ViewPager2ItemLayout extends FrameLayout {
    public float downX;
    public float downY;
    public float deltaX;
    public float deltaY;
    public boolean isHandled;

    public ViewPager2ItemLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ViewPager2ItemLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    // Once a drag turns out mostly vertical, the parent is kept from intercepting it.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // Action 0 is down, 1 up and 2 move; down and up clear the flag, so each gesture starts
        // with the parent free to intercept.
        if (action != 0) {
            if (action != 1) {
                if (action == 2) {
                    deltaX = motionEvent.getX() - downX;
                    deltaY = motionEvent.getY() - downY;
                    // Example: a down at 100,100 and a move to 110,130 give dx 10 and dy 30, so
                    // the flag is set and stays set until up or the next down.
                    if (Math.abs(this.deltaX) < Math.abs(this.deltaY) && !this.isHandled) {
                        this.isHandled = true;
                    }
                }
            } else {
                this.isHandled = false;
            }
        } else {
            downX = motionEvent.getX();
            downY = motionEvent.getY();
            this.isHandled = false;
        }
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(this.isHandled);
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Returns false on down, because the flag was just cleared.
        return isHandled;
    }
}
