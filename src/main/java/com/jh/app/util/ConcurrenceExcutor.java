/*
 * Runs JHBaseTask objects on a shared pool of four threads. doTask runs on a worker, then success
 * or fail(message) is posted to the main looper. executeTaskIfNotExist adds deduplication through
 * a pending set, and wraps the task so that it leaves the set once doTask ends.
 */
package com.jh.app.util;

import android.os.Handler;
import android.os.Looper;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.exception.JHException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks on a pool of worker threads.
 */
public class ConcurrenceExcutor {
    private static final ConcurrenceExcutor instance = new ConcurrenceExcutor(4);

    private final ExecutorService executor;

    public ConcurrenceExcutor(int threads) {
        // A fixed pool queues tasks beyond its thread count without bound until a worker frees up.
        executor = Executors.newFixedThreadPool(threads);
    }

    public static ConcurrenceExcutor getInstance() {
        return instance;
    }

    /** Tasks appended by executeTaskIfNotExist that have not finished. */
    private final java.util.Set<JHBaseTask> pending = java.util.Collections.synchronizedSet(new java.util.HashSet<JHBaseTask>());

    /** Runs the task unless an equal one appended here is still waiting or running. */
    public void executeTaskIfNotExist(final JHBaseTask task) {
        // add returns false while an equal task (by equals and hashCode) is pending, so the new
        // one is dropped with no callback at all.
        if (pending.add(task)) {
            appendTask(new JHBaseTask() {
                @Override
                public void doTask() throws JHException {
                    try {
                        task.doTask();
                    } finally {
                        // Removal runs in finally, before success or fail is posted, so an equal
                        // task appended from those callbacks is accepted.
                        pending.remove(task);
                    }
                }

                @Override
                public void success() {
                    task.success();
                }

                @Override
                public void fail(String message) {
                    task.fail(message);
                }
            });
        }
    }

    public void appendTask(final JHBaseTask task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Runnable result;
                try {
                    task.doTask();
                    result = new Runnable() {
                        @Override
                        public void run() {
                            task.success();
                        }
                    };
                } catch (final JHException e) {
                    result = new Runnable() {
                        @Override
                        public void run() {
                            task.fail(e.getMessage());
                        }
                    };
                }
                // The outcome is posted through a Handler on the main looper, so success and fail
                // run on the main thread.
                new Handler(Looper.getMainLooper()).post(result);
            }
        });
    }
}
