/*
 * Interstitial ad variant that reports type "ab_interstitial_h" and waits longer before timing
 * out.
 */
package app.ads;

import android.content.Context;

public class AbInterstitialHighAd extends InterstitialAd2 {
    public AbInterstitialHighAd(Context context, String adUnitId, String placement) {
        super(context, adUnitId, placement);
        // Assigned after super() returns, so it overrides any default set during construction;
        // 20000 ms.
        timeoutMillis = 20000;
    }

    @Override
    public String getAdType() {
        return "ab_interstitial_h";
    }
}
