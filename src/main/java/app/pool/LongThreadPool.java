/*
 * Wraps a ThreadPoolExecutor that is built on the first execute call and rebuilt whenever the
 * current one has been shut down, so callers only submit Runnables. The sizes come from the
 * constructor; BackgroundExecutor creates it with 5 core and 10 maximum threads.
 */
package app.pool;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LongThreadPool {

    public volatile ThreadPoolExecutor executor;

    public int corePoolSize;
    public int maxPoolSize;

    public LongThreadPool(int corePoolSize, int maxPoolSize) {
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
    }

    public void execute(Runnable command) {
        // The unlocked check is the fast path, and the recheck under the lock stops two threads
        // from each building an executor. The lock is the class object, so every instance shares
        // it.
        if (executor == null || executor.isShutdown() || executor.isTerminated()) {
            synchronized (LongThreadPool.class) {
                if (executor == null || executor.isShutdown() || executor.isTerminated()) {
                    // Same layout as the brief pool, but idle threads above the core count live
                    // for 100 seconds. Because the queue is unbounded, waiting tasks queue up once
                    // 5 threads are busy, and DiscardPolicy drops a rejected task silently.
                    executor = new ThreadPoolExecutor(
                            corePoolSize,
                            maxPoolSize,
                            100 * 1000,
                            TimeUnit.MILLISECONDS,
                            new LinkedBlockingDeque<>(),
                            Executors.defaultThreadFactory(),
                            new ThreadPoolExecutor.DiscardPolicy()
                    );
                }
            }
        }
        executor.execute(command);
    }

}
