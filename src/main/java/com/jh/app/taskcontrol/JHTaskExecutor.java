package com.jh.app.taskcontrol;

import com.jh.app.taskcontrol.task.ForeGroundTask;
import com.jh.app.util.ConcurrenceExcutor;

/**
 * Runs foreground tasks on the shared worker pool.
 */
public class JHTaskExecutor {
    private static final JHTaskExecutor instance = new JHTaskExecutor();

    public static JHTaskExecutor getInstance() {
        return instance;
    }

    public void addTask(ForeGroundTask task) {
        ConcurrenceExcutor.getInstance().appendTask(task);
    }

    /** Runs the task on the next free worker (the pool keeps no queue of its own to jump). */
    public void addTaskFirst(JHBaseTask task, boolean interrupt) {
        ConcurrenceExcutor.getInstance().appendTask(task);
    }
}
