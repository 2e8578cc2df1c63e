package com.jh.app.taskcontrol.task;

import com.jh.app.taskcontrol.JHBaseTask;

/**
 * A background task whose outcome the screen waits for.
 */
public abstract class ForeGroundTask extends JHBaseTask {
}
