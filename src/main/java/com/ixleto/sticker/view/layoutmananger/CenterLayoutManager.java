/*
 * A LinearLayoutManager whose smooth scrolls end with the target item centered in the
 * RecyclerView, not merely brought into view. smoothScrollToPosition makes one
 * CenterSmoothScroller, keeps it in a public field, and retargets and restarts that same instance
 * on each call.
 */
package com.ixleto.sticker.view.layoutmananger;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class CenterLayoutManager extends LinearLayoutManager {
    public RecyclerView.SmoothScroller smoothScroller;

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The scroller is built only on the first call, from the RecyclerView's context, and is
        // reused after that.
        if (smoothScroller == null) {
            smoothScroller = new CenterLayoutManager.CenterSmoothScroller(recyclerView.getContext());
        }
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public class CenterSmoothScroller extends LinearSmoothScroller {
        public CenterSmoothScroller(Context context) {
            super(context);
        }

        // Distance that moves the view's center onto the box's center
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // The snap preference is ignored. For a box from 0 to 1000 and a view from 100 to 300,
            // the centers are 500 and 200, so this returns 300. Integer division truncates odd
            // sizes.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }
    }
}
