/*
 * Adapts a MoPub static native renderer to the general MoPubAdRenderer interface: view creation
 * and rendering are delegated, and only StaticNativeAd instances are accepted.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.StaticNativeAd;

public class MopubNativeRendererAdapter implements MoPubAdRenderer {

    /**
     * Must be assigned before the adapter is used, since both delegating methods dereference it
     * without a null check.
     */
    public MoPubStaticNativeAdRenderer renderer;

    @Override
    public void renderAdView(View view, BaseNativeAd baseNativeAd) {
        // supports accepts only a StaticNativeAd, so this cast holds.
        renderer.renderAdView(view, (StaticNativeAd) baseNativeAd);
    }

    @Override
    public View createAdView(Context context, ViewGroup viewGroup) {
        return renderer.createAdView(context, viewGroup);
    }

    /**
     * Any other BaseNativeAd subtype is rejected here.
     */
    @Override
    public boolean supports(BaseNativeAd baseNativeAd) {
        return baseNativeAd instanceof StaticNativeAd;
    }
}
