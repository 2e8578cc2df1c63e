package com.jh.net;

/** The service could not be reached. */
public class NoNetWorkException extends Exception {
    public NoNetWorkException(String message) {
        super(message);
    }
}
