package com.jh.common.bean;

import com.jh.common.app.application.AppSystem;
import com.jh.net.JHHttpClient;

/**
 * Who is signed in: the sign-in screen sets the user and the session, the services read them.
 */
public class ContextDTO {
    private static String currentUserId;
    private static String currentSessionId;

    /** Thrown while the application has not set up its context yet. */
    public static class UnInitiateException extends Exception {
    }

    public static void setCurrentUser(String userId, String sessionId) {
        currentUserId = userId;
        currentSessionId = sessionId;
    }

    public static String getCurrentUserId() {
        return currentUserId;
    }

    /** The signed-in user's id (null when signed out), once the application is set up. */
    public static String getCurrentUserIdWithEx() throws UnInitiateException {
        if (AppSystem.getInstance().getContext() == null) {
            throw new UnInitiateException();
        }
        return currentUserId;
    }

    public static String getCurrentSessionId() {
        return currentSessionId;
    }

    public static JHHttpClient getWebClient() throws UnInitiateException {
        if (AppSystem.getInstance().getContext() == null) {
            throw new UnInitiateException();
        }
        return new JHHttpClient();
    }
}
