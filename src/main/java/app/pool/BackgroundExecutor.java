/*
 * Lazily creates one shared BriefThreadPool and one shared LongThreadPool, using double-checked
 * locking on the class object so concurrent first callers still end up with a single instance of
 * each.
 */
package app.pool;

public class BackgroundExecutor {

    /**
     * volatile makes a fully built pool visible to threads that skip the lock; both fields stay
     * null until their getter is first called.
     */
    public static volatile BriefThreadPool briefPool;
    public static volatile LongThreadPool longPool;

    public static BriefThreadPool getBriefPool() {
        if (briefPool == null)
            synchronized (BackgroundExecutor.class) {
                if (briefPool == null)
                    briefPool = new BriefThreadPool(3, 10);
            }

        return briefPool;
    }

    public static LongThreadPool getLongPool() {
        if (longPool == null)
            synchronized (BackgroundExecutor.class) {
                if (longPool == null)
                    longPool = new LongThreadPool(5, 10);
            }

        return longPool;
    }

}
