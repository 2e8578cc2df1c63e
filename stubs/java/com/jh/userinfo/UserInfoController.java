package com.jh.userinfo;

import com.jh.cache.CacheObjectObserver;
import com.jh.cache.CacheState;
import com.jh.common.login.ILoginService;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the user-info service (part of the sign-in stand-in): the signed-in user's basic
 * info; its observers are told when a user signs in (CHANGEED) or out (CLEAR).
 */
public class UserInfoController {
    private static final UserInfoController instance = new UserInfoController();

    private final List<CacheObjectObserver> observers = new ArrayList<>();

    public static UserInfoController getDefault() {
        return instance;
    }

    /** The signed-in user's info, or null when nobody is signed in. */
    public BasicUserInfo getBasicUserInfo() {
        String userId = ILoginService.getIntance().getLoginUserId();
        return userId == null ? null : new BasicUserInfo(userId);
    }

    public synchronized BasicUserInfo getBaseAndAttachObserver(CacheObjectObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
        return getBasicUserInfo();
    }

    public synchronized void detachObserver(CacheObjectObserver observer) {
        observers.remove(observer);
    }

    /** Called by the sign-in stand-in as a user signs in or out. */
    public void notifyObservers(CacheState state) {
        List<CacheObjectObserver> told;
        synchronized (this) {
            told = new ArrayList<>(observers);
        }
        for (CacheObjectObserver observer : told) {
            observer.update(state);
        }
    }
}
