/*
 * Creates three shared ExecutorServices when the class loads: an unbounded cached pool, a single
 * worker that runs tasks one at a time in submission order, and a pool of four fixed threads.
 */
package app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppExecutors {

    public static ExecutorService cachedPool = Executors.newCachedThreadPool();
    public static ExecutorService singleThreadPool = Executors.newSingleThreadExecutor();
    public static ExecutorService fixedPool = Executors.newFixedThreadPool(4);

}
