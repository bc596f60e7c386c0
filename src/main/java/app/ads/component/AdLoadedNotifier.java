/*
 * A Runnable that reads owner.h when run, not when constructed, and calls zzza on it only if it is
 * non-null.
 */
package app.ads.component;

import com.google.android.gms.internal.ads.zzbcm;
import com.google.android.gms.internal.ads.zzbdl;

public final class AdLoadedNotifier implements Runnable {
    public final zzbdl owner;

    @Override
    public final void run() {
        zzbcm callback = owner.h;
        if (callback != null) {
            callback.zzza();
        }
    }

    public AdLoadedNotifier(zzbdl owner) {
        this.owner = owner;
    }
}
