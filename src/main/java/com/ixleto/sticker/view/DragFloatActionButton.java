/*
 * Floating action button that scales up to 1.1 while a finger moves on it and returns to 1 on
 * release. When more than 500 ms pass between down and up, it returns true without passing the up
 * event to FloatingActionButton. Only shorter presses reach the normal click handling.
 */
package com.ixleto.sticker.view;

import app.sticker.util.StickerUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.lang.reflect.Field;

public class DragFloatActionButton extends FloatingActionButton {

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStatusBarHeight();
    }

    public DragFloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStatusBarHeight();
    }

    public final void initStatusBarHeight() {
        StickerUtils.getScreenWidth(getContext());
        WindowManager w_manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics met = new DisplayMetrics();
        w_manager.getDefaultDisplay().getMetrics(met);
        Context context = getContext();
        // Status bar height lookup through the internal dimen resources; the result is not kept
        try {
            // Any reflection or resource failure is caught and printed, so construction still
            // completes.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            context.getResources().getDimensionPixelSize(x);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long downTime = 0;
    public long upTime = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        event.getRawX();
        event.getRawY();

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // Keeps the parent, such as a scrolling container, from taking over the gesture
                // after the down event.
                getParent().requestDisallowInterceptTouchEvent(true);
                downTime = System.currentTimeMillis();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                //adjust scale
                setScaleX(1.1f);
                setScaleY(1.1f);
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Example: down at 1000 ms and up at 1600 ms give 600, which is more than 500, so
                // the event is consumed here.
                upTime = System.currentTimeMillis();
                setScaleX(1f);
                setScaleY(1f);
                // A long press consumes the event instead of clicking
                if (upTime - downTime > 500) {
                    return true;
                }
                break;
            }
        }
        return super.onTouchEvent(event);
    }
}
