/*
 * Base for network ad wrappers. It holds the unit id, placement, listener and counters, runs a
 * per-ad load timeout and builds log keys and debug error reports. Subclasses supply getAdType and
 * onTimeout. scheduleTimeout posts timeoutTask, which calls onTimeout after timeoutMillis unless
 * cancelTimeout removes it first. isReady depends only on onImpression having been called.
 */
package app.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;
import app.sticker.util.StickerUtils;
import app.ads.AdConfig;
import app.ads.AdContainer;

public abstract class AdBase implements AdNetworkAd {
    public String adUnitId;
    public AdNetworkListener listener;
    public String placement;
    /**
     * Starts at -1, and getLoadTime returns it unchanged.
     */
    public long loadTime = -1;
    public long startTime = 0;
    public int impressions = 0;
    /**
     * Labels a network error code according to the ad's network, then in debug either throws or
     * shows a toast. For example, an AdMob-typed ad with placement "home", type t and code 3 gives
     * "home t no fill".
     */
    public static void reportError(AdBase ad, final int code) {
        boolean foreground = AdCache.isAdmobType(ad.getAdType());
        boolean fatal = false;
        boolean toast = true;
        String nature = "unknow error";
        if (foreground) {
            // error codes reported by AdMob ads
            switch (code) {
                case 0:
                case 4:
                    nature = "internal error";
                    break;
                case 1:
                    nature = "invalid id";
                    fatal = true;
                    break;
                case 2:
                    nature = "network id";
                    break;
                case 3:
                    nature = "no fill";
                    break;
                // Unlisted AdMob codes keep the default label and are never fatal.
                default:
                    break;
            }
        } else if (AdCache.isFacebookAd(ad)) {
            // error codes reported by Facebook ads
            switch (code) {
                case -1:
                case 1000:
                    nature = "network error";
                    break;
                case 1001:
                    nature = "no fill";
                    break;
                case 1002:
                    nature = "too frequently";
                    break;
                case 2000:
                    nature = "server error";
                    break;
                case 2001:
                    nature = "internal error";
                    break;
                case 2002:
                    nature = "cache error";
                    break;
                case 3001:
                    nature = "mediation error";
                    break;

                // Unlisted Facebook codes count as fatal, so in debug they throw.
                default:
                    fatal = true;
            }
        } else {
            // Ads from other networks get no label and no toast, so the message ends in "null".
            nature = null;
            toast = false;
        }
        final String message = ad.placement + " " + ad.getAdType() + " " + nature;
        if (AdConfig.debug) {
            if (fatal) {
                // The code is appended without a separator, for example "home t invalid id1".
                throw new RuntimeException(message + code);
            }
            if (toast) {
                // The toast is posted through AdCache.mainHandler rather than shown inline, so it
                // runs on that handler's thread.
                AdCache.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AdCache.context, message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
        if (AdConfig.debug) {
            String.valueOf(message);
        }
    }

    public abstract void onTimeout();
    public AdBase(String adUnitId, String placement) {
        this.adUnitId = adUnitId;
        this.placement = placement;
    }
    /**
     * Default of 15000 ms. Subclass constructors can overwrite it after super() returns, since
     * this initializer runs first.
     */
    public long timeoutMillis = 15000;
    /**
     * Bound to the looper of the thread that constructs the ad, so onTimeout runs on that thread.
     */
    public Handler handler = new Handler(Looper.myLooper());
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            onTimeout();
        }
    };
    public void scheduleTimeout() {
        // Each call posts another copy of the task, and cancelTimeout removes every pending copy
        // at once.
        handler.postDelayed(timeoutTask, timeoutMillis);
    }

    public void cancelTimeout() {
        handler.removeCallbacks(timeoutTask);
    }
    @Override
    public abstract String getAdType();
    @Override
    public boolean isReady() {
        // True only after onImpression has run at least once.
        return impressions > 0;
    }

    @Override
    public View createView(Context context, AdContainer container) {
        return null;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public long getLoadTime() {
        return loadTime;
    }

    @Override
    public void show() {
    }

    public void logClick() {
        // Keys follow placement_type_EVENT, for example "home_t_CLICK".
        StickerUtils.logDebug(placement + "_" + getAdType() + "_CLICK");
    }

    public void logLoad() {
        StickerUtils.logDebug(placement + "_" + getAdType() + "_LOAD");
    }

    public void logShow() {
        StickerUtils.logDebug(placement + "_" + getAdType() + "_SHOW");
    }

    public void logError(String reason) {
        // The reason is appended with no separator, for example "home_t_ERRORtimeout".
        StickerUtils.logDebug(placement + "_" + getAdType() + "_ERROR" + reason);
    }

    public void logReward() {
        StickerUtils.logDebug(placement + "_" + getAdType() + "_REWARD");
    }

    @Override
    public String getIconUrl() {
        return null;
    }
    @Override
    public String getTitle() {
        return null;
    }
    public void onImpression(View view) {
        impressions++;
    }
}
