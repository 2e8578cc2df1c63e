package com.jh.common.application;

/**
 * Posted on the bus when the application ends.
 */
public class TerminateEvent {
}
