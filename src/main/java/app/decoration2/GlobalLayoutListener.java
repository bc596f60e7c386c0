/*
 * Runs on each layout pass of the text editor's root view and measures how much of the view's
 * bottom lies outside the window's visible frame. A cover taller than the navigation bar counts as
 * the keyboard being shown. The results are kept on the fragment for the next pass.
 */
package app.decoration2;

import android.graphics.Rect;
import android.util.Log;
import android.view.ViewTreeObserver;

/**
 * compute Keyboard show height
 */
public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TextEditorFragment editor;

    public GlobalLayoutListener(TextEditorFragment fragment) {
        this.editor = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        TextEditorFragment fragment = this.editor;
        Rect visibleInset = new Rect();
        fragment.rootView.getWindowVisibleDisplayFrame(visibleInset);

        Rect globalVisible = new Rect();
        fragment.rootView.getHitRect(globalVisible);
        int totalHeight = globalVisible.bottom;

        // For example, a root bottom of 2000 and a visible bottom of 1200 give an overlap of 800.
        int overlap = totalHeight - visibleInset.bottom;
        int prev = fragment.lastHeight;
        // The pass does nothing unless the cover or the root height changed since the previous
        // pass.
        if (prev != overlap || fragment.lastGravity != totalHeight) {
            fragment.lastGravity = totalHeight;

            int delta = overlap - prev;
            fragment.lastHeight = overlap;

            Log.e(TextEditorFragment.TAG, "coverHeight = " + overlap);
            Log.e(TextEditorFragment.TAG, "mNavigationBarHeight = " + fragment.navigationBarHeight);
            boolean keyboardShown = false;
            // For example, with a navigation bar of 100 and scrollY of 100, an overlap of 800
            // counts as the keyboard and gives a bottomArea of 700. The value is raised to
            // animationDuration if it is smaller.
            if (overlap > fragment.navigationBarHeight) {
                if (delta == fragment.navigationBarHeight || delta == -fragment.navigationBarHeight) {
                    if (fragment.keyboardShown) {
                        fragment.scrollY += delta;
                    }
                }

                int bottomArea = overlap - fragment.scrollY;
                fragment.lastWidth = bottomArea;
                int minMargin = fragment.animationDuration;
                if (bottomArea < minMargin) {
                    bottomArea = minMargin;
                }
                keyboardShown = true;

                // The pager is resized only when the clamped value differs from pageSpacing, which
                // PagerChangeListener reuses for page 0.
                if (fragment.pageSpacing != bottomArea) {
                    fragment.pageSpacing = bottomArea;
                    Log.e(TextEditorFragment.TAG, "bottomArea init = " + bottomArea);
                    fragment.pager.getLayoutParams().height = bottomArea;
                    fragment.pager.requestLayout();
                }
            } else {
                if (delta == fragment.navigationBarHeight || delta == -fragment.navigationBarHeight) {
                    if (!fragment.keyboardShown) {
                        fragment.scrollY += delta;
                    }
                }

                // Whatever the delta adjustment above did, scrollY ends equal to overlap. That is
                // the baseline subtracted once the keyboard appears.
                if (overlap != fragment.scrollY) {
                    fragment.scrollY = overlap;
                }
            }
            fragment.keyboardShown = keyboardShown;
        }

        Log.e(TextEditorFragment.TAG, "mIsKeyboardShow = " + editor.keyboardShown);
        editor.logOptStatus();
    }
}
