// Stand-in for the TorvaNix ad SDK's TaskManager (not the real SDK): runs work, now or delayed, on background (daemon) threads.
package com.torvanix.core.utils.task;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class TaskManager {
    private static TaskManager instance;
    private final ScheduledExecutorService executor = new ScheduledThreadPoolExecutor(2, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "torvanix-task");
            thread.setDaemon(true);
            return thread;
        }
    });

    private TaskManager() {
    }

    public static synchronized TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    public void run(Runnable runnable) {
        executor.execute(logged(runnable));
    }

    public void runDelayed(Runnable runnable, long delayMillis) {
        executor.schedule(logged(runnable), delayMillis, TimeUnit.MILLISECONDS);
    }

    private static Runnable logged(final Runnable runnable) {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        };
    }
}
