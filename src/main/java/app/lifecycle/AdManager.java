/*
 * Ad load callback that keeps no state; the app passed to its constructor is not stored.
 */
package app.lifecycle;

import com.ixleto.sticker.PhotoApp;

import app.ads.AdCache;

public class AdManager implements AdCache.AdLoadCallback {
    public AdManager(final PhotoApp app) {
    }
}
