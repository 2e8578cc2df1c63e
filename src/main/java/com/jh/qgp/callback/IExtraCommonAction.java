package com.jh.qgp.callback;

/**
 * A list's loads and a reload.
 */
public interface IExtraCommonAction extends ICommonAction {
    void reLoadData();
}
