/*
 * RecyclerView that scrolls itself by 2px about every 16ms while both isPolling and
 * autoPollEnabled are true. A touch down stops the scrolling, and lifting the touch restarts it
 * when autoPollEnabled is set. Callers start polling by setting the flags and posting pollTask.
 */
package com.ixleto.sticker.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * 增加自动轮询功能
 */
public class AutoPollRecyclerView extends RecyclerView {
    /**
     * Holds the view weakly, so a posted task does not keep a detached view alive. Each run
     * reposts itself, and clearing either flag ends the chain.
     */
    public static class AutoPollRunnable implements Runnable {
        public final WeakReference<AutoPollRecyclerView> viewRef;

        public AutoPollRunnable(AutoPollRecyclerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            final AutoPollRecyclerView view = viewRef.get();
            if (view != null && view.isPolling && view.autoPollEnabled) {
                final boolean rtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
                        == View.LAYOUT_DIRECTION_RTL;
                final int scrollStep;
                if (rtl) {
                    // Right-to-left locales scroll the other way. scrollBy ignores the axis the
                    // layout manager cannot scroll, so passing the step for both axes is harmless.
                    scrollStep = -2;
                } else {
                    scrollStep = 2;
                }
                view.scrollBy(scrollStep, scrollStep);
                view.postDelayed(view.pollTask, 16);
            }
        }
    }

    public AutoPollRunnable pollTask;
    public boolean autoPollEnabled;
    public boolean isPolling;

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pollTask = new AutoPollRunnable(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isPolling) {
                    isPolling = false;
                    removeCallbacks(pollTask);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_UP:
                // Removes any pending task before posting so that only one repost chain runs at a
                // time.
                if (autoPollEnabled) {
                    if (isPolling) {
                        isPolling = false;
                        removeCallbacks(pollTask);
                    }
                    autoPollEnabled = true;
                    isPolling = true;
                    postDelayed(pollTask, 16);
                }
                break;
        }
        return super.onTouchEvent(e);
    }
}
