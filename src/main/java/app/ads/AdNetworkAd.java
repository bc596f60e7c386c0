/*
 * Contract for each ad network wrapper: load with a listener, show, report readiness and load
 * time, and expose content or build a view.
 */
package app.ads;

import android.content.Context;
import android.view.View;

import app.ads.AdContainer;

public interface AdNetworkAd {

    String getAdType();
    void load(Context context, int position, AdNetworkListener adNetworkListener);
    void show();
    long getLoadTime();
    boolean isReady();
    String getTitle();
    String getImageUrl();
    String getIconUrl();
    View createView(Context context, AdContainer adContainer);
}
