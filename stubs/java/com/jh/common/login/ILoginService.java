package com.jh.common.login;

import com.jh.cache.CacheState;
import com.jh.common.bean.ContextDTO;
import com.jh.userinfo.UserInfoController;

/**
 * Stand-in for the sign-in service: answers who is signed in on this device.
 */
public class ILoginService {
    private static final ILoginService instance = new ILoginService();

    private String lastUserId;

    public static ILoginService getIntance() {
        return instance;
    }

    public boolean isUserLogin() {
        return ContextDTO.getCurrentUserId() != null;
    }

    public String getLoginUserId() {
        return ContextDTO.getCurrentUserId();
    }

    /** The user signed in now or, after a logout, the one signed in before. */
    public String getLastUserId() {
        return lastUserId;
    }

    void login(String userId) {
        lastUserId = userId;
        ContextDTO.setCurrentUser(userId, java.util.UUID.randomUUID().toString());
        UserInfoController.getDefault().notifyObservers(CacheState.CHANGEED);
    }

    void logout() {
        ContextDTO.setCurrentUser(null, null);
        UserInfoController.getDefault().notifyObservers(CacheState.CLEAR);
    }
}
