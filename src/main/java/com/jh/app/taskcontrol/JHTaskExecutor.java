package com.jh.app.taskcontrol;

import com.jh.app.util.ConcurrenceExcutor;

/**
 * The shared task executor.
 */
public class JHTaskExecutor extends ConcurrenceExcutor {
    private static final JHTaskExecutor instance = new JHTaskExecutor();

    private JHTaskExecutor() {
        super(2);
    }

    public static JHTaskExecutor getInstance() {
        return instance;
    }

    /** Runs the task on the next free worker (the pool keeps no queue of its own to jump). */
    public void addTaskFirst(JHBaseTask task, boolean interrupt) {
        appendTask(task);
    }
}
