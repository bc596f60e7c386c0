/*
 * Linear layout that can withhold touches from its children according to a purchase flag, with an
 * override for free layouts.
 */
package com.ixleto.sticker.view;

import app.prefs.AppPreferences;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class VipLinearLayout extends LinearLayout {
    public boolean free = false;

    public VipLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public VipLinearLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    // Unless marked free, touches are kept from the children until bought.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // free is checked first, so isAlreadyBought is consulted only for layouts not marked free;
        // returning true sends the gesture to this layout instead of its children.
        return this.free ? super.onInterceptTouchEvent(motionEvent) : !AppPreferences.isAlreadyBought() || super.onInterceptTouchEvent(motionEvent);
    }

    public void setFree(boolean free) {
        this.free = free;
    }
}
