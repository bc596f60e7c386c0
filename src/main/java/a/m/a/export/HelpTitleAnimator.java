/*
 * Slides the help screen's title from a centred spot to a fixed left inset while the app bar
 * collapses. The collapse fraction gives a point between the two ends, which is then turned from
 * dp into pixels. In right-to-left layouts the same distance is measured from the right edge.
 */
package a.m.a.export;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.ixleto.sticker.activity.BaseActivity;
import com.ixleto.sticker.activity.HelpActivity;

/**
 * Moves the title horizontally to follow the collapsing AppBarLayout.
 */
public class HelpTitleAnimator implements AppBarLayout.OnOffsetChangedListener {

    public final HelpActivity activity;
    public final TextView titleView;
    /**
     * Fraction from the last applied move (0 expanded, 1 collapsed), used to skip small changes;
     * it starts at 0.
     */
    public float scrollFraction;

    public HelpTitleAnimator(HelpActivity activity, TextView titleView) {
        this.activity = activity;
        this.titleView = titleView;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        float scrollFraction = Math.abs(verticalOffset * 1.0f / appBarLayout.getTotalScrollRange());
        // Moves the title only when the fraction changed by at least 0.05 or either fraction sits
        // at an end. So 0.30 to 0.33 is skipped, 0.30 to 0.36 moves it, and reaching 0 or 1 always
        // lands exactly.
        if (!(Math.abs(this.scrollFraction - scrollFraction) < 0.05) || scrollFraction == 0 || scrollFraction == 1 || this.scrollFraction == 0 || this.scrollFraction == 1) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // This is the centred start point in dp. Example: 1080 px wide, a 280 px title and
            // density 2.75 give (1080 - 280) / 2.75 / 2 ≈ 145.45 dp.
            float startPositionXDp = (displayMetrics.widthPixels - titleView.getWidth()) / (float) displayMetrics.density / 2;
            float endPositionXDp = 56;
            float positionX = startPositionXDp + (endPositionXDp - startPositionXDp) * scrollFraction;
            // With those numbers and fraction 0.5, the title sits at 145.45 + (56 - 145.45) × 0.5
            // ≈ 100.73 dp, and round(100.73 × 2.75) = 277 px.
            int px = (int) Math.round(positionX * Resources.getSystem().getDisplayMetrics().density);
            // In right-to-left mode the same inset is mirrored: x = display width - px - title
            // width, so the title's right edge sits px from the screen's right edge.
            if (BaseActivity.isRtlLanguage()) {
                titleView.setX(activity.getWindowManager().getDefaultDisplay().getWidth() - px - titleView.getWidth());
            } else {
                titleView.setX(px);
            }

            titleView.requestLayout();
            this.scrollFraction = scrollFraction;
        }
    }
}
