/*
 * Wraps an AppLovin incentivized interstitial as an AdNetworkAd. Load preloads it and reports to
 * the listener, guarded by a 20-second timeout. Show plays it with this object as the reward
 * listener, so userRewardVerified can report the reward. The load callbacks cancel the timeout and
 * clear startTime, and onTimeout reports TIME_OUT as an error. The fields ad and listener are
 * shared between load, show and the SDK callbacks.
 */
package app.ads;

import android.content.Context;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinSdk;

import app.sticker.util.StickerUtils;
import ads.sdk.AdConfig;
import ads.sdk.util.ExecutorHolder;

import java.util.Arrays;
import java.util.Map;

public class AppLovinRewardAd extends AdBase implements AppLovinAdRewardListener {

    public AppLovinIncentivizedInterstitial incentivizedAd;
    public AppLovinAd ad;

    public AppLovinRewardAd(final Context context, String placement, String unit) {
        super(placement, unit);
        timeoutMillis = 20 * 1000;

        incentivizedAd = AppLovinIncentivizedInterstitial.create(context);

        // In test mode the device's advertising id is registered as a test device; the lookup is
        // handed to the shared executor so the constructor does not wait for it.
        if (AdConfig.testMode) {
            ExecutorHolder.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    AppLovinSdk.getInstance(context).getSettings().setTestDeviceAdvertisingIds(Arrays.asList(StickerUtils.getAdvertisingId(context)));
                }
            });
        }
    }

    @Override
    public String getAdType() {
        return "adm_reward";
    }

    @Override
    public void load(final Context context, int position, final AdNetworkListener adNetworkListener) {
        startTime = System.currentTimeMillis();
        this.listener = adNetworkListener;

        // Without a listener the load stops before any SDK call, so no timeout is scheduled and
        // startTime stays set.
        if (this.listener == null) {
            StickerUtils.logAdEngine("Not set listener!");
            return;
        }

        incentivizedAd.preload(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                // Show checks this stored ad, so show does nothing until a preload has succeeded.
                ad = appLovinAd;
                loadTime = System.currentTimeMillis();
                if (listener != null) {
                    listener.onAdLoaded(AppLovinRewardAd.this);
                }
                cancelTimeout();
                long started = startTime;
                startTime = 0;
                logLoad();
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                if (listener != null) {
                    listener.onError("ErrorCode: " + errorCode);
                }
                cancelTimeout();
                startTime = 0;
                logError(String.valueOf(errorCode));
            }
        });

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
        if (ad != null) {
            onImpression(null);
            // Passing this as the reward listener routes verification to userRewardVerified; the
            // activity context comes from the static AdCache context.
            incentivizedAd.show(AdCache.context, this, null, null, null);
        }
    }

    @Override
    public void userRewardVerified(AppLovinAd appLovinAd, Map<String, String> map) {
        if (listener != null) {
            listener.onAdRewarded(AppLovinRewardAd.this);
        }
        logReward();
    }

    /**
     * The over-quota, rejected, failed-validation and declined outcomes are ignored, with no
     * listener call and no logging.
     */
    @Override
    public void userOverQuota(AppLovinAd appLovinAd, Map<String, String> map) {
    }

    @Override
    public void userRewardRejected(AppLovinAd appLovinAd, Map<String, String> map) {
    }

    @Override
    public void validationRequestFailed(AppLovinAd appLovinAd, int i) {
    }

    @Override
    public void userDeclinedToViewAd(AppLovinAd appLovinAd) {
    }
}
