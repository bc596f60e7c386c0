/*
 * Reacts to each rating change in the dialog. It hides the rating layout, enables the later button
 * and tints its text with the theme's primary color, then sets a message and color matching the
 * whole-star rating. Every view it touches belongs to the RateDialog passed in, so those views
 * must be assigned before the bar fires. A null one throws through Intrinsics.throwNpe, after any
 * earlier steps have already run.
 */
package p.rating.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import polaris.downloader.fivestar.R;

public final class RatingChangeListener implements MaterialRatingBar.OnRatingChangeListener {
    /**
     * Supplies the views and activity; the listener keeps no state of its own.
     */
    public final RateDialog owner;

    public RatingChangeListener(RateDialog rateDialog) {
        this.owner = rateDialog;
    }

    /**
     * Runs for every change, including repeated changes while the dialog stays open, redoing the
     * layout and button updates each time.
     */
    @Override
    public final void onRatingChanged(MaterialRatingBar materialRatingBar, float rating) {
        // The layout is checked first, so a null layout throws before anything changes.
        LinearLayout l = this.owner.ratingLayout;
        if (l != null) {
            // Hidden on the first change and never shown again here.
            l.setVisibility(android.view.View.GONE);
            Button btn = this.owner.laterButton;
            if (btn != null) {
                // Enabled on any rating, including a value with no message case.
                btn.setEnabled(true);
                Button btn2 = this.owner.laterButton;
                if (btn2 != null) {
                    Context ctx = this.owner.activity;
                    int color_ = R.attr.colorPrimary;
                    // The style resource id is taken from the shared TypedValue's data field, so
                    // colorPrimary is read from whatever style that field names.
                    TypedArray typedArray = ctx.obtainStyledAttributes(ThemeValues.sharedValue.data, new int[]{color_});
                    // Index 0 matches the single requested attribute; 0 is the fallback when it
                    // cannot be resolved.
                    int acolor = typedArray.getColor(0, 0);
                    // The array is returned to the pool right after the read and must not be
                    // touched later.
                    typedArray.recycle();
                    btn2.setTextColor(acolor);
                    // The float rating is truncated, so 3.5 selects case 3 and 0.5 falls to
                    // default; each case sets text and color, in either order, then returns.
                    switch ((int) rating) {
                        case 1:
                            TextView textView = this.owner.messageText;
                            if (textView != null) {
                                textView.setText(R.string.hateit);
                                TextView textView2 = this.owner.messageText;
                                if (textView2 != null) {
                                    // ContextCompat resolves the color resource against the
                                    // owner's activity, which the RateDialog constructor
                                    // guarantees is non-null.
                                    textView2.setTextColor(androidx.core.content.ContextCompat.getColor(this.owner.activity, R.color.light_middle_pink));
                                    return;
                                } else {
                                    kotlin.jvm.internal.Intrinsics.throwNpe();
                                    throw null;
                                }
                            } else {
                                kotlin.jvm.internal.Intrinsics.throwNpe();
                                throw null;
                            }
                        // Cases 1 and 2 both use pink shades, setting the text first and then the
                        // color.
                        case 2:
                            TextView textView3 = this.owner.messageText;
                            if (textView3 != null) {
                                textView3.setText(R.string.dislikeit);
                                TextView textView4 = this.owner.messageText;
                                if (textView4 != null) {
                                    textView4.setTextColor(androidx.core.content.ContextCompat.getColor(this.owner.activity, R.color.light_pink));
                                    return;
                                } else {
                                    kotlin.jvm.internal.Intrinsics.throwNpe();
                                    throw null;
                                }
                            } else {
                                kotlin.jvm.internal.Intrinsics.throwNpe();
                                throw null;
                            }
                        // From case 3 on, color is applied before text; the end result is the
                        // same.
                        case 3:
                            TextView textView5 = this.owner.messageText;
                            if (textView5 != null) {
                                textView5.setTextColor(androidx.core.content.ContextCompat.getColor(this.owner.activity, R.color.light_orange));
                                TextView textView6 = this.owner.messageText;
                                if (textView6 != null) {
                                    textView6.setText(R.string.okay);
                                    return;
                                } else {
                                    kotlin.jvm.internal.Intrinsics.throwNpe();
                                    throw null;
                                }
                            } else {
                                kotlin.jvm.internal.Intrinsics.throwNpe();
                                throw null;
                            }
                        case 4:
                            TextView textView7 = this.owner.messageText;
                            if (textView7 != null) {
                                textView7.setTextColor(androidx.core.content.ContextCompat.getColor(this.owner.activity, R.color.light_green));
                                TextView textView8 = this.owner.messageText;
                                if (textView8 != null) {
                                    textView8.setText(R.string.likeit);
                                    return;
                                } else {
                                    kotlin.jvm.internal.Intrinsics.throwNpe();
                                    throw null;
                                }
                            } else {
                                kotlin.jvm.internal.Intrinsics.throwNpe();
                                throw null;
                            }
                        case 5:
                            TextView textView9 = this.owner.messageText;
                            if (textView9 != null) {
                                textView9.setTextColor(androidx.core.content.ContextCompat.getColor(this.owner.activity, R.color.middle_green));
                                TextView textView10 = this.owner.messageText;
                                if (textView10 != null) {
                                    textView10.setText(R.string.loveit);
                                    return;
                                } else {
                                    kotlin.jvm.internal.Intrinsics.throwNpe();
                                    throw null;
                                }
                            } else {
                                kotlin.jvm.internal.Intrinsics.throwNpe();
                                throw null;
                            }
                        // Ratings below 1 or above 5 leave the message as it was, though the
                        // layout is already hidden and the button enabled.
                        default:
                            return;
                    }
                } else {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                // A null laterButton throws after the layout has already been hidden.
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
        } else {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
    }
}
