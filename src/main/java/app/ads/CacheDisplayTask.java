/*
 * Runnable that asks an AdCache to display using the static AdCache context.
 */
package app.ads;

public class CacheDisplayTask implements Runnable {
    public final AdCache cache;
    public CacheDisplayTask(AdCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        cache.display(AdCache.context);
    }
}
