// Stand-in for the ad-mediation layer's show tracker: logs each ad show through the app's
// own Analytics, with the ad's type as a parameter.
package ads.stats.track;

import app.ads.AdNetworkAd;
import app.analytics.Analytics;

/**
 * Logs the show of an ad under the caller's event name.
 */
public class AdShowTracker {
    private static final AdShowTracker instance = new AdShowTracker();

    public static AdShowTracker getInstance() {
        return instance;
    }

    /**
     * Logs event with the ad's type, e.g. ("ad_home_adshow", an "adm_h" ad).
     */
    public void trackShow(AdNetworkAd ad, String event) {
        Analytics.getInstance().logEventWithParam(event, "ad_type", ad.getAdType());
    }
}
