/*
 * Receives a message text to show the user.
 */
package com.jh.storeslivecomponent.interfaces;

public interface IShowMsg {
    void showMessage(String msg);
}
