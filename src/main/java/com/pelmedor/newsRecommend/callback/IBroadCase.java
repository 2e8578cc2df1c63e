package com.pelmedor.newsRecommend.callback;

/**
 * Told when a user has signed in.
 */
public interface IBroadCase {
    void onLogin();
}
