package com.jh.templateinterface.interfaces;

/**
 * Told by a home block whether it has something to show.
 */
public interface IViewCallBack {
    void setGone();

    void setVisible();
}
