package com.jh.common.login.callback;

/**
 * Stand-in for the sign-in service's result callback.
 */
public interface ICallBack<T> {
    void success(T result);

    void fail(String message);
}
