package com.jh.app.taskcontrol;

import com.jh.exception.JHException;

/**
 * A piece of background work: doTask runs on a worker thread, then success or, when doTask throws,
 * fail with the exception's message runs on the main thread.
 */
public abstract class JHBaseTask {
    public abstract void doTask() throws JHException;

    public void success() {
    }

    public void fail(String errorMessage) {
    }
}
