/*
 * Handles clicks on a rating dialog's two buttons. The later button logs an event and closes the
 * dialog. The rate-now button turns the rating bar's progress into an analytics event, then opens
 * either the Play Store page (five stars) or a title input dialog (any other value). The fields
 * are public and filled outside this class, so the dialog must be assigned before a click, and so
 * must the rating bar when a host is set. RatingChangeListener reads the same views to update the
 * message while the user picks stars.
 */
package p.rating.dialog;

import app.analytics.Analytics;
import a.m.a.backup.StickerBackupUtils;
import app.dialog.RateListener;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixleto.sticker.PhotoApp;

import kotlin.jvm.internal.Intrinsics;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import polaris.downloader.fivestar.R;

public final class RateDialog implements View.OnClickListener {
    /**
     * Read only on the rate-now path with a host set, where a null value throws.
     */
    public MaterialRatingBar ratingBar;
    public TextView headerText;
    public TextView messageText;
    public LinearLayout ratingLayout;
    public Button rateButton;
    public Button laterButton;
    /**
     * Cast to RateListener in onClick, so another implementation throws ClassCastException; when
     * null, clicks log nothing and only close the dialog.
     */
    public RateUsHost host;

    /**
     * Closed after either button; it must be assigned before a click or throwNpe fires.
     */
    public AlertDialog dialog;
    public final Activity activity;

    public interface RateUsHost {
    }

    /**
     * Rejects a null activity at once, since RatingChangeListener later uses it for theme and
     * color lookups.
     */
    public RateDialog(Activity activity) {
        if (activity != null) {
            this.activity = activity;
        } else {
            Intrinsics.throwNpe("mContext");
            throw null;
        }
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            Intrinsics.throwNpe("v");
            throw null;
        }
        // Views with other ids fall through to the early return and leave the dialog open.
        int id = view.getId();
        AlertDialog alertDialog;
        if (id == R.id.later) {
            RateUsHost rateUsHost = this.host;
            if (rateUsHost != null) {
                // Host id 2 selects the rateus2 event names, and any other id selects the rateus
                // names.
                if (((RateListener) rateUsHost).id == 2) {
                    Analytics.getInstance().logEvent("setting_rateus2_later_click", null);
                } else {
                    Analytics.getInstance().logEvent("setting_rateus_later_click", null);
                }
            }
            alertDialog = this.dialog;
            if (alertDialog == null) {
                Intrinsics.throwNpe();
                throw null;
            }
        } else if (id != R.id.ratenow) {
            return;
        } else {
            RateUsHost rateUsHost2 = this.host;
            if (rateUsHost2 != null) {
                MaterialRatingBar materialRatingBar = this.ratingBar;
                if (materialRatingBar == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                int progress = materialRatingBar.getProgress();
                RateListener rateListener = (RateListener) rateUsHost2;
                // The ladder maps progress 1 to 4 to a click event plus the title input dialog,
                // and 5 to an event plus the store page; e.g. progress 3 with host id 1 logs
                // setting_rateus_rate_click_3.
                if (progress != 1) {
                    if (progress != 2) {
                        if (progress != 3) {
                            if (progress != 4) {
                                if (progress != 5) {
                                    // Progress outside 1 to 5, such as 0, logs no event and only
                                    // shows the title input dialog.
                                    StickerBackupUtils.showTitleInputDialog(rateListener.activity);
                                } else {
                                    if (rateListener.id == 2) {
                                        Analytics.getInstance().logEvent("setting_rateus2_rate_click_5", null);
                                    } else {
                                        Analytics.getInstance().logEvent("setting_rateus_rate_click_5", null);
                                    }
                                    Activity storeActivity = rateListener.activity;
                                    // The market link uses the application's package name, while
                                    // the web fallback uses the activity's.
                                    String packageName = PhotoApp.instance.getPackageName();
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName + "&referrer=utm_source%3DDemoApp%26utm_campaign%3DDemoApp"));
                                        // Restricting the intent to the Play Store app makes a
                                        // missing store raise ActivityNotFoundException, which
                                        // triggers the browser fallback.
                                        intent.setPackage("com.android.vending");
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        storeActivity.startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                        try {
                                            // If the web fallback fails too, the error is
                                            // swallowed and the dialog still closes.
                                            Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + storeActivity.getPackageName()));
                                            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            storeActivity.startActivity(intent2);
                                        } catch (Exception ignored) {
                                        }
                                    }
                                }
                            } else {
                                if (rateListener.id == 2) {
                                    Analytics.getInstance().logEvent("setting_rateus2_rate_click_4", null);
                                } else {
                                    Analytics.getInstance().logEvent("setting_rateus_rate_click_4", null);
                                }
                                StickerBackupUtils.showTitleInputDialog(rateListener.activity);
                            }
                        } else {
                            if (rateListener.id == 2) {
                                Analytics.getInstance().logEvent("setting_rateus2_rate_click_3", null);
                            } else {
                                Analytics.getInstance().logEvent("setting_rateus_rate_click_3", null);
                            }
                            StickerBackupUtils.showTitleInputDialog(rateListener.activity);
                        }
                    } else {
                        if (rateListener.id == 2) {
                            Analytics.getInstance().logEvent("setting_rateus2_rate_click_2", null);
                        } else {
                            Analytics.getInstance().logEvent("setting_rateus_rate_click_2", null);
                        }
                        StickerBackupUtils.showTitleInputDialog(rateListener.activity);
                    }
                } else {
                    if (rateListener.id == 2) {
                        Analytics.getInstance().logEvent("setting_rateus2_rate_click_1", null);
                    } else {
                        Analytics.getInstance().logEvent("setting_rateus_rate_click_1", null);
                    }
                    StickerBackupUtils.showTitleInputDialog(rateListener.activity);
                }
            }
            alertDialog = this.dialog;
            if (alertDialog == null) {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        // Only the two buttons reach this line; dismissal happens even after a store page or input
        // dialog was started.
        alertDialog.dismiss();
    }
}
