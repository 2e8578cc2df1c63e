package com.jh.userinfo;

/**
 * Stand-in for the user-info service's basic user info: the signed-in user's name (the name typed
 * at sign-in) and head icon (none: the app shows its default).
 */
public class BasicUserInfo {
    private final String name;

    BasicUserInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getHeadIcon() {
        return null;
    }

    public String getDescription() {
        return null;
    }

    public String getGender() {
        return null;
    }
}
