package com.jh.qgp.goodsactive.event;

import com.jh.qgp.base.BaseQGPEvent;

/**
 * A promotion list load's outcome for the screen whose model is the tag: success, and as its
 * message AUTO_DATA (a full page: more may follow), NO_DATA (nothing came), null (the last page) or
 * the failure's text.
 */
public class PromotionActiveEvent extends BaseQGPEvent {
    public static final String AUTO_DATA = "auto_data";
    public static final String NO_DATA = "no_data";

    private boolean success;
    private String failedMsg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getFailedMsg() {
        return failedMsg;
    }

    public void setFailedMsg(String failedMsg) {
        this.failedMsg = failedMsg;
    }
}
