package com.jh.common.bean;

/**
 * Who is signed in: the sign-in screen sets the user and the session, the services read them.
 */
public class ContextDTO {
    private static String currentUserId;
    private static String currentSessionId;

    public static void setCurrentUser(String userId, String sessionId) {
        currentUserId = userId;
        currentSessionId = sessionId;
    }

    public static String getCurrentUserId() {
        return currentUserId;
    }

    public static String getCurrentSessionId() {
        return currentSessionId;
    }
}
