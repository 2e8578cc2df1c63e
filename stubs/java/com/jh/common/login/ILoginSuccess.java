package com.jh.common.login;

/**
 * Stand-in for the sign-in service: what runs once the user has signed in.
 */
public interface ILoginSuccess {
    void success();
}
