/*
 * No-op listener base. Subclasses must override onAdLoaded or abort, because the default load
 * callback throws.
 */
package app.ads;

public class AdListenerAdapter implements AdNetworkListener {
    @Override
    public void onAdClosed(AdNetworkAd ad) {

    }

    @Override
    public void onAdShown(AdNetworkAd ad) {

    }

    @Override
    public void onAdLoaded(AdNetworkAd ad) {
        abort();
    }

    public void abort() {
        // Throwing null raises a NullPointerException.
        throw null;
    }

    @Override
    public void onAdRewarded(AdNetworkAd ad) {

    }

    @Override
    public void onError(String code) {

    }
}
