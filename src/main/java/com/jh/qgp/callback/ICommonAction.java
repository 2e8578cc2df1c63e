package com.jh.qgp.callback;

/**
 * A list's loads: the first, a refresh (up) and the next page (down).
 */
public interface ICommonAction {
    void getInitInfo();

    void getInfoUp(Object object);

    void getInfoDown(Object object);
}
