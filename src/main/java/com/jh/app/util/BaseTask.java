package com.jh.app.util;

import com.jh.app.taskcontrol.JHBaseTask;

/**
 * A background task run by ConcurrenceExcutor.
 */
public abstract class BaseTask extends JHBaseTask {
}
