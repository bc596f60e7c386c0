/*
 * Callback for a finished ad load on the home screen: if the host activity is resumed, it takes a
 * native ad from AdCache for the given source list, puts it at the top of the fragment's list and
 * logs the show.
 */
package app.home;

import java.util.ArrayList;

import app.ads.AdListenerAdapter;
import app.ads.AdCache;
import app.ads.AdNetworkAd;
import ads.stats.track.AdShowTracker;

import app.analytics.Analytics;

public class AdLoadTask extends AdListenerAdapter {
  public final HomeFragment fragment;
  public final ArrayList adList;

  public AdLoadTask(HomeFragment fragment,
      ArrayList adList) {
    this.fragment = fragment;
    this.adList = adList;
  }

  @Override public void onAdLoaded(AdNetworkAd ad) {
    HomeFragment fragment = this.fragment;
    if (fragment.activity.isResumed) {
      AdNetworkAd nativeAdAll =
          AdCache.getCachedNativeAd(fragment.context, adList, true, true, "main_top_native",
              "result_center_native", "home_exit_native");
      if (nativeAdAll != null) {
        // Set before refreshItems so logAdPosition can log now, or the scroll listener can log
        // later, once the ad sits at the top.
        fragment.pendingAdPositionLog = true;
        fragment.refreshItems(nativeAdAll);
        Analytics.getInstance().logEvent("ad_home_adshow", null);
        AdShowTracker.getInstance().trackShow(nativeAdAll, "ad_home_adshow");
        this.fragment.logAdPosition();
      }
    }
  }
}
