/*
 * Shows the given ad, then hides the result screen's ad layout shortly afterwards.
 */
package a.m.a.export;

import android.view.View;

import com.ixleto.sticker.activity.ResultActivity;

import app.ads.AdNetworkAd;

public class ResultShowTask implements Runnable {
    public final ResultActivity activity;
    public final AdNetworkAd dialog;

    public ResultShowTask(ResultActivity activity, AdNetworkAd dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.show();
        // The hide goes onto the ad layout's message queue with a 300 ms delay, so the layout
        // stays visible for that long after show() is called.
        this.activity.adLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.adLayout.setVisibility(View.GONE);
            }
        }, 300);
    }
}
