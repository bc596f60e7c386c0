/*
 * A LinearLayoutManager whose smooth scrolls stop as soon as the target item is fully visible,
 * moving it as little as possible. smoothScrollToPosition lazily creates one InnerSmoothScroller,
 * stores it in a public field, and retargets and restarts that instance on every call.
 */
package com.ixleto.sticker.view.layoutmananger;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class InnerLayoutManager extends LinearLayoutManager {

    public RecyclerView.SmoothScroller smoothScroller;

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The scroller is created once, from the RecyclerView's context, and is reused by later
        // calls.
        if (smoothScroller == null) {
            smoothScroller = new InnerLayoutManager.InnerSmoothScroller(recyclerView.getContext());
        }
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    public InnerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
    public InnerLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public class InnerSmoothScroller extends LinearSmoothScroller {
        public InnerSmoothScroller(Context context) {
            super(context);
        }

        // Smallest distance that brings the view fully inside the box
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // The snap preference is ignored. With a box from 0 to 1000, a view from -50 to 150
            // gives 50, a view from 900 to 1100 gives -100, and a view from 100 to 300 gives 0. A
            // view taller than the box that starts before it is aligned to the box start, because
            // this branch is checked first.
            if(viewStart < boxStart) {
                return boxStart - viewStart;
            } else if(viewEnd > boxEnd) {
                return boxEnd - viewEnd;
            } else {
                return 0;
            }
        }
    }
}
