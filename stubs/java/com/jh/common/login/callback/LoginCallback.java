package com.jh.common.login.callback;

/**
 * Stand-in for the sign-in service: told of each login and logout.
 */
public interface LoginCallback {
    void login(String userId, boolean isSwitchOrg);

    void loginCancel();

    void logout(String userId);
}
