/*
 * Runs ActionTask objects on a fixed-size thread pool and relays their progress, result and item
 * callbacks to one optional listener. Each submitted task is stamped with the pool's content code,
 * given the pool as its status listener, and kept in a list so stopAll can mark every task
 * stopped. A stopped flag ignores further submissions and callbacks until restart builds a new
 * executor and clears it. destroy stops everything and shuts the executor down.
 */
package com.ralralia.clean.lite.func.task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Handing action task
 *
 */
public class TaskPool implements TaskResultListener {

    protected ExecutorService executor;
    protected List<ActionTask> tasks;
    protected Object lock;
    private TaskResultListener listener;
    /**
     * Zero asks defaultPoolSize to choose a size from the processor count.
     */
    private int poolSize = 0;
    /**
     * Counts work in flight: it rises on each progress callback and falls on each result or item
     * callback, never below zero, and is guarded by lock.
     */
    protected int runningCount = 0;
    private boolean stopped = false;
    private String contentCode;

    public TaskPool(String contentCode) {
        // The size is settled before init because init creates the executor with it. Here poolSize
        // is still 0, so the processor-based default is used and then stored.
        poolSize = defaultPoolSize();
        init();
        this.contentCode = contentCode;
    }

    public TaskPool(String contentCode, int poolSize) {
        this.poolSize = poolSize;
        init();
        this.contentCode = contentCode;
    }

    private void init() {

        tasks = new ArrayList<ActionTask>();
        executor = Executors.newFixedThreadPool(poolSize);
        lock = new Object();
    }

    /**
     * Running work is not interrupted here; each tracked task only gets setStop(true) before the
     * list is emptied and the counter reset.
     */
    public void stopAll() {
        stopped = true;
        for (int i = 0; i < tasks.size(); i++) {
            ActionTask task = tasks.get(i);
            task.setStop(true);
        }
        tasks.clear();
        runningCount = 0;
    }

    public synchronized void submit(ActionTask task) {
        if (this.stopped) {
            return;
        }
        // The pool's content code replaces the one the task was built with.
        task.setContentCode(this.contentCode);
        task.setActorStatus(this);
        tasks.add(task);
        executor.submit(task);
    }

    public void setListener(TaskResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgress(String contentCode) {
        if (this.stopped) {
            return;
        }
        // The counter uses lock, a separate monitor from the pool object's own monitor that submit
        // holds.
        synchronized (this.lock) {
            runningCount++;
        }
        if (listener != null) {
            listener.onProgress(contentCode);
        }
    }

    @Override
    public void onResult(String contentCode, Integer result) {
        if (this.stopped) {
            return;
        }
        synchronized (this.lock) {
            runningCount--;
            // Clamping keeps the count at zero when completion callbacks outnumber progress ones,
            // for example an item callback that arrives before any progress.
            if (runningCount < 0) {
                runningCount = 0;
            }
        }
        if (listener != null) {
            listener.onResult(contentCode, result);
        }
    }

    @Override
    public void onItem(String contentCode, String itemKey, String itemValue) {
        if (this.stopped) {
            return;
        }
        synchronized (this.lock) {
            // Item callbacks lower the same counter as result callbacks.
            runningCount--;
            if (runningCount < 0) {
                runningCount = 0;
            }
        }
        if (listener != null) {
            listener.onItem(contentCode, itemKey, itemValue);
        }
    }

    public boolean isShutdown() {
        return executor.isShutdown();
    }

    public void destroy() {
        stopAll();
        try {
            // If shutdownNow throws an Exception, a plain shutdown is tried instead; Errors are
            // swallowed.
            executor.shutdownNow();
        } catch (Exception e) {
            executor.shutdown();
        } catch (Error e) {

        }
    }

    public void restart() {
        if (!executor.isShutdown()) {
            try {
                executor.shutdownNow();
            } catch (Exception e) {
                executor.shutdown();
            }
            executor = null;

        }
        // The new executor is sized by defaultPoolSize, which returns the stored poolSize when it
        // is non-zero, so the pool keeps its size across restarts.
        executor = Executors.newFixedThreadPool(defaultPoolSize());
        this.stopped = false;
    }

    /**
     * 默认的线程池大小
     */
    protected int defaultPoolSize() {
        if (this.poolSize == 0) {

            // With 8 processors this gives 7, capped to 2; with a single processor it gives 0,
            // raised to 1. The default is therefore 1 or 2 threads.
            int i = Runtime.getRuntime().availableProcessors() - 1;
            if (i > 2) {
                i = 2;
            }
            if (i < 1) {
                i = 1;
            }
            return i;
        } else {
            return this.poolSize;
        }
    }

}
