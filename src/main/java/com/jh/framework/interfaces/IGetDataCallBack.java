package com.jh.framework.interfaces;

/**
 * The outcome of a server call, on the main thread.
 */
public interface IGetDataCallBack<T> {
    void getDataSuccess(T data, String flag);

    void getDataFailed(String errorMessage, String flag);
}
