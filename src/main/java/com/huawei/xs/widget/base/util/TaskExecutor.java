/*
 * Holds one process-wide fixed pool of five threads behind a lazily created singleton. Tasks reach
 * the pool through submitTask. shutdown stops the pool and drops the reference, and the next
 * submitTask builds a new pool, so submit and shutdown may come in any order.
 */
package com.huawei.xs.widget.base.util;

import com.huawei.rcs.log.LogApi;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Thread pool
 * */
public class TaskExecutor {

    //singleton instance
    private static TaskExecutor instance = null;

    private ExecutorService executor = Executors.newFixedThreadPool(5);

    /**
     * constructor
     * */
    private TaskExecutor(){
        if (executor == null) {
            LogApi.i("XSThreadUtil", "start to create thread pool");
            executor = Executors.newFixedThreadPool(5);
        }
    }

    /**
     * return instance
     * */
    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    /**
     * submit some task to the thread pool
     * */
    public synchronized boolean submitTask(Runnable task) {
        if (task == null) {
            LogApi.i("XSThreadUtil", "submitTask -> the runnable is null");
            return false;
        } else {
            if (executor == null) {
                // Reached after shutdown() has set the field to null.
                executor = Executors.newFixedThreadPool(5);
            }
            try {
                LogApi.i("XSThreadUtil", "submitTask -> start to submit task");
                // The returned Future is discarded, so an exception thrown by the task is not seen
                // here.
                executor.submit(task);
            } catch (IllegalArgumentException e) {
                LogApi.e("XSThreadUtil", "submitTask -> " + e.getMessage());
            }
            // true means a non-null task was handed over, including when the catch branch logged
            // an error.
            return true;
        }
    }

    /**
     * shut down the thread pool
     * */
    public synchronized void shutdown() {
        if (null != executor && !executor.isShutdown()) {
            LogApi.i("XSThreadUtil", "shutdown -> the thread pool shutdown");
            executor.shutdown();
            // Tasks already queued still run; clearing the field lets submitTask recreate the
            // pool.
            executor = null;
        }
    }

}
