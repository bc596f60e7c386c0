/*
 * A Runnable that reports a finished precache by sending an onPrecacheEvent, with event, src,
 * cachedSrc and totalBytes parameters, to eventEmitter through the static zzbev.a.
 */
package app.ads.component;

import com.google.android.gms.internal.ads.zzbev;

import java.util.HashMap;

public final class PrecacheEventTask implements Runnable {
    public final zzbev eventEmitter;
    public final String source;
    public final String cachedSource;
    public final int totalBytes;

    public PrecacheEventTask(zzbev eventEmitter, String source, String cachedSource, int totalBytes) {
        this.eventEmitter = eventEmitter;
        this.source = source;
        this.cachedSource = cachedSource;
        this.totalBytes = totalBytes;
    }

    @Override
    public final void run() {
        HashMap params = new HashMap();
        params.put("event", "precacheComplete");
        params.put("src", this.source);
        params.put("cachedSrc", this.cachedSource);
        // The byte count is sent as a decimal string, so 2048 becomes "2048" and every value in
        // the map is a String.
        params.put("totalBytes", Integer.toString(this.totalBytes));
        zzbev.a(this.eventEmitter, "onPrecacheEvent", params);
    }
}
