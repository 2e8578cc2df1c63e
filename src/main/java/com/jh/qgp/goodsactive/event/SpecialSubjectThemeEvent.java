package com.jh.qgp.goodsactive.event;

import com.jh.qgp.base.BaseQGPEvent;

/**
 * Outcome of a special-subject theme load for the view whose model is the tag: success (the
 * server succeeded and sent at least one theme) or the failure's message.
 */
public class SpecialSubjectThemeEvent extends BaseQGPEvent {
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
