package app.ads;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

import app.sticker.util.StickerUtils;

/**
 * One ad slot, such as "main_top_native", kept once per name. The code holds no slot-to-network
 * configuration, so a load starts no network adapter and no ad ever becomes ready.
 */
public class AdCache {
    /**
     * Context used to show a cached ad; the application context of the first get.
     */
    public static Context context;
    /**
     * There is one cache per slot name for the life of the process. The map is read and written
     * only inside the synchronized get, which locks the AdCache class.
     */
    private static final HashMap<String, AdCache> slots = new HashMap<>();

    public String name;
    public boolean enabled;
    public boolean preloadEnabled;
    public AdNetworkListener listener;
    public boolean returned;

    /**
     * Registered for ad load events; declares no methods.
     */
    public interface AdLoadCallback {
    }

    private AdCache(String name) {
        this.name = name;
    }

    /**
     * Returns the slot's cache, creating it on first use.
     */
    public static synchronized AdCache get(String slot, Context context) {
        // Only the first non-null context is kept. It is stored as its application context, so the
        // static field holds no activity.
        if (AdCache.context == null && context != null) {
            AdCache.context = context.getApplicationContext();
        }
        AdCache cache = slots.get(slot);
        if (cache == null) {
            cache = new AdCache(slot);
            slots.put(slot, cache);
        }
        return cache;
    }

    /**
     * Would start the slot's network adapters; none are configured, so nothing fills.
     */
    public void load(Context context) {
        StickerUtils.logDebug(name + " load: no network configured");
    }

    public void preload(Context context) {
        load(context);
    }

    /**
     * Loads with listener as the receiver of the result; tries and delayMs would pace the
     * network retries.
     */
    public void load(Context context, int tries, long delayMs, AdListenerAdapter listener) {
        this.listener = listener;
        // Reset for the new listener before the load starts.
        returned = false;
        load(context);
    }

    /**
     * The loaded ad, or null; always null while no network is configured.
     */
    public AdNetworkAd getReadyAd() {
        return null;
    }

    /**
     * True when an ad is ready to hand to the listener.
     */
    public boolean tryReturn(boolean notify) {
        return getReadyAd() != null;
    }

    /**
     * Shows the ready ad, if any.
     */
    public void display(Context context) {
        AdNetworkAd ad = getReadyAd();
        if (ad != null) {
            ad.show();
        }
    }

    /**
     * No remote ad switches exist, so each switch keeps its default.
     */
    public static boolean isAdEnabled(String key, boolean defaultValue) {
        return defaultValue;
    }

    /**
     * First ready ad of the slots whose type is in sources, or null.
     */
    public static AdNetworkAd getCachedNativeAd(Context context, List<String> sources, boolean a, boolean b, String... slots) {
        // With no slots given, the result is null.
        for (String slot : slots) {
            AdNetworkAd ad = get(slot, context).getReadyAd();
            // A ready ad whose type is not in sources is skipped. Later slots are tried in the
            // order given.
            if (ad != null && sources.contains(ad.getAdType())) {
                return ad;
            }
        }
        return null;
    }

    /**
     * Banner types, such as "fb_native_banner", get a fixed height.
     */
    public static boolean isBannerAd(String source) {
        // A null source does not count as a banner.
        return source != null && source.contains("banner");
    }
}
