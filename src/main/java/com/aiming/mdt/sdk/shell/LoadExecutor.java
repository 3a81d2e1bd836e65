package com.aiming.mdt.sdk.shell;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's background executor for loads and requests.
 */
public class LoadExecutor {
    /**
     * At most four tasks run at once. The rest wait in an unbounded queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4);

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
