/*
 * Wraps a Facebook Audience Network interstitial. Load creates and loads a new InterstitialAd with
 * this object as its SDK listener and schedules a 20-second timeout. The SDK then calls back
 * through onAdLoaded, onError, onAdClicked and onInterstitialDismissed, and these forward to the
 * AdNetworkListener. Show does something only once load has created the ad object.
 */
package app.ads;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import app.sticker.util.StickerUtils;
import ads.sdk.AdConfig;

public class FacebookInterstitialAd extends AdBase implements InterstitialAdListener {

    public InterstitialAd interstitialAd;

    public FacebookInterstitialAd(Context context, String placement, String unit) {
        super(placement, unit);
        timeoutMillis = 20 * 1000;
    }

    @Override
    public String getAdType() {
        return "fb_interstitial";
    }

    @Override
    public void load(final Context context, int position, final AdNetworkListener adNetworkListener) {
        startTime = System.currentTimeMillis();
        this.listener = adNetworkListener;

        // A null listener stops the load before a new ad object is built or a timeout is
        // scheduled.
        if (this.listener == null) {
            StickerUtils.logAdEngine("Not set listener!");
            return;
        }
        // In test mode the device id hash stored in the FBAdPrefs preferences file is registered
        // as a test device.
        if (AdConfig.testMode) {
            String deviceIdHash = context.getSharedPreferences("FBAdPrefs", 0).getString("deviceIdHash", "");
            AdSettings.addTestDevice(deviceIdHash);
            StickerUtils.logDebug("is FB Test Device ? " + deviceIdHash + " " + AdSettings.isTestMode(context));
        }
        interstitialAd = new InterstitialAd(context, adUnitId);
        interstitialAd.setAdListener(this);
        interstitialAd.loadAd();
        scheduleTimeout();
    }

    @Override
    public void onTimeout() {
        if (this.listener != null) {
            this.listener.onError("TIME_OUT");
        }
    }

    @Override
    public void show() {
        if (interstitialAd != null) {
            onImpression(null);
            interstitialAd.show();
        }
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        if (listener != null) {
            listener.onAdClosed(FacebookInterstitialAd.this);
        }
        // The SDK ad is destroyed after dismissal and after errors, so a new load is needed before
        // it can be shown again.
        if (ad != null) {
            ad.destroy();
        }
    }

    @Override
    public void onError(Ad ad, AdError error) {
        cancelTimeout();
        if (listener != null) {
            listener.onError("Error Code : " + error.getErrorCode() + " " + error.getErrorMessage());
        }
        if (ad != null) {
            ad.destroy();
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        loadTime = System.currentTimeMillis();
        if (listener != null) {
            listener.onAdLoaded(FacebookInterstitialAd.this);
        }
        cancelTimeout();
        // Because startTime is zeroed here, load success is logged at most once per load call,
        // even if the SDK reports loaded again.
        if (startTime != 0) {
            long started = startTime;
            startTime = 0;
            logLoad();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        onClick();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
