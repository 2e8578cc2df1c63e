package com.jh.qgp.goodsactive.event;

/**
 * A page of a fixed category's activities loaded or not: on success the message is NO_DATA (no
 * activity came), AUTO_DATA (a full page came, more may follow) or null; on failure the reason.
 */
public class FixedCategoryEvent {
    public static final String NO_DATA = "no_data";
    public static final String AUTO_DATA = "auto_data";

    private boolean success;
    private String failedMsg;

    public FixedCategoryEvent(boolean success, String failedMsg) {
        this.success = success;
        this.failedMsg = failedMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getFailedMsg() {
        return failedMsg;
    }
}
