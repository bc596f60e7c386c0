/*
 * Callbacks an ad wrapper uses to report load, show, reward, close and errors.
 */
package app.ads;

public interface AdNetworkListener {
    void onAdLoaded(AdNetworkAd result);
    void onAdShown(AdNetworkAd ad);
    void onAdRewarded(AdNetworkAd ad);
    void onAdClosed(AdNetworkAd ad);
    void onError(String error);
}
