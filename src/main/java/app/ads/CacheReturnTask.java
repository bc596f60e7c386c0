/*
 * Runnable that hands an AdCache's result to the cache's listener at most once, guarded by the
 * owner's returned flag and its tryReturn check.
 */
package app.ads;

import app.sticker.util.StickerUtils;

public class CacheReturnTask implements Runnable {
    public final boolean notifyOnReturn;
    public final AdCache owner;

    public CacheReturnTask(AdCache owner, boolean notifyOnReturn) {
        this.owner = owner;
        this.notifyOnReturn = notifyOnReturn;
    }

    @Override
    public void run() {
        // With no listener nothing is marked returned, so a later run can still deliver the
        // result.
        if (owner.listener == null) {
            return;
        }
        // Hand the cached result to the listener only once
        if (!owner.returned) {
            StickerUtils.logDebug(owner.name + " cache return to " + owner.listener);
            if (owner.tryReturn(notifyOnReturn)) {
                owner.returned = true;
                // The listener receives null here, not an ad object.
                owner.listener.onAdLoaded(null);
            }
        } else {
            StickerUtils.logDebug(owner.name + " already returned");
        }
    }
}
