/*
 * Reports the outcome of a user-count request; type tells which request it answers, and
 * USER_INFO_COUNT is the only kind defined here.
 */
package com.jh.qgp.goodsmine.event;

/**
 * Whether the user's counts (USER_INFO_COUNT) came back, or why not.
 */
public class GetUserInfoEvent {
    public static final int USER_INFO_COUNT = 1;

    private boolean success;
    private String errorMessage;
    /**
     * Takes the constants above; it is 0 when never set.
     */
    private int type;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setType(int type) {
        this.type = type;
    }
}
