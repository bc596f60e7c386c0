/*
 * Wraps a ThreadPoolExecutor that is built on the first execute call and rebuilt whenever the
 * current one has been shut down, so callers only submit Runnables. The sizes come from the
 * constructor; BackgroundExecutor creates it with 3 core and 10 maximum threads.
 */
package app.pool;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BriefThreadPool {

    public volatile ThreadPoolExecutor executor;

    public int corePoolSize;
    public int maxPoolSize;

    public BriefThreadPool(int corePoolSize, int maxPoolSize) {
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
    }

    public void execute(Runnable command) {
        // The unlocked check is the fast path, and the recheck under the lock stops two threads
        // from each building an executor. The lock is the class object, so every instance shares
        // it.
        if (executor == null || executor.isShutdown() || executor.isTerminated()) {
            synchronized (BriefThreadPool.class) {
                if (executor == null || executor.isShutdown() || executor.isTerminated()) {
                    // The deque has no capacity bound, so once corePoolSize threads are busy, new
                    // tasks wait in the queue rather than starting extra threads. Idle threads
                    // above the core count time out after 10 seconds, and DiscardPolicy drops a
                    // rejected task without throwing.
                    executor = new ThreadPoolExecutor(
                            corePoolSize,
                            maxPoolSize,
                            10 * 1000,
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
