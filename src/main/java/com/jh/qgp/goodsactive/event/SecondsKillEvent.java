package com.jh.qgp.goodsactive.event;

import com.jh.qgp.base.BaseQGPEvent;

/**
 * A seckill load's outcome for the screen whose model is the tag: its flag (0 empty, 103 reloaded,
 * 105 refreshed, 106 more, 200 first load, 400 failed) or success, and the failure's message.
 */
public class SecondsKillEvent extends BaseQGPEvent {
    private int eventFlag;
    private boolean success;
    private String failedMsg;

    public int getEventFlag() {
        return eventFlag;
    }

    public void setEventFlag(int eventFlag) {
        this.eventFlag = eventFlag;
    }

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
