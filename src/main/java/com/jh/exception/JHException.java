package com.jh.exception;

/**
 * A task's failure; its message is what the user is told.
 */
public class JHException extends Exception {
    public JHException() {
    }

    public JHException(String message) {
        super(message);
    }
}
