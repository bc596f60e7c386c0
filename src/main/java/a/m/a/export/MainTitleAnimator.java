/*
 * Moves and shrinks the main screen's title between fixed endpoints as the app bar collapses: from
 * 28 dp to 56 dp across, and from 30 to 18 in text size. Both are linear in the collapse fraction.
 * In right-to-left layouts the offset is measured from the right edge.
 */
package a.m.a.export;

import android.content.res.Resources;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.ixleto.sticker.activity.BaseActivity;
import com.ixleto.sticker.activity.MainActivity;

/**
 * Moves and scales the title to follow the collapsing AppBarLayout.
 */
public class MainTitleAnimator implements AppBarLayout.OnOffsetChangedListener {

    public final MainActivity activity;
    public final TextView titleView;
    /**
     * Last applied collapse fraction (0 expanded, 1 collapsed). It starts at 0 and is compared
     * with each new offset.
     */
    public float scrollFraction;

    public MainTitleAnimator(MainActivity activity, TextView titleView) {
        this.activity = activity;
        this.titleView = titleView;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        float scrollFraction = Math.abs(verticalOffset * 1.0f / appBarLayout.getTotalScrollRange());
        // An unchanged offset (the bar reports it on every layout) needs no new layout.
        if (scrollFraction == this.scrollFraction) return;
        // Changes under 0.05 are skipped unless either fraction is at an end. For example 0.40 to
        // 0.43 does nothing, while 0.40 to 0.46 moves the title.
        if (!(Math.abs(this.scrollFraction - scrollFraction) < 0.05) || scrollFraction == 0 || scrollFraction == 1 || this.scrollFraction == 0 || this.scrollFraction == 1) {
            float startPositionXDp = 28;
            float endPositionXDp = 56;
            float positionX = startPositionXDp + (endPositionXDp - startPositionXDp) * scrollFraction;
            // At fraction 0.25 the title sits at 28 + 28 × 0.25 = 35 dp, which is 105 px at
            // density 3.
            int px = (int) Math.round(positionX * Resources.getSystem().getDisplayMetrics().density);
            if (BaseActivity.isRtlLanguage()) {
                titleView.setX(activity.getWindowManager().getDefaultDisplay().getWidth() - px - titleView.getWidth());
            } else {
                titleView.setX(px);
            }

            float startPositionSize = 30;
            float endPositionSize = 18;
            // setTextSize(float) takes scaled-pixel units; at fraction 0.25 the size is 30 - 12 ×
            // 0.25 = 27.
            float size = startPositionSize + (endPositionSize - startPositionSize) * scrollFraction;
            titleView.setTextSize(size);
            titleView.requestLayout();
            this.scrollFraction = scrollFraction;
        }
    }
}
