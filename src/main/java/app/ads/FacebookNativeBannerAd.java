/*
 * Wraps a Facebook native banner ad. Load builds a NativeBannerAd, attaches a listener that
 * forwards load, error and click events, and starts loading under a timeout. Once the ad has
 * loaded, createView inflates the container's layout inside a NativeAdLayout and fills the title,
 * body and call-to-action from the ad. It then adds the ad options view and registers the icon and
 * the clickable views with the SDK. The text getters return null before load has created the ad,
 * and the image and icon URL getters always return null.
 */
package app.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import app.sticker.util.StickerUtils;
import ads.sdk.AdConfig;
import app.ads.AdContainer;

import java.util.ArrayList;

public class FacebookNativeBannerAd extends AdBase {
    public NativeBannerAd nativeBannerAd;
    public FacebookNativeBannerAd(Context context, String placement, String unit) {
        super(placement, unit);
    }

    @Override
    public String getAdType() {
        return "fb_native_banner";
    }

    @Override
    public View createView(Context context, AdContainer adContainer) {
        // Building the NativeAdLayout is guarded; if it throws, nothing is inflated and null is
        // returned.
        NativeAdLayout layout = null;
        try {
            layout = new NativeAdLayout(context);
        } catch (Exception e) {
        }
        if (layout != null) {
            // The layout is inflated with no parent, so it is attached afterwards by addView.
            View view = LayoutInflater.from(context).inflate(adContainer.layoutId, null);
            layout.addView(view);

            // Look up the icon view by id -1 first, then fall back to the container's icon id
            AdIconView adIconView = null;
            // A missing view, or a view of another type that makes the cast throw, leaves
            // adIconView null, and null is what the SDK registration then receives.
            try {
                adIconView = (AdIconView) layout.findViewById(-1);
            } catch (Exception e) {
            }
            if (adIconView == null) {
                try {
                    adIconView = (AdIconView) layout.findViewById(adContainer.iconId);
                } catch (Exception e) {
                }
            }
            // The title, body and call-to-action views must exist in the container's layout, or
            // setText throws; only the cover image is optional.
            TextView tvTitle = (TextView) layout.findViewById(adContainer.titleId);
            ImageView imgCover = (ImageView) layout.findViewById(adContainer.imageId);

            tvTitle.setText(getTitle());
            TextView tvBody = (TextView) layout.findViewById(adContainer.bodyId);
            tvBody.setText(getBodyText());
            TextView tvCallToAction = (TextView) layout.findViewById(adContainer.callToActionId);
            tvCallToAction.setText(getCallToAction());

            // Only the call-to-action and, if present, the cover image are registered as
            // clickable; the title, body and icon are only marked clickable on the view itself.
            ArrayList<View> clickableViews = new ArrayList<>();

            tvTitle.setClickable(true);
            tvBody.setClickable(true);
            if (adIconView != null) {
                adIconView.setClickable(true);
            }
            clickableViews.add(tvCallToAction);

            if (imgCover != null) {
                clickableViews.add(imgCover);
            }

            // The ad options view is added only when the container's layout provides a holder for
            // it.
            LinearLayout adOptionsContainer = layout.findViewById(adContainer.adOptionsContainerId);
            if (adOptionsContainer != null) {
                AdOptionsView adOptionsView = new AdOptionsView(context, nativeBannerAd, layout);
                adOptionsContainer.addView(adOptionsView);
            }
            // Registers the inflated view, not the wrapping NativeAdLayout, for interaction
            // tracking.
            nativeBannerAd.registerViewForInteraction(view, adIconView, clickableViews);

            // createView counts an impression itself, separately from onImpression.
            impressions++;

            layout.requestLayout();
        }
        return layout;
    }

    @Override
    public String getTitle() {
        if (nativeBannerAd == null) return null;
        return nativeBannerAd.getAdHeadline();
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    public String getBodyText() {
        if (nativeBannerAd == null) return null;
        return nativeBannerAd.getAdBodyText();
    }

    public String getCallToAction() {
        if (nativeBannerAd == null) return null;
        return nativeBannerAd.getAdCallToAction();
    }

    @Override
    public void load(final Context context, int position, final AdNetworkListener adNetworkListener) {
        startTime = System.currentTimeMillis();
        if (AdConfig.testMode) {
            String deviceIdHash = context.getSharedPreferences("FBAdPrefs", 0).getString("deviceIdHash", "");
            AdSettings.addTestDevice(deviceIdHash);
            StickerUtils.logDebug("is FB Test Device ? " + deviceIdHash + " " + AdSettings.isTestMode(context));
        }
        nativeBannerAd = new NativeBannerAd(context, adUnitId);
        // A null listener does not stop this load; each callback checks the listener before using
        // it.
        listener = adNetworkListener;
        // The SDK listener is attached before loadAd, so every load callback is handled.
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Errors cancel the timeout and forward the code and message; startTime is not
                // cleared.
                cancelTimeout();
                if (listener != null) {
                    listener.onError("Error Code : " + error.getErrorCode() + " " + error.getErrorMessage());
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                loadTime = System.currentTimeMillis();
                if (listener != null) {
                    listener.onAdLoaded(FacebookNativeBannerAd.this);
                }
                cancelTimeout();
                // Load success is logged only while startTime is nonzero, which means once per
                // load call.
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

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        });
        // MediaCacheFlag.ALL requests that all of the ad's media be cached as part of the load.
        nativeBannerAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);
        scheduleTimeout();
    }

    /**
     * A timeout reaches the listener as an ordinary error with the message TIME_OUT.
     */
    @Override
    public void onTimeout() {
        if (this.listener != null) {
            this.listener.onError("TIME_OUT");
        }
    }

    @Override
    public void onImpression(View view) {
        impressions++;
    }
}
